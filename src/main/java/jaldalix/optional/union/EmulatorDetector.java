/*
 * Collects callbacks that wait for an emulator-check result and delivers that result once it
 * arrives. waitForCallback posts a registration task to the main thread and, when a timeout is
 * given, a delayed timeout task. dispatchResult posts type-1 results to the main thread, where
 * setResult stores them and drains every waiting callback. Status, message and the callback list
 * are shared through the singleton and guarded by the class lock. As a result, a callback
 * registered after a result is answered at once, and a timeout acts only while no result exists.
 */
package jaldalix.optional.union;

import com.bytedance.gameprotect.IEmulatorCallback;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EmulatorDetector {
    // 0 = no result yet, 1 = not an emulator, 2 = emulator, anything else = failure
    private volatile int status = 0;

    private List<IEmulatorCallback> callbacks = new ArrayList<IEmulatorCallback>();

    private String message;

    private static volatile EmulatorDetector instance;

    static EmulatorDetector getInstance() {
        return getInstanceInternal();
    }

    static EmulatorDetector getInstanceInternal() {
        // instance is volatile, so this double-checked creation publishes a fully built object and
        // every caller gets the same detector.
        if (instance == null) {
            synchronized (EmulatorDetector.class) {
                if (instance == null) {
                    instance = new EmulatorDetector();
                }
            }
        }
        return instance;
    }

    private EmulatorDetector() {
    }

    private void notifyCallback(IEmulatorCallback cb) {
        cb = (IEmulatorCallback) ZeusTransformUtils.wrapperContextForParams(cb, IEmulatorCallback.class,
                "jaldalix.plugin.union");

        // Status 1 reports false, status 2 reports true, and any other value, including 0, reports
        // failure with the stored message.
        if (status == 1) {
            cb.OnSuccess(false, message);
        } else if (status == 2) {
            cb.OnSuccess(true, message);
        } else {
            cb.OnFailure(message);
        }
    }

    final void addCallback(IEmulatorCallback cb) {
        cb = (IEmulatorCallback) ZeusTransformUtils.wrapperContextForParams(cb, IEmulatorCallback.class,
                "jaldalix.plugin.union");

        synchronized (EmulatorDetector.class) {
            // While still waiting, the callback is queued for setResult. Otherwise the result is
            // already known, so the callback is answered at once under the same lock.
            if (status == 0) {
                callbacks.add(cb);
            } else {
                notifyCallback(cb);
            }
        }
    }

    public void handleTimeout(IEmulatorCallback cb) {
        cb = (IEmulatorCallback) ZeusTransformUtils.wrapperContextForParams(cb, IEmulatorCallback.class,
                "jaldalix.plugin.union");

        synchronized (EmulatorDetector.class) {
            // Once a result has set a non-zero status, the timeout does nothing, so the callback
            // does not also receive a timeout failure.
            if (status == 0) {
                cb.OnFailure("GP_Emulator_Err_TimeOut");
                callbacks.remove(cb);
            }
        }
    }

    public void setResult(String m, int s) {
        synchronized (EmulatorDetector.class) {
            status = s;
            message = m;

            // Each queued callback is notified and then removed through the iterator, which avoids
            // a ConcurrentModificationException. Callbacks added later go straight to
            // notifyCallback.
            Iterator<IEmulatorCallback> iterator = callbacks.iterator();
            while (iterator.hasNext()) {
                IEmulatorCallback cb = iterator.next();

                notifyCallback(cb);
                iterator.remove();
            }
        }
    }

    public static void dispatchResult(final int type, final int status, final String message) {
        // Only type 1 is handled; other types are ignored.
        switch (type) {
            case 1:
                AppRuntime.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        EmulatorDetector.getInstance().setResult(message, status);
                    }
                });
                break;
        }
    }
    public static void waitForCallback(IEmulatorCallback cb, long timeout) {
        cb = (IEmulatorCallback) ZeusTransformUtils.wrapperContextForParams(cb, IEmulatorCallback.class,
                "jaldalix.plugin.union");

        AppRuntime.runOnMainThread(new RegisterCallbackTask(cb));
        // A timeout of 0 schedules no timeout task, so the callback waits until a result arrives.
        if (timeout != 0) {
            AppRuntime.runOnMainThreadDelayed(new TimeoutCallbackTask(cb), timeout);
        }
    }
}
