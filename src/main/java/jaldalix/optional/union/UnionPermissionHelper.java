/*
 * Answers whether the app holds a given Android permission, using an application context saved by
 * init. init must run first: until it does, appContext stays null and every check returns false.
 * The named helpers each pass one fixed permission string to hasPermission, which asks
 * ContextCompat.checkSelfPermission. Each method first lets PatchProxy answer and returns its
 * result when that is non-null.
 */
package jaldalix.optional.union;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import jaldalix.android.support.v4.content.ContextCompat;

public class UnionPermissionHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the application context rather than the caller's, wrapped for the jaldalix.plugin.union
     * plugin; only init writes it.
     */
    private static Context appContext;

    public static void init(Context context) {
        // A non-null result means a hot patch handled the call.
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "493e1430d5580af15060b24cd95242f4") != null) {
            return;
        }
        // The given context is wrapped for the plugin, reduced to its application context, then
        // wrapped and cast again before it is stored. A later init call replaces the earlier
        // value.
        appContext = (Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(((Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.union")).getApplicationContext(), "jaldalix.plugin.union"), Context.class, "jaldalix.plugin.union");
    }

    public static boolean hasReadExternalStoragePermission() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "268f0cf43a84a15471bb2a7b477e09c3");
        if (result != null) {
            return (Boolean) result.result;
        }
        return hasPermission("android.permission.READ_EXTERNAL_STORAGE");
    }

    public static boolean hasPermission(String permission) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{permission}, null, changeQuickRedirect, true, "8f65443c92e8f358c6fa2c9a824f69e0");
        if (result != null) {
            return (Boolean) result.result;
        }
        // Read once into a local, so the null check and the permission call use the same value
        // even if init runs at the same time.
        Context context = appContext;
        if (context == null) {
            return false;
        }
        // -1 is PackageManager.PERMISSION_DENIED and 0 is PERMISSION_GRANTED, so a granted
        // permission gives true.
        return -1 != ContextCompat.checkSelfPermission(context, permission);
    }

    public static boolean hasWifiStatePermission() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "642c6f1171634f138da99e86f7338067");
        if (result != null) {
            return (Boolean) result.result;
        }
        return hasPermission("android.permission.ACCESS_WIFI_STATE");
    }

    public static boolean hasPhoneStatePermission() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "47406fb1eda2e6337cf062b700841428");
        if (result != null) {
            return (Boolean) result.result;
        }
        return hasPermission("android.permission.READ_PHONE_STATE");
    }

    public static boolean hasLocationPermission() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "a3bd602ef9fcd4754aacca7ad5e4a0d8");
        if (result != null) {
            return (Boolean) result.result;
        }
        // Only fine location is checked, so an app that holds just coarse location gets false.
        return hasPermission("android.permission.ACCESS_FINE_LOCATION");
    }
}
