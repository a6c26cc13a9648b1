package com.bytedance.ttgame.tob.optional.union.pay.impl.union.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import jaldalix.optional.union.PayErrorCodes
import jaldalix.optional.union.PayResult
import jaldalix.optional.union.WxPayWebViewClient

/**
 * The H5 pay page (WxH5PayHandler): shows the order's page ("url", loaded with the "referer"
 * header); the page's wallet link goes to the wallet app (WxPayWebViewClient). Leaving the page
 * answers that the user did not pay (104); a page that fails to load answers an error. The answer
 * is the "pay_result" extra of the result.
 */
class WXH5PayActivity : Activity() {

    private lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = WxPayWebViewClient(this)
        setContentView(webView)
        webView.loadUrl(intent.getStringExtra("url") ?: "", mapOf("Referer" to (intent.getStringExtra("referer") ?: "")))
    }

    fun onWebViewError() {
        finishWith(PayResult(-1, "the pay page failed to load"))
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        finishWith(PayResult(PayErrorCodes.CODE_104, "the user left the pay page without paying"))
    }

    private fun finishWith(result: PayResult) {
        setResult(RESULT_CANCELED, Intent().putExtra("pay_result", result))
        finish()
    }
}
