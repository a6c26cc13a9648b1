/*
 * Collects frame-capture callbacks and answers them once a result arrives. captureWithTimeout runs
 * a RegisterCallbackTask on the main thread and, for a non-zero timeout, posts a delayed
 * CancelCallbackTask there too. dispatchEvent turns event 5 into a setResult call, also on the
 * main thread. A singleton holds the shared state, message and pendingCallbacks: while state is 0
 * callbacks wait in the list, and setResult stores the result and empties the list. A callback
 * registered after a non-zero result is answered at once with the stored result, because only
 * setResult changes state.
 */
package jaldalix.optional.union;

import com.bytedance.gameprotect.IFrameCaptureCallBack;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FrameCaptureManager {
    public static ChangeQuickRedirect patchRedirect;
    private static volatile FrameCaptureManager instance;
    private String message;
    /**
     * 0 means no result yet; in notifyCallback, 1 and 2 map to onSuccess with false and true, and
     * any other value maps to onFailure. Volatile so that reads outside the lock see the latest
     * write.
     */
    private volatile int state = 0;
    /**
     * Callbacks waiting for the first result; setResult drains the list, and a timeout removes its
     * one callback.
     */
    private List<IFrameCaptureCallBack> pendingCallbacks = new ArrayList();

    public static void dispatchEvent(int i, final int i2, final String str) {
        // Only event type 5 is handled, and i2 becomes the new state. Example: dispatchEvent(5, 2,
        // "x") leads to setResult("x", 2) on the main thread, so every pending callback gets
        // onSuccess(true, "x").
        if (PatchProxy.proxy(new Object[]{new Integer(i), new Integer(i2), str}, null, patchRedirect, true, "0727128c92b275965e0c681dc17c00e2") == null && i == 5) {
            AppRuntime.runOnMainThread(new Runnable() {
                public static ChangeQuickRedirect patchRedirect;

                @Override // java.lang.Runnable
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "e36ec6bd212e13ec2f94f6e8ff9c2489") != null) {
                        return;
                    }
                    FrameCaptureManager.getInstance().setResult(str, i2);
                }
            });
        }
    }

    public static void captureWithTimeout(IFrameCaptureCallBack iFrameCaptureCallBack, long j) {
        if (PatchProxy.proxy(new Object[]{iFrameCaptureCallBack, new Long(j)}, null, patchRedirect, true, "ada929d770f956d694b63bf44941f435") != null) {
            return;
        }
        iFrameCaptureCallBack = (IFrameCaptureCallBack) ZeusTransformUtils.wrapperContextForParams(iFrameCaptureCallBack, IFrameCaptureCallBack.class, "jaldalix.plugin.union");
        AppRuntime.runOnMainThread(new RegisterCallbackTask(iFrameCaptureCallBack));
        // With a timeout of 0 no cancel is scheduled, so the callback waits until a result
        // arrives. Both tasks go through the main looper, so registration runs before the delayed
        // cancel.
        if (j != 0) {
            AppRuntime.runOnMainThreadDelayed(new CancelCallbackTask(iFrameCaptureCallBack), j);
        }
    }

    private FrameCaptureManager() {
    }

    static synchronized FrameCaptureManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "81e59b1998f4eed62f39c49b097e8911");
        if (proxy != null) {
            return (FrameCaptureManager) proxy.result;
        }
        FrameCaptureManager frameCaptureManager;
        synchronized (FrameCaptureManager.class) {
            if (instance == null) {
                instance = new FrameCaptureManager();
            }
            frameCaptureManager = instance;
        }
        return frameCaptureManager;
    }

    private void notifyCallback(IFrameCaptureCallBack iFrameCaptureCallBack) {
        if (PatchProxy.proxy(new Object[]{iFrameCaptureCallBack}, this, patchRedirect, false, "e25eae67450fd6c0c91c8659a1ebda1a") == null) {
            iFrameCaptureCallBack = (IFrameCaptureCallBack) ZeusTransformUtils.wrapperContextForParams(iFrameCaptureCallBack, IFrameCaptureCallBack.class, "jaldalix.plugin.union");
            // Any state other than 1 or 2, including a 0 passed to setResult, gives onFailure with
            // the stored message.
            if (this.state == 1) {
                iFrameCaptureCallBack.onSuccess(false, this.message);
            } else if (this.state == 2) {
                iFrameCaptureCallBack.onSuccess(true, this.message);
            } else {
                iFrameCaptureCallBack.onFailure(this.message);
            }
        }
    }

    final void addCallback(IFrameCaptureCallBack iFrameCaptureCallBack) {
        if (PatchProxy.proxy(new Object[]{iFrameCaptureCallBack}, this, patchRedirect, false, "fc6ef5b5b8a981149a1af2c1a929b432") != null) {
            return;
        }
        iFrameCaptureCallBack = (IFrameCaptureCallBack) ZeusTransformUtils.wrapperContextForParams(iFrameCaptureCallBack, IFrameCaptureCallBack.class, "jaldalix.plugin.union");
        synchronized (EmulatorDetector.class) {
            // Before any result the callback is queued; after one it is answered at once from the
            // stored state and message.
            if (this.state == 0) {
                this.pendingCallbacks.add(iFrameCaptureCallBack);
            } else {
                notifyCallback(iFrameCaptureCallBack);
            }
        }
    }

    public void timeoutCallback(IFrameCaptureCallBack iFrameCaptureCallBack) {
        if (PatchProxy.proxy(new Object[]{iFrameCaptureCallBack}, this, patchRedirect, false, "451bac747d7d70ee300260ed6a235f11") != null) {
            return;
        }
        iFrameCaptureCallBack = (IFrameCaptureCallBack) ZeusTransformUtils.wrapperContextForParams(iFrameCaptureCallBack, IFrameCaptureCallBack.class, "jaldalix.plugin.union");
        synchronized (FrameCaptureManager.class) {
            // Does nothing once a result has been set, because setResult has already answered the
            // callback and removed it; otherwise the callback fails with the timeout code and
            // leaves the queue.
            if (this.state == 0) {
                iFrameCaptureCallBack.onFailure("GP_FrameCapture_Err_TimeOut");
                this.pendingCallbacks.remove(iFrameCaptureCallBack);
            }
        }
    }

    public void setResult(String str, int i) {
        if (PatchProxy.proxy(new Object[]{str, new Integer(i)}, this, patchRedirect, false, "fe64cd8401665c3b30da66e1b2d8c64c") != null) {
            return;
        }
        synchronized (FrameCaptureManager.class) {
            // State and message are stored before draining, so callbacks added later see the same
            // result. Each queued callback is notified once and removed through the iterator,
            // which leaves the list empty. Example: setResult("m", 1) gives each waiting callback
            // onSuccess(false, "m").
            this.state = i;
            this.message = str;
            Iterator<IFrameCaptureCallBack> iterator = this.pendingCallbacks.iterator();
            while (iterator.hasNext()) {
                notifyCallback((IFrameCaptureCallBack) ZeusTransformUtils.preCheckCast(iterator.next(), IFrameCaptureCallBack.class, "jaldalix.plugin.union"));
                iterator.remove();
            }
        }
    }
}
