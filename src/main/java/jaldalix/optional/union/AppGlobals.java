/*
 * Keeps process-wide state for the crash component in static fields: application, context, session
 * manager, start time, session id, flavor, debug and sample settings, extras and the last error.
 * init wires the application, the context and a SessionManager built from the ParamsProvider.
 * getChannel and isLocalTest read that manager, so init must run before them. Storage, session id
 * and extras are created lazily with double-checked locking on volatile fields. Most methods with
 * logic first offer their arguments to PatchProxy and return its result when one is given. The
 * session id feeds generateUniqueId and buildRecordId.
 */
package jaldalix.optional.union;

import android.app.Application;
import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Application-level basic information storage (internal).
 */
public final class AppGlobals {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Appended to each session id and record id, e.g. a random value of 255 gives the session id
     * "ffU".
     */
    public static final String SUFFIX = "U";
    public static final int MAX_ATTEMPTS = 4;
    private static Context context;
    private static Application application;
    private static InfoCollector infoCollector = new InfoCollector();
    private static SessionManager sessionManager;

    private static long startTime;
    private static Reporter reporter = new Reporter();
    private static volatile Storage storage = null;
    private static volatile String sessionId = null;
    private static Object lock = new Object();

    private static String flavor = "default";
    private static boolean debugMode = false;

    /**
     * Null until the first putExtra, so getExtras can return null.
     */
    private static volatile ConcurrentHashMap<Integer, String> extras;

    /**
     * Stays 0 until setError is called.
     */
    private static volatile int errorCode = 0;
    private static volatile String errorMessage;
    private static int sampleRate = 0;

    public static SessionManager getSessionManager() {
        return sessionManager;
    }

    /**
     * Returns the shared reporter.
     */
    public static Reporter getReporter() {
        return reporter;
    }

    public static Storage getStorage() {
        // Hot-patch hook: a loaded patch may supply the result
        Object[] args = new Object[0];
        PatchProxyResult proxy = PatchProxy.proxy(args, null, changeQuickRedirect, true, "e20fefe01c20fbc76f46ad8693fd144a");
        if (proxy != null) {
            return (Storage) proxy.result;
        }
        // The volatile read lets threads skip the lock once storage exists. Storage is built from
        // the context present at the first call, so that call should come after init; later
        // context changes do not reach it.
        if (storage == null) {
            synchronized (AppGlobals.class) {
                if (storage == null) {
                    storage = new Storage(context);
                }
            }
        }
        return storage;
    }

    /**
     * Sets the application.
     */
    static void setApplication(Application application) {
        Object[] args = new Object[]{application};
        PatchProxyResult proxy = PatchProxy.proxy(args, null, changeQuickRedirect, true, "e39e098a4c99c347688aa731819a0a0b");
        if (proxy != null) {
            return;
        }
        // Wrap for the plugin's context
        application = (Application) ZeusTransformUtils.wrapperContextForParams(application,
                Application.class, "jaldalix.plugin.union");
        // When wrapping yields null, the previously stored application is kept.
        if (application != null) {
            AppGlobals.application = application;
        }
    }

    /**
     * Initialization; do not call directly.
     */
    static void init(Application application, Context context, ParamsProvider setting) {
        Object[] args = new Object[]{application, context, setting};
        PatchProxyResult proxy = PatchProxy.proxy(args, null, changeQuickRedirect, true, "63aec3b1745f2233a7680805de1e414e");
        if (proxy != null) {
            return;
        }
        // Each argument is replaced by its wrapped form before it is stored, so the fields and the
        // SessionManager receive the wrapped objects.
        application = (Application) ZeusTransformUtils.wrapperContextForParams(application,
                Application.class, "jaldalix.plugin.union");
        context = (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class,
                "jaldalix.plugin.union");
        setting = (ParamsProvider) ZeusTransformUtils.wrapperContextForParams(setting, ParamsProvider.class,
                "jaldalix.plugin.union");

        // Each call to init resets the start time and creates a fresh session id, replacing any id
        // that getSessionId created lazily before init.
        startTime = System.currentTimeMillis();
        AppGlobals.context = context;
        AppGlobals.application = application;
        AppGlobals.sessionManager = new SessionManager(context, setting);
        sessionId = Long.toHexString(new Random().nextLong()) + SUFFIX;
    }

