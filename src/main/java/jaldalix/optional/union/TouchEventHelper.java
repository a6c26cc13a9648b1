package jaldalix.optional.union;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.volcengine.zeus.transform.ZeusTransformUtils;

/**
 * Touch handling shared by the login screens: a tap outside the focused input field hides the
 * soft keyboard and clears the field's focus. The touch itself is not consumed.
 */
public class TouchEventHelper {

    private TouchEventHelper() {
    }

    /**
     * Call from dispatchTouchEvent before normal dispatch. Returns true when the keyboard was
     * hidden for this touch.
     */
    public static boolean handleTouch(Activity activity, MotionEvent event) {
        Activity host = (Activity) ZeusTransformUtils.wrapperContextForParams(activity, Activity.class,
                "jaldalix.plugin.union");
        if (host == null || event == null || event.getAction() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        View focus = host.getCurrentFocus();
        if (!(focus instanceof EditText) || isTouchInside(focus, event)) {
            return false;
        }
        InputMethodManager imm = (InputMethodManager) host.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return false;
        }
        boolean hidden = imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        focus.clearFocus();
        return hidden;
    }

    private static boolean isTouchInside(View view, MotionEvent event) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        Rect bounds = new Rect(location[0], location[1],
                location[0] + view.getWidth(), location[1] + view.getHeight());
        return bounds.contains((int) event.getRawX(), (int) event.getRawY());
    }
}
