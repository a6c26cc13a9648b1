package jaldalix.optional.union;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.volcengine.zeus.transform.ZeusTransformUtils;

/**
 * A link inside agreement text: drawn in the given colour without underline, and a tap is passed
 * to the listener. The TextView needs LinkMovementMethod for taps to reach the span.
 */
public class ClickableLinkSpan extends ClickableSpan {
    private final View.OnClickListener listener;
    private final int color;

    public ClickableLinkSpan(View.OnClickListener listener, int color) {
        this.listener = (View.OnClickListener) ZeusTransformUtils.wrapperContextForParams(listener,
                View.OnClickListener.class, "jaldalix.plugin.union");
        this.color = color;
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}
