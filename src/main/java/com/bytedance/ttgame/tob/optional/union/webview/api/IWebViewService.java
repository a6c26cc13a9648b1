package com.bytedance.ttgame.tob.optional.union.webview.api;

import com.bytedance.ttgame.tob.framework.service.annotation.IService;

import jaldalix.optional.union.PayUrlInterceptor;

/**
 * The web-page module: its web clients ask the internal service which addresses a page does not
 * load itself.
 */
public interface IWebViewService extends IService {
    PayUrlInterceptor getInternalService();
}
