package jaldalix.optional.union;

import android.view.View;

/**
 * Watches the window's system bars: when the user brings them back the listener's onShow runs, when
 * they hide again (and after a turn of the screen) its onRestore.
 */
public class ImmersiveHelper {
    private View decorView;
    private ImmersiveListener listener;

    @SuppressWarnings("deprecation")
    public void attach(View decorView, Integer orientation, ImmersiveListener listener) {
        this.decorView = decorView;
        this.listener = listener;
        if (decorView != null) {
            decorView.setOnSystemUiVisibilityChangeListener(visibility -> {
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    listener.onShow();
                } else {
                    listener.onRestore();
                }
            });
        }
    }

    @SuppressWarnings("deprecation")
    public void detach() {
        if (decorView != null) {
            decorView.setOnSystemUiVisibilityChangeListener(null);
            decorView = null;
        }
        listener = null;
    }

    public void onOrientationChanged(int orientation) {
        if (listener != null) {
            listener.onRestore();
        }
    }
}
