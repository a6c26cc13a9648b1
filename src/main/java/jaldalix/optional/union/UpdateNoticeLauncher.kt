/*
 * Starts ApkUpdateNoticeActivity with popup_window_id as an intent extra, and with update_info
 * only when it is non-null.
 */
package jaldalix.optional.union

import android.content.Context
import android.content.Intent
import com.bytedance.ttgame.tob.common.host.framework.lifecycle.ActivityLifecycleManager
import com.bytedance.ttgame.tob.optional.union.update.impl.apk_force.ApkUpdateNoticeActivity

/**
 * 拉起APK更新弹窗，优先使用顶部Activity作为上下文，否则使用应用上下文
 */
internal object UpdateNoticeLauncher {

    fun showUpdateNoticePopup(popupWindowId: Int, updateInfo: String?) {
        var curContext: Context? = ActivityLifecycleManager.getInstance().topActivity
        if (curContext == null) {
            curContext = UnionCoreData.getInstance().context
        }
        val intent = Intent(curContext, ApkUpdateNoticeActivity::class.java)
        intent.putExtra("popup_window_id", popupWindowId)
        if (updateInfo != null) {
            intent.putExtra("update_info", updateInfo)
        }
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the fallback context is not an
        // Activity; if both contexts are null, nothing starts.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        curContext?.startActivity(intent)
    }
}
