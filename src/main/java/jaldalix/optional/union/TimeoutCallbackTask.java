/*
 * A Runnable that, when it runs after the delay set in waitForCallback, asks the detector to fail
 * its stored callback with a timeout if no result has arrived yet.
 */
package jaldalix.optional.union;

import com.bytedance.gameprotect.IEmulatorCallback;
import com.volcengine.zeus.transform.ZeusTransformUtils;

public final class TimeoutCallbackTask implements Runnable {
    final IEmulatorCallback callback;

    TimeoutCallbackTask(IEmulatorCallback cb) {
        cb = (IEmulatorCallback) ZeusTransformUtils.wrapperContextForParams(cb, IEmulatorCallback.class,
                "jaldalix.plugin.union");

        callback = cb;
    }

    @Override
    public void run() {
        EmulatorDetector.getInstance().handleTimeout(callback);
    }
}
