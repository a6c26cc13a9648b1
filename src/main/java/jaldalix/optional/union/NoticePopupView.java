package jaldalix.optional.union;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import jaldalix.plugin.union.R;

/**
 * The one-line notice that NoticePopupManager lays over an activity: its text, the click action
 * the caller sets, and it takes itself off the window after a few seconds, telling its
 * DismissListener.
 */
public class NoticePopupView extends FrameLayout {
    private static final long SHOW_MILLIS = 3000L;

    /** Told once, when the notice has left the window. */
    public interface DismissListener {
        void onDismiss();
    }

    private final TextView contentView;
    private DismissListener dismissListener;

    public NoticePopupView(Context context) {
        super(context);
        setBackgroundColor(context.getResources().getColor(R.color.union_notice_bg));
        contentView = new TextView(context);
        contentView.setGravity(Gravity.CENTER);
        contentView.setTextColor(context.getResources().getColor(R.color.union_button_text));
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        postDelayed(this::dismiss, SHOW_MILLIS);
    }

    public void setContentText(CharSequence text) {
        contentView.setText(text);
    }

    public void setOnDismissListener(DismissListener listener) {
        dismissListener = listener;
    }

    public void dismiss() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (dismissListener != null) {
            dismissListener.onDismiss();
            dismissListener = null;
        }
    }
}
