/*
 * Watches this process for requests to install another APK that looks like this app, and reports
 * them. installHook replaces the activity-manager binder interface held in an
 * android.util.Singleton with a dynamic proxy, choosing the holder class by Android version, and
 * the proxy forwards every call to the original. When a startActivity call carries an ACTION_VIEW
 * Intent with the APK MIME type and a data Uri, the APK is copied to the cache on the disk IO
 * executor and its package info is read. If it is a different package with this app's label or
 * gamecenter variant, an event is sent with ids, version, MD5 and stack trace.
 */
package jaldalix.optional.union;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger;
import com.bytedance.ttgame.tob.common.host.framework.network.AppExecutors;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class InstallHooker {

    /**
     * Robust hotfix hook: when PatchProxy.proxy returns a non-null result for a method below, that
     * method returns early, or returns the patched result, instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String logTag = "[anti_cp]InstallHooker";
    private static final String apkMimeType = "application/vnd.android.package-archive";
    /**
     * Event name passed to sendLogEvent; the log line after sending prefixes it with osdk_.
     */
    private static final String reportEventName = "anti_change_pkg_report";
    /**
     * This key and the ones below are the JSON field names of the report built in
     * reportPackageChange.
     */
    private static final String passportUidKey = "passport_uid";
    private static final String sdkOpenIdKey = "sdk_open_id";
    private static final String newPkgNameKey = "new_pkg_name";
    private static final String newAppNameKey = "new_app_name";
    private static final String newVersionNameKey = "new_version_name";
    private static final String newVersionCodeKey = "new_version_code";
    private static final String newApkPathKey = "new_apk_path";
    private static final String newApkMd5Key = "new_apk_md5";
    private static final String stackTraceKey = "stack_trace";

    /**
     * Set by installHook and read by the proxy handler when it passes a context to handleIntent;
     * it is reassigned on every installHook call that gets past the null checks, even after the
     * proxy is in place.
     */
    private static Context appContext;
    /**
     * Guards against installing the proxy twice; it stays true even if hook() fails, so a failed
     * hook is not retried in this process.
     */
    private static final AtomicBoolean hookInstalled = new AtomicBoolean(false);

    /**
     * Must run before any interception can happen; a null context returns without touching the
     * flag.
     */
    public static void installHook(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "f66b86582000398233a21f65260612f6") != null) {
            return;
        }
        context = (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.union");
        if (context == null) {
            return;
        }
        appContext = (Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(context.getApplicationContext(), "jaldalix.plugin.union"), Context.class, "jaldalix.plugin.union");
        // The short-circuit order matters: the flag is only set once a non-null application
        // context exists, so a call with a null one does not block a later call.
        if (appContext == null || hookInstalled.getAndSet(true)) {
            return;
        }
        ALogger.i(logTag, "hookInstall, " + appContext);
        AbstractSingletonHook hook;
        // Picks where the binder interface lives:
        // ActivityTaskManager.IActivityTaskManagerSingleton on Q and later,
        // ActivityManager.IActivityManagerSingleton on O and P, and ActivityManagerNative.gDefault
        // below O; for example, API 28 uses ActivityManagerHook.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            hook = new ActivityTaskManagerHook();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            hook = new ActivityManagerHook();
        } else {
            hook = new ActivityManagerNativeHook();
        }
        // hook() logs its own failures and does not rethrow them, so installHook does not throw
        // from this step.
        hook.hook();
    }

    /**
     * Only ACTION_VIEW with exactly the APK MIME type and a non-null data Uri goes on; an Intent
     * without an explicitly set type is ignored, because getType() returns only the type set on
     * the Intent.
     */
    private static void handleIntent(Context appContext, Intent intent) {
        if (PatchProxy.proxy(new Object[]{appContext, intent}, null, changeQuickRedirect, true, "c9ffbdb13443fdd60df3f5708e2a7d1c") != null) {
            return;
        }
        appContext = (Context) ZeusTransformUtils.wrapperContextForParams(appContext, Context.class, "jaldalix.plugin.union");
        if (intent == null || intent.getAction() == null || intent.getType() == null) {
            return;
        }
        final String action = intent.getAction(), type = intent.getType();
        final Uri apkUri = intent.getData();
        if (action.equals(Intent.ACTION_VIEW) && type.equals(apkMimeType) && apkUri != null) {
            // The Exception is created here, on the thread making the startActivity call, so its
            // stack trace records that call path; it is never thrown, only turned into the
            // stack_trace field later.
            parseApkAsync(appContext, apkUri, new Exception("for stackTrace"));
        }
    }

    /**
     * Moves the copy, parse and report work to the disk IO executor, so the intercepted
     * startActivity call is forwarded right after this returns instead of waiting on file work.
     */
    private static void parseApkAsync(Context appContext, Uri apkUri, Exception exception) {
        if (PatchProxy.proxy(new Object[]{appContext, apkUri, exception}, null, changeQuickRedirect, true, "0e56a1cc2e1a7407bdf63f004c477ce1") != null) {
            return;
        }
        // Wrapped once into a final local so the lambda can capture it.
        final Context wrappedContext = (Context) ZeusTransformUtils.wrapperContextForParams(appContext, Context.class, "jaldalix.plugin.union");
        AppExecutors.getInstance().diskIO().execute(() -> {
            parseApkFromUri(wrappedContext, apkUri, exception);
        });
    }

    // Copies the APK behind the Uri to a local file, parses it and deletes the copy.
    private static void parseApkFromUri(Context appContext, Uri apkUri, Exception exception) {
        if (PatchProxy.proxy(new Object[]{appContext, apkUri, exception}, null, changeQuickRedirect, true, "06b18de3b52d1c380a49c2819f477cf0") != null) {
            return;
        }
        appContext = (Context) ZeusTransformUtils.wrapperContextForParams(appContext, Context.class, "jaldalix.plugin.union");
        try {
            // copyUriToPath returns null when the Uri path has no last segment or the copy fails;
            // then nothing is parsed or reported.
            String apkPath = UriToPathUtil.copyUriToPath(appContext, apkUri);
            if (apkPath != null) {
                // parseApkInfo catches its own Throwables, so the delete that follows still runs
                // after a parse or report failure.
                parseApkInfo(appContext, apkPath, exception, apkUri);
                // Delete the temporary apk copy after parsing the apk information
                UriToPathUtil.deleteConvertedFile(apkPath);
            } else {
                ALogger.w(logTag, "parseApkInfoFromUri, cannot get file path from Uri: " + apkUri);
            }
        } catch (Throwable e) {
            // Catches anything thrown by the copy or the delete, so the executor task ends
            // quietly.
            ALogger.w(logTag, "parseApkInfoFromUri, failed", e);
        }
    }

    /**
     * Pre process before reporting anything of new apk install or update.
     *
     * @param exception 用于提供异常栈
     */
    private static void parseApkInfo(Context appContext, String apkPath, Exception exception, Uri apkUri) {
        if (PatchProxy.proxy(new Object[]{appContext, apkPath, exception, apkUri}, null, changeQuickRedirect, true, "a8394def08d1d8824f3a7879b1ef1007") != null) {
            return;
        }
        appContext = (Context) ZeusTransformUtils.wrapperContextForParams(appContext, Context.class, "jaldalix.plugin.union");
        try {
            final PackageManager pckManager = appContext.getPackageManager();
            // With flags 0, only the basic package fields are read; a file that is not a valid
            // package archive gives null and the method stops here.
            final PackageInfo packageInfo = pckManager.getPackageArchiveInfo(apkPath, 0);
            if (packageInfo == null) {
                ALogger.w(logTag, "parseApkInfo failed, packageInfo == null, apkPath: " + apkPath);
                return;
            }
            final ApplicationInfo appInfo = packageInfo.applicationInfo;
            final String pkgName = appInfo.packageName;
            final String versionName = packageInfo.versionName;
            final int versionCode = packageInfo.versionCode;
            final String appName = pckManager.getApplicationLabel(appInfo).toString();
            final String theAppPkgName = appContext.getPackageName();
            // An APK with this app's own package name is treated as an update of itself and is not
            // reported; for example, host com.a.b installing com.a.b stops here.
            if (theAppPkgName == null || pkgName == null || theAppPkgName.equals(pkgName)) {
                ALogger.d(logTag, "parseApkInfo, the same package name: "
                        + theAppPkgName + " " + pkgName);
                return;
            }
            // Only report apks that carry this app's label or whose gamecenter variant is this app.
            final String theAppName = pckManager.getApplicationLabel(pckManager.getApplicationInfo(theAppPkgName, 0)).toString();
            // For example, host package com.a.b.bytedance.gamecenter and APK package com.a.b match
            // on the second test even when the labels differ; any exception from the label lookups
            // lands in the catch below.
            if (theAppName.equals(appName) || theAppPkgName.equals(pkgName + ".bytedance.gamecenter")) {
                reportPackageChange(pkgName, appName, versionName, versionCode, apkPath, apkUri.toString(), exception);
            } else {
                ALogger.d(logTag, "parseApkInfo, another app: " + appName + " " + pkgName);
            }
        } catch (Throwable e) {
            ALogger.w(logTag, "parseApkInfo, failed", e);
        }
    }

    /**
     * Builds and sends one event per matching APK, with the user and open ids read from
     * UnionCoreData at send time; any failure, including reading the local copy for new_apk_md5,
     * is logged and dropped.
     */
    private static void reportPackageChange(String newPkgName,
                                            String newAppName,
                                            String newVersionName,
                                            int newVersionCode,
                                            String newApkPath,
                                            String newApkUri,
                                            Exception exception) {
        if (PatchProxy.proxy(new Object[]{newPkgName, newAppName, newVersionName, Integer.valueOf(newVersionCode), newApkPath, newApkUri, exception}, null, changeQuickRedirect, true, "6fb4d89b5895c51b2d2c1d06931c4e24") != null) {
            return;
        }
        try {
            final JSONObject eventData = new JSONObject();
            eventData.put(passportUidKey, UnionCoreData.getInstance().getUserId());
            eventData.put(sdkOpenIdKey, UnionCoreData.getInstance().getOpenId());
            eventData.put(newPkgNameKey, newPkgName);
            eventData.put(newAppNameKey, newAppName);
            eventData.put(newVersionNameKey, newVersionName);
            eventData.put(newVersionCodeKey, newVersionCode);
            // new_apk_path holds the original Uri string, not the local cache path, which is
            // deleted once parseApkInfo returns.
            eventData.put(newApkPathKey, newApkUri);
            // The MD5 is read from the cache copy, so this must run before parseApkFromUri deletes
            // it; it does, because that delete follows parseApkInfo's return.
            eventData.put(newApkMd5Key, Md5Utils.computeMd5(new File(newApkPath)));
            eventData.put(stackTraceKey, Md5Utils.stackTraceToString(exception));

            UnionCoreData.getInstance().sendLogEvent(reportEventName, eventData);
            ALogger.i(logTag, "reportEvent: osdk_" + reportEventName + "\n" + eventData);
        } catch (Exception e) {
            ALogger.w(logTag, "reportEvent, failed", e);
        }
    }

    // For Android Q+
    public static class ActivityTaskManagerHook extends AbstractSingletonHook {
        /**
         * Redirect field consulted by this class's two overrides.
         */
        public static ChangeQuickRedirect changeQuickRedirect6;

        private ActivityTaskManagerHook() {
            super();
        }

        @Override
        Field getSingletonField() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect6, false, "21252705468a145f3e647771b5f51d8a");
            if (result != null) {
                return (Field) result.result;
            }
            Field field = null;
            try {
                // Reflection failures are swallowed and give null; hook() then logs that the
                // singleton is null and leaves the system interface untouched.
                final Class<?> activityClazz = ZeusTransformUtils.forName("android.app.ActivityTaskManager", "jaldalix.plugin.union");
                field = activityClazz.getDeclaredField("IActivityTaskManagerSingleton");
                field.setAccessible(true);
            } catch (Throwable ignored) {
            }
            return field;
        }

        @Override
        Class<?> getManagerClass() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect6, false, "64ca5741c059e8cf755dc72627eb99d4");
            if (result != null) {
                return (Class) result.result;
            }
            try {
                // A null result here makes hook() log and stop before creating the proxy.
                return ZeusTransformUtils.forName("android.app.IActivityTaskManager", "jaldalix.plugin.union");
            } catch (ClassNotFoundException e) {
                return null;
            }
        }
    }

    // For Android O and P
    public static class ActivityManagerHook extends AbstractSingletonHook {
        public static ChangeQuickRedirect changeQuickRedirect4;

        private ActivityManagerHook() {
            super();
        }

        @Override
        Field getSingletonField() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect4, false, "5463c4b49f038c862b437603ef986ec3");
            if (result != null) {
                return (Field) result.result;
            }
            Field field = null;
            try {
                // ActivityManager is referenced directly, so only the field is looked up
                // reflectively.
                field = ActivityManager.class.getDeclaredField("IActivityManagerSingleton");
                field.setAccessible(true);
            } catch (Throwable ignored) {
            }
            return field;
        }

        @Override
        Class<?> getManagerClass() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect4, false, "d5a3f6ae5d6e9a0be1480a71af5a8ddc");
            if (result != null) {
                return (Class) result.result;
            }
            try {
                // O and P, like older releases, proxy android.app.IActivityManager; only the class
                // holding the singleton differs.
                return ZeusTransformUtils.forName("android.app.IActivityManager", "jaldalix.plugin.union");
            } catch (ClassNotFoundException e) {
                return null;
            }
        }
    }

    // For versions below Android O
    public static class ActivityManagerNativeHook extends AbstractSingletonHook {
        public static ChangeQuickRedirect changeQuickRedirect5;

        private ActivityManagerNativeHook() {
            super();
        }

        @Override
        Field getSingletonField() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect5, false, "c9bc0ed8e3a2db7d9375017e4673d6a4");
            if (result != null) {
                return (Field) result.result;
            }
            Field mInstance = null;
            try {
                final Class<?> singletonClazz = ZeusTransformUtils.forName("android.app.ActivityManagerNative", "jaldalix.plugin.union");
                // hook() treats the value of gDefault as the android.util.Singleton whose content
                // is replaced.
                mInstance = singletonClazz.getDeclaredField("gDefault");
                mInstance.setAccessible(true);
            } catch (Throwable ignored) {
            }
            return mInstance;
        }

        @Override
        Class<?> getManagerClass() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect5, false, "37058dac0c04fab24778898249f88352");
            if (result != null) {
                return (Class) result.result;
            }
            try {
                return ZeusTransformUtils.forName("android.app.IActivityManager", "jaldalix.plugin.union");
            } catch (ClassNotFoundException e) {
                return null;
            }
        }
    }

    /**
     * Subclasses only name the static Singleton field and the interface to proxy, and hook() does
     * the rest. The private constructor limits subclasses to classes nested in InstallHooker.
     */
    public static abstract class AbstractSingletonHook {
        public static ChangeQuickRedirect changeQuickRedirect;

        private AbstractSingletonHook() {
        }

        abstract Field getSingletonField();

        abstract Class<?> getManagerClass();

        /**
         * The field is static, so get(null) reads it without an instance; a null field or an
         * access failure yields null.
         */
        Object getSingletonInstance() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "d635c1f9c2a5212fd4c544a674adb73f");
            if (result != null) {
                return result.result;
            }
            final Field field = getSingletonField();
            if (field != null) {
                try {
                    return field.get(null);
                } catch (IllegalAccessException e) {
                    // ignore
                }
            }
            return null;
        }

        public void hook() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "5baa8907a670da0eed32a4957d04b73f") != null) {
                return;
            }
            try {
                final Object iActivityManagerSingleton = getSingletonInstance();
                if (iActivityManagerSingleton == null) {
                    ALogger.w(logTag, "hook, ignore for iActivityManagerSingleton is null");
                    return;
                }
                // Singleton.get() is called first so the real interface exists and is captured as
                // originInstance; writing mInstance afterwards makes later get() calls hand out
                // the proxy.
                final Class<?> singletonClazz = ZeusTransformUtils.forName("android.util.Singleton", "jaldalix.plugin.union");
                final Method getMethod = singletonClazz.getDeclaredMethod("get");
                getMethod.setAccessible(true);
                final Object originInstance = getMethod.invoke(iActivityManagerSingleton);
                if (originInstance == null) {
                    ALogger.w(logTag, "hook, ignore for originInstance from Singleton.get() is null");
                    return;
                }
                final Class<?> activityManagerClazz = getManagerClass();
                if (activityManagerClazz == null) {
                    ALogger.w(logTag, "hook, ignore for activityManagerClazz is null");
                    return;
                }
                // The proxy implements only the manager interface, uses the original's class
                // loader, and routes every call to invokeHooked with originInstance bound in.
                final Object proxyInstance = Proxy.newProxyInstance(
                        originInstance.getClass().getClassLoader(),
                        new Class<?>[]{activityManagerClazz},
                        (Object proxy, Method method, Object[] args) -> {
                            return invokeHooked(originInstance, proxy, method, args);
                        });
                // Change IActivityManager of obtained from *Singleton to virtual proxy instance
                final Field mInstance = singletonClazz.getDeclaredField("mInstance");
                mInstance.setAccessible(true);
                mInstance.set(iActivityManagerSingleton, proxyInstance);
                ALogger.i(logTag, "hook success");
            } catch (Throwable e) {
                // Any reflection error before the final set leaves the original interface in place
                // and is only logged.
                ALogger.w(logTag, "hook failed", e);
            }
        }

        /**
         * Runs on the caller's thread for every call on the proxied interface; it never changes
         * arguments or results and only looks at startActivity.
         */
        private static Object invokeHooked(Object originInstance, Object proxy, Method method, Object[] args) throws Throwable {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{originInstance, proxy, method, args}, null, changeQuickRedirect, true, "a9c4417f4337887d0ebaba6072409bfe");
            if (result != null) {
                return result.result;
            }
            ALogger.d(logTag, "hooked invoke, methodName: " + method.getName() + " args: " + Arrays.toString(args));
            // The name match covers every startActivity overload; the first argument that is an
            // Intent is taken, and the scan stops there.
            if ("startActivity".equals(method.getName())) {
                if (args != null) {
                    Intent intent = null;
                    for (Object arg : args) {
                        if (ZeusTransformUtils.instanceOf(arg, Intent.class)) {
                            intent = (Intent) ZeusTransformUtils.preCheckCast(arg, Intent.class, "jaldalix.plugin.union");
                            break;
                        }
                    }
                    if (intent != null) {
                        // Passes the static appContext from installHook; the file work is
                        // asynchronous, so the forward below is not delayed.
                        handleIntent((Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(appContext, "jaldalix.plugin.union"), Context.class, "jaldalix.plugin.union"), intent);
                    }
                }
            }
            try {
                // Forwarding the same args keeps the system call unchanged; unwrapping
                // InvocationTargetException lets the caller see the exception the real method
                // threw instead of the reflective wrapper.
                return method.invoke(originInstance, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        }
    }

}