    public static boolean isLocalTest() {
        Object[] args = new Object[0];
        PatchProxyResult proxy = PatchProxy.proxy(args, null, changeQuickRedirect, true, "8ea4d5ac28a9486f2686b88e2f862f11");
        if (proxy != null) {
            return (boolean) proxy.result;
        }
        // Both conditions must hold, e.g. in debug a channel "x_local_test_y" passes, but
        // "unknown" does not.
        return (getInfoCollector().isDebug() && getChannel().contains("local_test"));
    }

    /**
     * Builds a unique id prefixed with the session id.
     */
    public static String generateUniqueId() {
        Object[] args = new Object[0];
        PatchProxyResult proxy = PatchProxy.proxy(args, null, changeQuickRedirect, true, "6b7c200e843e3dd85f040aef4ade369a");
        if (proxy != null) {
            return (String) proxy.result;
        }
        // Unlike the session id, the random part gets no suffix, e.g. session "1aU" and random 255
        // give "1aU_ff"; uniqueness within a session rests on the random value.
        return getSessionId() + "_" + Long.toHexString(new Random().nextLong());
    }

    public static String buildRecordId(long logTime, CrashType executor) {
        Object[] args = new Object[]{logTime, executor};
        PatchProxyResult proxy = PatchProxy.proxy(args, null, changeQuickRedirect, true, "d827b98552f577a4f45dd454590b04b7");
        if (proxy != null) {
            return (String) proxy.result;
        } else {
            // executor must be non-null because its name is read; e.g. logTime 42, name "n",
            // session "1aU" and random 255 give "42_n_1aU_ffU".
            return logTime + "_" + executor.getName() + "_" + getSessionId() + "_" + Long.toHexString(new Random().nextLong()) + SUFFIX;
        }
    }

    /**
     * Get Session ID
     */
    public static String getSessionId() {
        Object[] args = new Object[0];
        PatchProxyResult proxy = PatchProxy.proxy(args, null, changeQuickRedirect, true, "c4816c5ee34a9e18c68ac908702ab099");
        if (proxy != null) {
            return (String) proxy.result;
        }
        if (sessionId == null) {
            // Guarded by lock rather than the class monitor, so it does not contend with
            // getStorage or putExtra.
            synchronized (lock) {
                if (sessionId == null) {
                    sessionId = Long.toHexString(new Random().nextLong()) + SUFFIX;
                }
            }
        }
        return sessionId;
    }

    public static Context getContext() {
        return context;
    }

    public static Application getApplication() {
        return application;
    }

    public static InfoCollector getInfoCollector() {
        return infoCollector;
    }

    public static long getStartTime() {
        return startTime;
    }

    public static String getFlavor() {
        return flavor;
    }

    static void setFlavor(String flavor) {
        AppGlobals.flavor = flavor;
    }

    static void setSampleRate(int sampleRate) {
        AppGlobals.sampleRate = sampleRate;
    }

    public static int getSampleRate() {
        return sampleRate;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static String getChannel() {
        Object[] args = new Object[0];
        PatchProxyResult proxy = PatchProxy.proxy(args, null, changeQuickRedirect, true, "48971c9f1cb8fe07ca6f511b76589d62");
        if (proxy != null) {
            return (String) proxy.result;
        }
        // A missing key gives "unknown"; any other value is turned into text with String.valueOf.
        Object channel = getSessionManager().getParams().get("channel");
        return channel == null ? "unknown" : String.valueOf(channel);
    }

    static void setDebugMode(boolean debugMode) {
        AppGlobals.debugMode = debugMode;
    }

    static void putExtra(int bit, String msg) {
        Object[] args = new Object[]{bit, msg};
        PatchProxyResult proxy = PatchProxy.proxy(args, null, changeQuickRedirect, true, "8f0a180fcebea02bb8edf96adfbf8713");
        if (proxy != null) {
            return;
        }
        if (extras == null) {
            synchronized (AppGlobals.class) {
                if (extras == null) {
                    extras = new ConcurrentHashMap<>();
                }
            }
        }
        // ConcurrentHashMap rejects null values, so msg must be non-null; a repeated bit
        // overwrites the earlier message.
        extras.put(bit, msg);
    }

    public static ConcurrentHashMap<Integer, String> getExtras() {
        return extras;
    }

    static void setError(int code, String message) {
        // The two volatile fields are written separately, so a reader running at the same time may
        // pair the new code with the previous message.
        errorCode = code;
        errorMessage = message;
    }

    public static int getErrorCode() {
        return errorCode;
    }

    public static String getErrorMessage() {
        return errorMessage;
    }

}
