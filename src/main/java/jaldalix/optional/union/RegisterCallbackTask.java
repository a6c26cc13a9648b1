/*
 * Runnable that hands one frame-capture callback to FrameCaptureManager.addCallback when run;
 * captureWithTimeout runs it on the main thread, so registration stays in order with results and
 * timeouts.
 */
package jaldalix.optional.union;

import com.bytedance.gameprotect.IFrameCaptureCallBack;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.volcengine.zeus.transform.ZeusTransformUtils;

public final class RegisterCallbackTask implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Wrapped once at construction and used as-is when the task runs.
     */
    final IFrameCaptureCallBack callback;

    RegisterCallbackTask(IFrameCaptureCallBack iFrameCaptureCallBack) {
        this.callback = (IFrameCaptureCallBack) ZeusTransformUtils.wrapperContextForParams(iFrameCaptureCallBack, IFrameCaptureCallBack.class, "jaldalix.plugin.union");
    }

    @Override // java.lang.Runnable
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "765d8c8f84bae0f82d56564110d0f3e5") != null) {
            return;
        }
        FrameCaptureManager.getInstance().addCallback(this.callback);
    }
}
