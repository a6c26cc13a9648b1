/*
 * Declares what the JSB module needs from the screen hosting the web page: closing or opening
 * pages, title and back handling, swipe-to-close and loading UI, and the host, app and merchant
 * identifiers. The module calls only through this interface, so it holds no reference to concrete
 * view classes.
 */
package com.android.ttcjpaysdk.base.h5.view;

import android.content.Intent;

import com.android.ttcjpaysdk.base.CJPayHostInfo;
import com.android.ttcjpaysdk.base.h5.bean.CJWebviewInfoBean;

import jaldalix.optional.union.BridgeContext;

import java.util.List;
import java.util.Map;

public interface CJJSBModuleView {
    void closeWebviews(List<String> frontName);

    void closeWebView(int tag);

    void onExecuteCloseCallback(String callback);

    void updateWebviewInfo(String info);

    Intent getViewOpenIntent(CJWebviewInfoBean webViewInfo, CJPayHostInfo hostInfoBean);

    void openPageByscheme(CJWebviewInfoBean webViewInfo);

    boolean isSupportScheme(String scheme);

    void setBlockNativeBack();

    void disableHistory();

    Map<String, String> updateWebviewTitle(String title, String color);

    void loginFailure(BridgeContext bridgeContext);

    void executeBackBlock(String func, String param1, int param2, String param3, String currentPageTheme, String currentPageBackgroundColor);

    void sendPageStatus(int i, String message, String trackId);

    void upateSwitchDragback(int swipe_to_close);

    void showLoadingView();

    void hideLoadingView();

    void updateWebViewVisibility();

    CJPayHostInfo getHostInfo();

    String getAppId();

    String getMerchantId();
}
