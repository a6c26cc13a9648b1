package jaldalix.optional.union;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.ttgame.tob.common.host.framework.util.CustomToast;

/**
 * Shows a short toast from any thread: on the main thread at once, otherwise posted to it.
 */
public class ToastUtils {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    /**
     * A null context or an empty text shows nothing.
     */
    public static void show(final Context context, final CharSequence text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            CustomToast.showToast(context, text);
        } else {
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    CustomToast.showToast(context, text);
                }
            });
        }
    }
}
