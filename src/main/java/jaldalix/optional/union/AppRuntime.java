/*
 * Holds the process-wide application context and a main-thread Handler, both set once by init and
 * read by every other method here, so init must run first. init then reports a fixed set of app
 * and device facts, each as an integer key and a string, through reportInfo, and finally starts
 * the profiler upload. runOnMainThread and its delayed form send work to the main looper. Each
 * method first offers its arguments to PatchProxy.proxy and returns early, or returns the proxy's
 * result, when that call gives back a non-null result.
 */
package jaldalix.optional.union;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.gameprotect.IlIlllIiI;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.cgpa.NativeDataHelp;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import java.io.File;

public class AppRuntime {
    /**
     * Shared patch hook passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect patchRedirect;
    private static Context appContext;
    private static Handler mainHandler;

    public static Context getAppContext() {
        return appContext;
    }

    public static void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, "004c1c41ff7b220a851b36e2a26fc541") != null) {
            return;
        }
        // Keeps the application context rather than the context passed in, so a short-lived
        // Activity given to init is not the one held statically.
        appContext = (Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(((Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.union")).getApplicationContext(), "jaldalix.plugin.union"), Context.class, "jaldalix.plugin.union");
        // Bound to the main looper whatever thread calls init, so later posts from any thread run
        // on the main thread.
        mainHandler = new Handler(Looper.getMainLooper());
        reportAppInfo();
        startProfilerUpload();
    }

    @Deprecated
    public static void runOnMainThread(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, null, patchRedirect, true, "217a2e7266603e013a58eb9187be35d2") != null) {
            return;
        }
        runnable = (Runnable) ZeusTransformUtils.wrapperContextForParams(runnable, Runnable.class, "jaldalix.plugin.union");
        // On the main thread the task runs synchronously before this returns; from any other
        // thread it is queued, so callers must not assume it has finished.
        if (isMainThread()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    @Deprecated
    public static void runOnMainThreadDelayed(Runnable runnable, long j) {
        if (PatchProxy.proxy(new Object[]{runnable, new Long(j)}, null, patchRedirect, true, "d3b43322592f2e314c455d163ff8607d") == null) {
            runnable = (Runnable) ZeusTransformUtils.wrapperContextForParams(runnable, Runnable.class, "jaldalix.plugin.union");
            // Always posts, even from the main thread, so the task runs no sooner than j
            // milliseconds later; mainHandler exists only after init.
            mainHandler.postDelayed(runnable, j);
        }
    }

    private static void reportInfo(int i, String str) {
        if (PatchProxy.proxy(new Object[]{new Integer(i), str}, null, patchRedirect, true, "7bc6675b9287f056d8f781caeca7be6b") == null) {
            IlIlllIiI.a(i, str);
        }
    }

    public static void reportAppInfo() {
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, "b96350caa64efbb302867999fcea744c") != null) {
            return;
        }
        // Keys go out in this order: 2 to 5, 9, 10, 11, then 6 to 8 and 13 to 15, with key 12 last
        // and conditional.
        ApplicationInfo applicationInfo = appContext.getApplicationInfo();
        reportInfo(2, PackageInfoUtils.getDataDirPath(appContext));
        reportInfo(3, applicationInfo.nativeLibraryDir);
        reportInfo(4, applicationInfo.sourceDir);
        reportInfo(5, applicationInfo.packageName);
        reportInfo(9, applicationInfo.dataDir);
        reportInfo(10, String.valueOf(Build.VERSION.SDK_INT));
        reportInfo(11, DeviceInfo.getCpuAbi());
        reportInfo(6, PackageInfoUtils.getAppLabel(appContext));
        reportInfo(7, PackageInfoUtils.getVersionName(appContext));
        reportInfo(8, String.valueOf(PackageInfoUtils.getVersionCode(appContext)));
        reportInfo(13, PackageInfoUtils.getFirstInstallTime(appContext));
        reportInfo(14, PackageInfoUtils.getLastUpdateTime(appContext));
        reportInfo(15, PackageInfoUtils.getLaunchTimestamp(appContext));
        // From API 19 upward the short-circuit skips the permission check; below 19, key 12 is
        // sent only when PermissionChecker reports read permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT || UnionPermissionHelper.hasReadExternalStoragePermission()) {
            File externalFilesDir = appContext.getExternalFilesDir(null);
            // getExternalFilesDir returns null when shared storage is unavailable, and then key 12
            // is not reported.
            if (externalFilesDir != null) {
                reportInfo(12, externalFilesDir.getPath());
            }
        }
    }

    private static void startProfilerUpload() {
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, "6341b5294262da2f973dc998887f3eeb") != null) {
            return;
        }
        // The upload only starts when the profiler package is installed; otherwise native reporting is stopped.
        try {
            appContext.getPackageManager().getPackageInfo("com.bytedance.gameprotect.profiler", 0);
            // The upload runs on its own thread so init returns without waiting for it; the thread
            // reads the static appContext already set by init.
            new Thread(new Runnable() {
                public static ChangeQuickRedirect patchRedirect;

                @Override // java.lang.Runnable
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "e6c0d7371cfd677db17a033bd7460402") != null) {
                        return;
                    }
                    ProfilerManager.getInstance().startUpload(((Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(AppRuntime.appContext, "jaldalix.plugin.union"), Context.class, "jaldalix.plugin.union")).getPackageName());
                }
            }).start();
        } catch (Exception unused) {
            new NativeDataHelp().stopReport();
        }
    }

    private static boolean isMainThread() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "c368e2a44c56941fa3e426c04035bb02");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // True only when the calling thread is the main looper's thread.
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }
}
