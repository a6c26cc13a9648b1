/*
 * Queues a popup that opens HealthActivity. show wraps the context, builds a HealthPopupWindow
 * with the given extras and registers it through PopupManager.addPopupWindow, passing 5 as the
 * first argument. PopupManager later calls onShow with the popup's id, which builds and starts the
 * Intent. The context is held only weakly, so onShow does nothing once it has been collected.
 */
package jaldalix.optional.union

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.bytedance.ttgame.tob.common.host.framework.popup.PopupManager
import com.bytedance.ttgame.tob.optional.union.account.impl.health.ui.HealthActivity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.volcengine.zeus.transform.ZeusTransformUtils.instanceOf
import com.volcengine.zeus.transform.ZeusTransformUtils.preCheckCast
import com.volcengine.zeus.transform.ZeusTransformUtils.startActivity
import com.volcengine.zeus.transform.ZeusTransformUtils.wrapperContextForParams
import java.lang.ref.WeakReference

class HealthPopupWindow(context: Context, private val args: Bundle?, private val flags: Int = 0) : PopupManager.IPopupWindow {

    private val contextRef = WeakReference(wrapperContextForParams(context, Context::class.java, "jaldalix.plugin.union") as Context)

    override fun onShow(id: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(id), this, changeQuickRedirect, false, "04ecfc6de334070c30ebc339218587da") != null) {
            return
        }
        val context = preCheckCast(contextRef.get(), Context::class.java, "jaldalix.plugin.union") as Context? ?: return
        val intent = Intent(context, HealthActivity::class.java)
        args?.let {
            intent.putExtras(it)
        }
        // Put after the caller's extras, so this id replaces any popup_window_id already in args.
        intent.putExtra("popup_window_id", id)
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, such as the application context.
        if (!instanceOf(context, Activity::class.java)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // show never passes flags, so the default 0 adds nothing; a nonzero value given to the
        // constructor is added on top of the other flags.
        if (flags != 0) {
            intent.addFlags(flags)
        }
        startActivity(context, intent, "jaldalix.plugin.union")
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmStatic
        fun show(context: Context, args: Bundle?) {
            if (PatchProxy.proxy(arrayOf<Any?>(context, args), this, changeQuickRedirect, false, "5a2a6ad07e4f00cd7c551cdddb330aec") != null) {
                return
            }
            PopupManager.addPopupWindow(
                5,
                preCheckCast(
                    HealthPopupWindow(
                        wrapperContextForParams(context, Context::class.java, "jaldalix.plugin.union") as Context,
                        args
                    ), PopupManager.IPopupWindow::class.java, "jaldalix.plugin.union"
                ) as PopupManager.IPopupWindow
            )
        }
    }
}
