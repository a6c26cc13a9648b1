/*
 * Exposes one monitor through an enum holder and, on request, registers a listener for native
 * crashes with CrashReporter; a reported native crash clears MetricsRecorder's state.
 */
package jaldalix.optional.union;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class NativeCrashMonitor extends BaseService {
    public static ChangeQuickRedirect patchRedirect;

    private NativeCrashMonitor() {
    }

    public static NativeCrashMonitor getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "f205a5f9624c62369b6a507788706c14");
        if (proxy != null) {
            return (NativeCrashMonitor) proxy.result;
        }
        // The JVM builds the enum constant once, on first use, which gives a single shared monitor
        // without explicit locking.
        return SingletonHolder.INSTANCE.getMonitor();
    }

    public void registerNativeCrashListener() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "ff0e054821be17a43f5a0d00abb4be20") != null) {
            return;
        }
        // Skips registration when the inherited isSupported() check fails; any exception from
        // registering is swallowed, and then no listener is installed.
        if (!isSupported()) {
            return;
        }
        try {
            CrashReporter.registerListener(new NativeCrashListener(), CrashType.NATIVE);
        } catch (Exception unused) {
        }
    }

    public enum SingletonHolder {
        INSTANCE;

        public static ChangeQuickRedirect patchRedirect;
        private final NativeCrashMonitor monitor;

        private SingletonHolder() {
            this.monitor = new NativeCrashMonitor();
        }

        private NativeCrashMonitor getMonitor() {
            return this.monitor;
        }
    }

    public class NativeCrashListener implements ReportListener {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public void onReport(CrashType crashType, String str, Thread thread) {
            if (PatchProxy.proxy(new Object[]{crashType, str, thread}, this, patchRedirect, false, "d86443fffd91b14b817a56f8a5fdefac") != null) {
                return;
            }
            // Ignores every other crash type, even though the listener is registered for NATIVE
            // only.
            if (crashType != CrashType.NATIVE) {
                return;
            }
            MetricsRecorder.clearState();
        }
    }
}
