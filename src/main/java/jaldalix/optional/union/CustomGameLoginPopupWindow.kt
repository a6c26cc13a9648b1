/*
 * Queues a popup with PopupManager, registered under 8, that opens CustomGameLoginProgressActivity
 * with the caller's extras and the popup id. show builds and adds the window, and the manager
 * later calls onShow with an id.
 */
package jaldalix.optional.union

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.bytedance.ttgame.tob.common.host.framework.popup.PopupManager
import com.bytedance.ttgame.tob.optional.union.account.impl.login.ui.CustomGameLoginProgressActivity
import java.lang.ref.WeakReference

class CustomGameLoginPopupWindow(
    context: Context,
    private val args: Bundle?,
    private val flags: Int
) : PopupManager.IPopupWindow {

    /**
     * Held weakly so a queued popup does not keep the caller's context alive; if it has been
     * collected, onShow starts nothing.
     */
    private val contextRef: WeakReference<Context> =
        WeakReference(context)


    override fun onShow(id: Int) {
        val activity: Context? = contextRef.get()
        if (activity != null) {
            val intent = Intent(activity, CustomGameLoginProgressActivity::class.java)
            if (args != null) intent.putExtras(args)
            intent.putExtra("popup_window_id", id)
            // a non-Activity context can only start an activity in a new task
            if (activity !is Activity) {
                // The caller's flags are added only here, together with FLAG_ACTIVITY_NEW_TASK; an
                // Activity context launches without them.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or flags)
            }
            activity.startActivity(intent)
        }
    }

    companion object {
        @JvmStatic
        fun show(context: Context, args: Bundle?, flags: Int) {
            PopupManager.addPopupWindow(
                8,
                CustomGameLoginPopupWindow(
                    context,
                    args,
                    flags
                )
            )
        }
    }
}
