package com.bytedance.ttgame.tob.optional.union.webview.impl.webview;

import com.bytedance.ttgame.tob.optional.union.webview.api.IWebViewService;

import jaldalix.optional.union.PayUrlInterceptor;

/**
 * The web-page module (IWebViewService) and the extras that open a web page in ByteWebActivity:
 * the address (KEY_URL), the title (KEY_TITLE) and the Referer sent with the first load
 * (KEY_REFERER).
 */
public class WebViewService implements IWebViewService {
    public static final String KEY_URL = "key_url";
    public static final String KEY_TITLE = "key_title";
    public static final String KEY_REFERER = "key_referer";

    private final PayUrlInterceptor internalService = new PayUrlInterceptor();

    @Override
    public PayUrlInterceptor getInternalService() {
        return internalService;
    }
}
