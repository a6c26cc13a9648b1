/*
 * Adds a single notice popup view to the activity's decor view, sized from portrait or landscape
 * dimension resources and centred horizontally 28 dp from the top. The popup is held only through
 * a weak reference. The manager registers itself as the popup's dismiss listener, so onDismiss
 * clears the reference and lets the next show call add a new popup.
 */
package jaldalix.optional.union

import android.app.Activity
import android.content.res.Configuration
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bytedance.ttgame.tob.common.host.framework.util.DpUtils
import jaldalix.plugin.union.R
import java.lang.ref.WeakReference

internal object NoticePopupManager : NoticePopupView.DismissListener {
    /**
     * Weak, so the manager does not keep a removed popup or its activity alive; a popup that has
     * been collected counts as no popup.
     */
    private var currentPopup: WeakReference<View>? = null

    fun show(activity: Activity, content: CharSequence, action: View.OnClickListener?) {
        // Only one popup is shown at a time
        if (currentPopup != null && currentPopup?.get() != null) {
            return
        }
        val popup = NoticePopupView(activity)
        popup.setContentText(content)
        popup.setOnClickListener(action)
        popup.setOnDismissListener(this)
        // The current orientation chooses the width resource; getDimension returns pixels as a
        // float, which toInt truncates.
        val width = (if (activity.getResources().configuration.orientation == Configuration.ORIENTATION_PORTRAIT) activity
            .getResources().getDimension(R.dimen.union_popup_notice_width_portrait) else activity.getResources()
            .getDimension(R.dimen.union_popup_notice_width_landscape)).toInt()
        val height = activity.getResources()
            .getDimension(R.dimen.union_popup_notice_height).toInt()
        // FrameLayout params carry the top margin and horizontal centring to the decor view.
        val params = FrameLayout.LayoutParams(width, height)
        params.topMargin = DpUtils.dip2px(activity, 28f)
        params.gravity = Gravity.CENTER_HORIZONTAL
        getDecorViewGroup(activity).addView(popup, params)
        currentPopup = WeakReference(popup)
    }

    private fun getDecorViewGroup(activity: Activity): ViewGroup {
        val window = activity.window
        val decorView = window.decorView
        return decorView as ViewGroup
    }

    override fun onDismiss() {
        currentPopup = null
    }
}
