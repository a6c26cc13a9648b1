/*
 * Runnable that passes one callback to FrameCaptureManager.timeoutCallback; captureWithTimeout
 * posts it to the main thread after the timeout, and it fails the callback only if no result has
 * arrived.
 */
package jaldalix.optional.union;

import com.bytedance.gameprotect.IFrameCaptureCallBack;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.volcengine.zeus.transform.ZeusTransformUtils;

public final class CancelCallbackTask implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Built from the same callback given to RegisterCallbackTask; removal from the pending list
     * depends on equals matching the queued entry.
     */
    final IFrameCaptureCallBack callback;

    CancelCallbackTask(IFrameCaptureCallBack iFrameCaptureCallBack) {
        this.callback = (IFrameCaptureCallBack) ZeusTransformUtils.wrapperContextForParams(iFrameCaptureCallBack, IFrameCaptureCallBack.class, "jaldalix.plugin.union");
    }

    @Override // java.lang.Runnable
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "4c654e1aa20ff963b131a640cc804537") != null) {
            return;
        }
        FrameCaptureManager.getInstance().timeoutCallback(this.callback);
    }
}
