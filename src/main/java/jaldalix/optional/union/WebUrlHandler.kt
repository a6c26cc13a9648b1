/*
 * Declares one callback that receives a WebView and a possibly null url.
 */
package jaldalix.optional.union

import android.webkit.WebView

interface WebUrlHandler {
    fun handleUrl(view: WebView, url: String?)
}
