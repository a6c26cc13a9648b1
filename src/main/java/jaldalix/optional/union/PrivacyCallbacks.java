/*
 * Holds one static listener for the outcome of a privacy prompt. setListener stores it wrapped for
 * the plugin, and notifyResult hands it the agree decision.
 */
package jaldalix.optional.union;

import com.volcengine.zeus.transform.ZeusTransformUtils;

public class PrivacyCallbacks {
    private static ResultCallback listener;

    public static void setListener(ResultCallback callback) {
        listener = (ResultCallback) ZeusTransformUtils.wrapperContextForParams(callback, ResultCallback.class, "jaldalix.plugin.union");
    }

    // Delivers the result once and then drops the listener
    public static void notifyResult(boolean isAgreed) {
        if (listener != null) {
            listener.onResult(isAgreed);
        }
        // Cleared even when no listener was set, so repeat calls do nothing until setListener runs
        // again.
        listener = null;
    }

    public interface ResultCallback {
        void onResult(boolean isAgreed);
    }
}
