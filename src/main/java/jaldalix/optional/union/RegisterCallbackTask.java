/*
 * Runnable that hands one callback to its detector when run: a frame-capture callback to
 * FrameCaptureManager.addCallback (captureWithTimeout runs it on the main thread, so registration
 * stays in order with results and timeouts), or an emulator callback to
 * EmulatorDetector.addCallback (waitForCallback posts it to the main thread so that registration
 * happens there).
 */
package jaldalix.optional.union;

import com.bytedance.gameprotect.IEmulatorCallback;
import com.bytedance.gameprotect.IFrameCaptureCallBack;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.volcengine.zeus.transform.ZeusTransformUtils;

public final class RegisterCallbackTask implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Wrapped once at construction and used as-is when the task runs; null for an emulator
     * callback.
     */
    final IFrameCaptureCallBack callback;
    /** The emulator callback; null for a frame-capture callback. */
    final IEmulatorCallback emulatorCallback;

    RegisterCallbackTask(IFrameCaptureCallBack iFrameCaptureCallBack) {
        this.callback = (IFrameCaptureCallBack) ZeusTransformUtils.wrapperContextForParams(iFrameCaptureCallBack, IFrameCaptureCallBack.class, "jaldalix.plugin.union");
        this.emulatorCallback = null;
    }

    RegisterCallbackTask(IEmulatorCallback cb) {
        cb = (IEmulatorCallback) ZeusTransformUtils.wrapperContextForParams(cb, IEmulatorCallback.class,
                "jaldalix.plugin.union");

        this.callback = null;
        emulatorCallback = cb;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "765d8c8f84bae0f82d56564110d0f3e5") != null) {
            return;
        }
        if (emulatorCallback != null) {
            EmulatorDetector.getInstance().addCallback(emulatorCallback);
        } else {
            FrameCaptureManager.getInstance().addCallback(this.callback);
        }
    }
}
