/*
 * Decides whether a WebView navigation is taken over. The requested url is logged and then offered
 * in turn to the pay, download and scheme interceptors of internalService. Mailto links are
 * swallowed, and anything left goes to the handling of WebViewClientDelegate.
 */
package jaldalix.optional.union

import android.webkit.WebResourceRequest
import android.webkit.WebView

import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.volcengine.zeus.transform.ZeusTransformUtils

open class WebViewClient21 : WebViewClientDelegate() {

    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null

        private const val TAG3 = "GWebViewClient21"
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val result: PatchProxyResult? = PatchProxy.proxy(
            arrayOf<Any?>(view, request),
            this,
            patchRedirect,
            false,
            "0051f083402fd3a93c886c3376a4dff1"
        )
        if (result != null) {
            return result.result as Boolean
        }

        // The request is wrapped for the plugin before its url is read, and a missing url gives a
        // null string.
        val webRequest = ZeusTransformUtils.wrapperContextForParams(request, WebResourceRequest::class.java, "jaldalix.plugin.union") as WebResourceRequest
        val urlStr: String? = webRequest.getUrl()?.toString()
        ALogger.d(TAG3, "url loading: $urlStr")

        // Give the interceptor the first chance to take over the url
        if (internalService?.interceptPayUrl(view, urlStr) == true) {
            // The first interceptor to return true stops the chain. If internalService is null,
            // none of them run and the url falls through.
            return true
        } else if (internalService?.interceptDownloadUrl(view, urlStr) == true) {
            return true
        } else if (internalService?.interceptSchemeUrl(view, urlStr) == true) {
            return true
        }

        // Returning true keeps the WebView from loading mailto links, with no other handling in
        // this method. A null url is tested as an empty string and never matches.
        if ((urlStr ?: "").startsWith("mailto:")) {
            return true
        }
        // Only urls that no check claimed reach the base class, which receives the wrapped
        // request.
        return super.shouldOverrideUrlLoading(view, webRequest)
    }

}
