package jaldalix.optional.union;

import android.content.Context;
import android.text.TextUtils;

/**
 * Shows login error toasts with the plug-in's app context. A toast is shown at once, or, when
 * deferred, kept until the next play-time report (handleDuration with a positive duration), so
 * that it appears while the game is being played. Only the latest deferred toast is kept.
 */
public class ErrorToastManager {

    private static final ErrorToastManager INSTANCE = new ErrorToastManager();

    public static ErrorToastManager getInstance() {
        return INSTANCE;
    }

    private ErrorToastManager() {
    }

    private String pendingMessage;
    private String lastErrorMessage;
    private int lastErrorAccountTime;

    /**
     * Shows the message now, or keeps it for the next play-time report when deferred is true. An
     * empty message is ignored.
     */
    public synchronized void showToast(boolean deferred, String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (deferred) {
            pendingMessage = message;
        } else {
            show(message);
        }
    }

    /**
     * Like showToast, but an empty message falls back to LoginConfig's unknown error message, so
     * an error always gets a toast.
     */
    public void showErrorToast(boolean deferred, String message) {
        if (TextUtils.isEmpty(message)) {
            message = LoginConfig.getInstance().unknownErrorMessage;
        }
        showToast(deferred, message);
    }

    /**
     * Shows the error of an ignored login code for the account created at accountTime. The same
     * message for the same account is shown only once in a row, so repeated silent retries do not
     * repeat the toast.
     */
    public synchronized void showError(String message, int accountTime) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (message.equals(lastErrorMessage) && accountTime == lastErrorAccountTime) {
            return;
        }
        lastErrorMessage = message;
        lastErrorAccountTime = accountTime;
        show(message);
    }

    /**
     * Called with each play-time report. A positive duration shows and drops the deferred toast,
     * if any; a zero duration keeps it waiting.
     */
    public synchronized void handleDuration(int duration) {
        if (duration <= 0 || pendingMessage == null) {
            return;
        }
        String message = pendingMessage;
        pendingMessage = null;
        show(message);
    }

    private void show(String message) {
        Context context = UnionCoreData.getInstance().getContext();
        ToastUtils.show(context, message);
    }
}
