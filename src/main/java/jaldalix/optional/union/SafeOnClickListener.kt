/*
 * Debounces clicks: a click runs the wrapped callback only when at least intervalMillis have
 * passed since the last accepted click, measured with SystemClock.elapsedRealtime.
 */
package jaldalix.optional.union

import android.os.SystemClock
import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.volcengine.zeus.transform.ZeusTransformUtils

class SafeOnClickListener(
    private val intervalMillis: Int = 1000,
    onSafeCLick: (View) -> Unit
) : View.OnClickListener {
    private var lastClickTime: Long = 0
    private val onSafeClick = ZeusTransformUtils.wrapperContextForParams(onSafeCLick, Function1::class.java, "jaldalix.plugin.union") as (View) -> Unit

    override fun onClick(v: View) {
        if (PatchProxy.proxy(arrayOf<Any?>(v), this, changeQuickRedirect, false, "3e1c2b45b3b40a556eb1ec3e0e95f0b1") != null) {
            return
        }
        // lastClickTime moves only on accepted clicks; with 1000 ms and a click accepted at 5000,
        // a click at 5800 is dropped and one at 6000 runs.
        if ((SystemClock.elapsedRealtime() - lastClickTime) < intervalMillis) {
            return
        }
        lastClickTime = SystemClock.elapsedRealtime()
        onSafeClick(v)
    }

    companion object {
        // Robust hot-patch redirect
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
