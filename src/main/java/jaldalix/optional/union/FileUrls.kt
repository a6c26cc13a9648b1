/*
 * Turns a File into a file URI string with a timestamp query parameter holding the current
 * milliseconds, so calls in different milliseconds give different strings; a non-null PatchProxy
 * result is returned instead.
 */
package jaldalix.optional.union

import android.net.Uri
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.io.File

object FileUrls {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    @JvmStatic
    fun File.toUrl(): String {
        val result = PatchProxy.proxy(arrayOf<Any?>(this), null, changeQuickRedirect, true, "00f346738ae6c12c1e4100df3f4288f4")
        if (result != null) {
            return result.result as String
        }
        return Uri.fromFile(this).buildUpon()
            .appendQueryParameter("timestamp", System.currentTimeMillis().toString())
            .build().toString()
    }
}
