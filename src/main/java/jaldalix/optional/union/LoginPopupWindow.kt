/*
 * Queues a popup with PopupManager, registered under 6, that opens LoginActivity with the caller's
 * extras and the popup id under popup_window_id. It follows the same show-then-onShow path as the
 * custom login popup.
 */
package jaldalix.optional.union

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.bytedance.ttgame.tob.common.host.framework.popup.PopupManager
import com.bytedance.ttgame.tob.optional.union.account.impl.login.ui.LoginActivity
import java.lang.ref.WeakReference

class LoginPopupWindow(
    context: Context,
    private val args: Bundle?,
    private val flags: Int
) : PopupManager.IPopupWindow {

    /**
     * Weak, so a waiting popup does not pin the context; if it is gone when onShow runs, nothing
     * is launched.
     */
    private val contextRef: WeakReference<Context> =
        WeakReference(context)


    override fun onShow(id: Int) {
        val activity: Context? = contextRef.get()
        if (activity != null) {
            val intent = Intent(activity, LoginActivity::class.java)
            args?.let {
                intent.putExtras(args)
            }
            intent.putExtra("popup_window_id", id)
            // a non-Activity context can only start an activity in a new task
            if (activity !is Activity) {
                // flags take effect only here, alongside FLAG_ACTIVITY_NEW_TASK; an Activity
                // context ignores them.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or flags)
            }

            activity.startActivity(intent)
        }
    }

    companion object {
        /**
         * Lets Java callers use LoginPopupWindow.show directly instead of going through Companion.
         */
        @JvmStatic
        fun show(context: Context, args: Bundle?, flags: Int) {
            PopupManager.addPopupWindow(
                6,
                LoginPopupWindow(
                    context,
                    args,
                    flags
                )
            )
        }
    }
}
