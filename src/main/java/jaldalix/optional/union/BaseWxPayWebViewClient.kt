/*
 * A WebView client for the WeChat H5 pay page: when a page load fails, it lets the base client
 * handle the error first, then calls onWebViewError on the hosting WXH5PayActivity.
 */
package jaldalix.optional.union

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.bytedance.ttgame.tob.optional.union.pay.impl.union.ui.WXH5PayActivity

/**
 * 微信H5支付页面的WebViewClient，加载出错时通知页面
 */
open class BaseWxPayWebViewClient(wxH5PayActivity: WXH5PayActivity):
    H5PayBaseWebViewClient(wxH5PayActivity) {

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        // The cast on the next line assumes the base class's activity is a WXH5PayActivity; any
        // other type would throw ClassCastException.
        super.onReceivedError(view, request, error)
        (activity as WXH5PayActivity).onWebViewError()
        return
    }
}
