package jaldalix.optional.union;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.Window;

/** The status bar's height (read once by init) and hiding the system bars. */
public class StatusBarUtils {
    private static int statusBarHeight;

    public static void init(Context context) {
        if (context == null) {
            return;
        }
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static int getStatusBarHeight(Context context) {
        if (statusBarHeight == 0) {
            init(context);
        }
        return statusBarHeight;
    }

    /** Hides status and navigation bars; a swipe brings them back for a while. */
    @SuppressWarnings("deprecation")
    public static void hideSystemBars(Window window) {
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
