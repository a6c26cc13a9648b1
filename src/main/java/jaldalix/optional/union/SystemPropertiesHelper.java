/*
 * Reads Android system properties as strings, ints, longs and booleans. Each getter calls
 * android.os.SystemProperties directly. If that throws anything, it prints the stack trace and
 * retries by reflection on a lazily created SystemProperties instance, looking up get, getInt,
 * getLong or getBoolean by name. An IllegalArgumentException from the retry is rethrown. Any other
 * retry failure gives the caller's default, or an empty string for the one-argument getProperty.
 */
package jaldalix.optional.union;

import android.os.SystemProperties;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import java.lang.reflect.Method;

public class SystemPropertiesHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created at most once per helper and then reused. It stays null if creation failed, so the
     * next fallback tries again.
     */
    private Object systemProperties;

    /**
     * Package-private, so instances come from this package, such as the one MiuiUtils keeps.
     */
    SystemPropertiesHelper() {
    }

    private Object getSystemPropertiesInstance() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "68c2ae8155760f4b488554b3f83c2021");
        if (patchResult != null) {
            return patchResult.result;
        }
        // Double-checked creation: the outer test skips the lock once the instance exists, and the
        // inner one stops two threads that both passed the outer test from each creating one. The
        // lock is the class object, shared by all helpers.
        if (systemProperties == null) {
            synchronized (SystemPropertiesHelper.class) {
                if (systemProperties == null) {
                    try {
                        systemProperties = ZeusTransformUtils.forName("android.os.SystemProperties",
                                "jaldalix.plugin.union").newInstance();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return systemProperties;
    }

    public String getProperty(String key) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false,
                "bf6e19f6e3cc603ea494d461f0c6fbe5");
        if (patchResult != null) {
            return (String) patchResult.result;
        }
        try {
            return SystemProperties.get(key);
        } catch (Throwable e) {
            e.printStackTrace();
            // fall back to calling SystemProperties through reflection
            try {
                Object systemProperties = getSystemPropertiesInstance();

                // get is static, and Method.invoke ignores the receiver for static methods, so the
                // instance here only serves to reach the class.
                Method methodGet = systemProperties.getClass().getMethod("get", String.class);

                return (String) ZeusTransformUtils.preCheckCast(methodGet.invoke(systemProperties, key),
                        String.class, "jaldalix.plugin.union");
            } catch (IllegalArgumentException e1) {
                throw e1;
            } catch (Throwable e1) {
                // Every other failure, including a null instance, reads as an empty string.
                return "";
            }
        }
    }

    /**
     * Same direct-then-reflective path as getProperty(String), but using the two-argument get and
     * returning def on any failure other than IllegalArgumentException.
     */
    public String getProperty(String key, String def) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{key, def}, this, changeQuickRedirect, false,
                "7b0d9fc4ea145658afbfca236f81d7cc");
        if (patchResult != null) {
            return (String) patchResult.result;
        }
        try {
            return SystemProperties.get(key, def);
        } catch (Throwable e) {
            e.printStackTrace();
            // fall back to calling SystemProperties through reflection
            try {
                Object systemProperties = getSystemPropertiesInstance();

                Method methodGet = systemProperties.getClass().getMethod("get", String.class, String.class);

                return (String) ZeusTransformUtils.preCheckCast(methodGet.invoke(systemProperties, key, def),
                        String.class, "jaldalix.plugin.union");
            } catch (IllegalArgumentException e1) {
                throw e1;
            } catch (Throwable e1) {
                return def;
            }
        }
    }

    /**
     * def is boxed for the proxy call. On the reflective path, result starts as def and keeps it
     * unless getInt succeeds, so getIntProperty(key, 5) failing on both paths returns 5.
     */
    public Integer getIntProperty(String key, int def) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{key, new Integer(def)}, this,
                changeQuickRedirect, false, "95025250e26efb094d38af888b907791");
        if (patchResult != null) {
            return (Integer) patchResult.result;
        }
        try {
            return SystemProperties.getInt(key, def);
        } catch (Throwable e) {
            e.printStackTrace();
            Object result = def;

            // fall back to calling SystemProperties through reflection
            try {
                Object systemProperties = getSystemPropertiesInstance();

                Method methodGet = systemProperties.getClass().getMethod("getInt", String.class, int.class);

                result = ZeusTransformUtils.preCheckCast(methodGet.invoke(systemProperties, key, def),
                        Integer.class, "jaldalix.plugin.union");
            } catch (IllegalArgumentException e1) {
                throw e1;
            } catch (Throwable e1) {
                result = def;
            }

            return (Integer) result;
        }
    }

    /**
     * Long counterpart of getIntProperty, with def boxed as a Long for the proxy and used as the
     * fallback result.
     */
    public Long getLongProperty(String key, long def) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{key, new Long(def)}, this,
                changeQuickRedirect, false, "aba3b831287e517ba405163b59cbe0d1");
        if (patchResult != null) {
            return (Long) patchResult.result;
        }
        try {
            return SystemProperties.getLong(key, def);
        } catch (Throwable e) {
            e.printStackTrace();
            Object result = def;

            // fall back to calling SystemProperties through reflection
            try {
                Object systemProperties = getSystemPropertiesInstance();

                Method methodGet = systemProperties.getClass().getMethod("getLong", String.class, long.class);

                result = ZeusTransformUtils.preCheckCast(methodGet.invoke(systemProperties, key, def),
                        Long.class, "jaldalix.plugin.union");
            } catch (IllegalArgumentException e1) {
                throw e1;
            } catch (Throwable e1) {
                result = def;
            }

            return (Long) result;
        }
    }

    /**
     * The proxy receives def as a Byte, 1 for true and 0 for false, rather than as a Boolean. The
     * reflective fallback otherwise matches getIntProperty.
     */
    public Boolean getBooleanProperty(String key, boolean def) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{key, new Byte(def ? (byte) 1 : (byte) 0)},
                this, changeQuickRedirect, false, "be02130ea5ce55f91a7af8002da6e49e");
        if (patchResult != null) {
            return (Boolean) patchResult.result;
        }
        try {
            return SystemProperties.getBoolean(key, def);
        } catch (Throwable e) {
            e.printStackTrace();
            Object result = def;

            // fall back to calling SystemProperties through reflection
            try {
                Object systemProperties = getSystemPropertiesInstance();

                Method methodGet = systemProperties.getClass().getMethod("getBoolean", String.class, boolean.class);

                result = ZeusTransformUtils.preCheckCast(methodGet.invoke(systemProperties, key, def),
                        Boolean.class, "jaldalix.plugin.union");
            } catch (IllegalArgumentException e1) {
                throw e1;
            } catch (Throwable e1) {
                result = def;
            }

            return (Boolean) result;
        }
    }
}
