package jaldalix.optional.union

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.webkit.WebResourceRequest
import android.webkit.WebView

import com.bytedance.ttgame.tob.optional.union.pay.impl.union.ui.WXH5PayActivity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.volcengine.zeus.transform.ZeusTransformUtils

/**
 * The activity is wrapped for the "jaldalix.plugin.union" plugin before the base class receives it.
 */
class WxPayWebViewClient(wxH5PayActivity: WXH5PayActivity) : BaseWxPayWebViewClient(
    ZeusTransformUtils.wrapperContextForParams(wxH5PayActivity, WXH5PayActivity::class.java, "jaldalix.plugin.union") as WXH5PayActivity
) {
    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val result: PatchProxyResult? = PatchProxy.proxy(
            arrayOf<Any?>(view, request),
            this,
            patchRedirect,
            false,
            "3c2f704acad13b36a3089f537659bcfb"
        )
        if (result != null) {
            return result.result as Boolean
        }

        // Only the wrapped request is used from here on, both for the url and for super.
        // WebResourceRequest exists only from API 21, which is why the version is checked before
        // reading it.
        val webRequest = ZeusTransformUtils.wrapperContextForParams(request, WebResourceRequest::class.java, "jaldalix.plugin.union") as WebResourceRequest?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
            null != webRequest
        ) {
            val url: String? = webRequest.getUrl()?.toString()
            // WeChat pay links are handed to the WeChat app
            if (url != null && url.startsWith("weixin://")) {
                val i = Intent()
                // This action string is Intent.ACTION_VIEW, so the system routes the weixin URI to
                // an app that handles it.
                i.setAction("android.intent.action.VIEW")
                val data = webRequest.getUrl()?.toString()
                // The url is read again from the request and parsed into the intent's data.
                i.setData(Uri.parse(data))
                // The activity from getActivity is wrapped and cast back to WXH5PayActivity before
                // it launches the intent through ZeusTransformUtils.
                ZeusTransformUtils.startActivity(ZeusTransformUtils.preCheckCast((ZeusTransformUtils.wrapperContext(getActivity(), "jaldalix.plugin.union")), WXH5PayActivity::class.java, "jaldalix.plugin.union") as WXH5PayActivity,
                    i,
                    "jaldalix.plugin.union"
                )
                // True tells the WebView not to load the weixin url itself.
                return true
            }
        }
        return super.shouldOverrideUrlLoading(view, webRequest)
    }
}
