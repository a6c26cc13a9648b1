package jaldalix.optional.union;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * Show / hide password for an input row (CustomEditText): the input switches between plain and
 * masked text, and the toggle icon shows the state.
 */
public class PasswordToggleHelper {

    private static final int ICON_ALPHA_VISIBLE = 255;
    private static final int ICON_ALPHA_HIDDEN = 128;

    private PasswordToggleHelper() {
    }

    /**
     * Shows the text when visible is true, masks it otherwise. The cursor stays at the end of the
     * text, where the switch of transformation would otherwise move it to the start.
     */
    public static void applyInputVisibility(boolean visible, EditText editText) {
        if (editText == null) {
            return;
        }
        if (visible) {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        CharSequence text = editText.getText();
        editText.setSelection(text != null ? text.length() : 0);
    }

    /**
     * The icon is selected and fully opaque while the password is shown, and unselected and
     * half transparent while it is masked.
     */
    public static void applyToggleIcon(boolean visible, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        imageView.setSelected(visible);
        imageView.setImageAlpha(visible ? ICON_ALPHA_VISIBLE : ICON_ALPHA_HIDDEN);
    }
}
