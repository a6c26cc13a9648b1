// Stand-in for AgentWeb's WebCreator (see AgentWeb): the web view and the frame that holds it.
package com.just.agentweb;

import android.webkit.WebView;
import android.widget.FrameLayout;

public class WebCreator {
    private final FrameLayout webParentLayout;
    private final WebView webView;

    WebCreator(FrameLayout webParentLayout, WebView webView) {
        this.webParentLayout = webParentLayout;
        this.webView = webView;
    }

    public FrameLayout getWebParentLayout() {
        return webParentLayout;
    }

    public WebView getWebView() {
        return webView;
    }
}
