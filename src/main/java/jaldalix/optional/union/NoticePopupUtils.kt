/*
 * Static entry points that show a notice popup through NoticePopupManager, from a string or a
 * string resource, with or without a click action. The action variants wrap the text in a
 * SpannableString and colour its tail before passing both to the manager. The plain variants pass
 * no listener. The manager drops any call made while another popup is still showing.
 */
package jaldalix.optional.union

import android.app.Activity
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import jaldalix.plugin.union.R

class NoticePopupUtils {
    companion object {
        @JvmStatic
        fun showTextRes(activity: Activity, resourceId: Int) {
            // getText returns a CharSequence, so any styling in the resource text is kept.
            val text = activity.resources.getText(resourceId)
            NoticePopupManager.show(activity, text, null)
        }

        @JvmStatic
        fun showText(activity: Activity, text: String) {
            NoticePopupManager.show(activity, text, null)
        }

        @JvmStatic
        fun showTextResWithAction(
            activity: Activity,
            resourceId: Int,
            endIndex: Int,
            action: View.OnClickListener
        ) {
            val text = activity.resources.getText(resourceId)
            // Colour the last endIndex characters as the action text
            val spannableString = SpannableString(text)
            // The span covers [length - endIndex, length), so endIndex must be between 0 and the
            // text length. For example, 10 characters with endIndex 4 colours characters 6 to 9.
            spannableString.setSpan(
                ForegroundColorSpan(
                    activity
                        .resources.getColor(R.color.union_popup_action)
                ),
                text.length - endIndex, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // The listener is set on the whole popup, so a tap anywhere on it runs action, not
            // only a tap on the coloured tail.
            NoticePopupManager.show(activity, spannableString, action)
        }

        @JvmStatic
        fun showTextWithAction(
            activity: Activity,
            text: String,
            endIndex: Int,
            action: View.OnClickListener
        ) {
            // Colour the last endIndex characters as the action text
            val spannableString = SpannableString(text)
            // Same span rule as showTextResWithAction, applied to a plain String, which carries no
            // styling of its own.
            spannableString.setSpan(
                ForegroundColorSpan(
                    activity
                        .resources.getColor(R.color.union_popup_action)
                ),
                text.length - endIndex, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            NoticePopupManager.show(activity, spannableString, action)
        }
    }
}
