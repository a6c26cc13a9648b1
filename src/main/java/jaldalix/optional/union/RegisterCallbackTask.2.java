/*
 * A Runnable that passes its stored callback to the detector's addCallback when it runs;
 * waitForCallback posts it to the main thread so that registration happens there.
 */
package jaldalix.optional.union;

import com.bytedance.gameprotect.IEmulatorCallback;
import com.volcengine.zeus.transform.ZeusTransformUtils;

public final class RegisterCallbackTask implements Runnable {
    final IEmulatorCallback callback;

    RegisterCallbackTask(IEmulatorCallback cb) {
        cb = (IEmulatorCallback) ZeusTransformUtils.wrapperContextForParams(cb, IEmulatorCallback.class,
                "jaldalix.plugin.union");

        callback = cb;
    }

    @Override
    public void run() {
        EmulatorDetector.getInstance().addCallback(callback);
    }
}
