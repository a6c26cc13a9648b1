/*
 * A WebViewClient that reports each page start to an optional WebUrlHandler. It also lets an
 * internal interceptor, obtained from IWebViewService at construction, take over pay, download and
 * scheme URLs before the base client sees them.
 */
package jaldalix.optional.union;

import android.graphics.Bitmap;
import android.webkit.WebView;

import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger;
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager;
import com.bytedance.ttgame.tob.optional.union.webview.api.IWebViewService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.transform.ZeusTransformUtils;

public class WebViewClientDelegate extends BaseWebViewClient {

    private static final String TAG = "GWebViewClient";

    public static ChangeQuickRedirect changeQuickRedirect;

    protected PayUrlInterceptor internalService;

    public WebViewClientDelegate() {

        IWebViewService mService = (IWebViewService) ZeusTransformUtils.preCheckCast(ServiceManager.getService(IWebViewService.class), IWebViewService.class, "jaldalix.plugin.union");
        // The interceptor is fetched once here and reused for every URL check.
        internalService = mService.getInternalService();

    }

    private WebUrlHandler pageListener;

    public void setPageListener(WebUrlHandler pageListener) {

        if (PatchProxy.proxy(new Object[]{pageListener}, this, changeQuickRedirect, false, "4f02ca025685c823a124ca228415d04c") != null) {
            return;
        }
        // The listener is rewrapped for the plugin before it is stored and called from
        // onPageStarted.
        pageListener = (WebUrlHandler)((Object)ZeusTransformUtils.wrapperContextForParams(pageListener,WebUrlHandler.class, "jaldalix.plugin.union"));
        this.pageListener = pageListener;
    }

    @Override
    public void onPageStarted(WebView webView, String s, Bitmap favicon) {

        if (PatchProxy.proxy(new Object[]{webView, s, favicon}, this, changeQuickRedirect, false, "1bc500109b9e90c61641ef1d528faa6d") != null) {
            return;
        }
        super.onPageStarted(webView, s, favicon);
        // The base client handles the start first; then the listener gets the view and the
        // starting URL.
        if (pageListener != null) {
            pageListener.handleUrl(webView, s);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, "38332659da6d821f12ea50c57e71beb5");
        if (proxyResult != null) {
            return (Boolean) proxyResult.result;
        }
        ALogger.d(TAG, "url loading: " + url);

        // Interceptors run in the order pay, download, scheme, and the first that returns true
        // stops the chain; e.g. a URL claimed by the pay check is never offered to the download
        // check. Only when none claims it does the base client decide.
        if (internalService.interceptPayUrl(view, url)) {
            return true;
        } else if (internalService.interceptDownloadUrl(view, url)){
            return true;
        } else if (internalService.interceptSchemeUrl(view, url)) {
            return true;
        } else {
            return super.shouldOverrideUrlLoading(view, url);
        }

    }

}
