/*
 * Finds the process's foreground activity by reading android.app.ActivityThread's mActivities map
 * through reflection, then uses it to reach that activity's window decor view, its display metrics
 * and a flat list of the views under it. getDecorView, findViewByPrefix and getDisplayMetrics all
 * start from getCurrentActivity, so each returns null when no unpaused record is found or the
 * reflection fails. The other helpers report the class name of an Instrumentation reached through
 * a static accessor, and which of a fixed set of framework methods carry the native modifier. Each
 * method first passes its call to PatchProxy with patchRedirect and returns that result when it is
 * non-null.
 */
package jaldalix.optional.union;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.Debug;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.bytedance.gameprotect.GameProtect;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppWindowUtils {
    /**
     * Shared by every method here: when PatchProxy.proxy gives back a non-null PatchProxyResult
     * for it, the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect patchRedirect;

    // Returns the first non-paused activity held by the ActivityThread.
    public static Activity getCurrentActivity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object) null, patchRedirect, true, "59a2324cc6e09bf6d7d2d123d924d7ee");
        if (result != null) {
            return (Activity) result.result;
        }
        try {
            Class<?> cls = ZeusTransformUtils.forName("android.app.ActivityThread", "jaldalix.plugin.union");
            // currentActivityThread is static, so it is invoked with a null receiver, and its
            // result is the object whose mActivities field is read next.
            Object invoke = cls.getMethod("currentActivityThread", new Class[0]).invoke(null, new Object[0]);
            Field declaredField = cls.getDeclaredField("mActivities");
            declaredField.setAccessible(true);
            // With more than one unpaused record, the first one met in the map's iteration order
            // is returned.
            for (Object obj : ((Map) ZeusTransformUtils.preCheckCast(declaredField.get(invoke), Map.class, "jaldalix.plugin.union")).values()) {
                Class<?> cls2 = obj.getClass();
                // Each map value is an activity record whose private paused and activity fields
                // are read by reflection; if either field is missing, the exception ends the whole
                // search with null.
                Field declaredField2 = cls2.getDeclaredField("paused");
                declaredField2.setAccessible(true);
                if (!declaredField2.getBoolean(obj)) {
                    Field declaredField3 = cls2.getDeclaredField("activity");
                    declaredField3.setAccessible(true);
                    return (Activity) ZeusTransformUtils.preCheckCast(declaredField3.get(obj), Activity.class, "jaldalix.plugin.union");
                }
            }
            return null;
        } catch (Throwable unused) {
            return null;
        }
    }

    // A single space selects the decor view itself.
    public static View findViewByPrefix(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, (Object) null, patchRedirect, true, "a7eb62bf912e25f8516bba370c974c26");
        if (result != null) {
            return (View) result.result;
        }
        View decorView = getDecorView();
        if (decorView == null) {
            return null;
        }
        // A null prefix throws here, because equals is called on it.
        if (str.equals(" ")) {
            return decorView;
        }
        // The list is in depth-first pre-order, so a parent is tested before its children, and an
        // earlier child's whole subtree before a later sibling.
        List<View> collectChildViews = collectChildViews(decorView);
        for (int i = 0; i < collectChildViews.size(); i++) {
            View view = (View) ZeusTransformUtils.preCheckCast(collectChildViews.get(i), View.class, "jaldalix.plugin.union");
            // Matching uses View.toString(), which by default starts with the class name, so a
            // prefix such as "android.widget.FrameLayout" matches any view of that class;
            // subclasses that override toString follow their own format.
            if (view.toString().startsWith(str)) {
                return view;
            }
        }
        return null;
    }

    /**
     * Calls the static no-argument method str2 on class str, reads field str3 from the object it
     * returns, and gives the runtime class name of the Instrumentation stored there. For example,
     * android.app.ActivityThread, currentActivityThread and mInstrumentation name the
     * instrumentation the process runs with.
     */
    public static String getInstrumentationClassName(String str, String str2, String str3) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str, str2, str3}, (Object) null, patchRedirect, true, "e03ca79f30d3b4f8499dce6c9312b1b5");
        if (result != null) {
            return (String) result.result;
        }
        String str4 = "";
        try {
            Class<?> cls = ZeusTransformUtils.forName(str, "jaldalix.plugin.union");
            Method declaredMethod = cls.getDeclaredMethod(str2, new Class[0]);
            declaredMethod.setAccessible(true);
            Object invoke = declaredMethod.invoke(null, new Object[0]);
            Field declaredField = cls.getDeclaredField(str3);
            declaredField.setAccessible(true);
            // A null field value makes getClass throw, so the caller gets the empty string, the
            // same as for a missing class, method or field.
            return ((Instrumentation) ZeusTransformUtils.preCheckCast(declaredField.get(invoke), Instrumentation.class, "jaldalix.plugin.union")).getClass().getName();
        } catch (Throwable unused) {
            return str4;
        }
    }

    /**
     * Recursively flattens the subtree below view, without view itself, in depth-first pre-order;
     * a view that is not a ViewGroup gives an empty list. For a root holding A, whose children are
     * B and C, followed by D, the result is [A, B, C, D].
     */
    public static List<View> collectChildViews(View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, (Object) null, patchRedirect, true, "183209dcae2770977dc704d509b35451");
        if (result != null) {
            return (List) result.result;
        }
        ArrayList arrayList = new ArrayList();
        if (ZeusTransformUtils.instanceOf(view, ViewGroup.class)) {
            ViewGroup viewGroup = (ViewGroup) ZeusTransformUtils.preCheckCast(view, ViewGroup.class, "jaldalix.plugin.union");
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View childAt = viewGroup.getChildAt(i);
                arrayList.add(childAt);
                arrayList.addAll(collectChildViews(childAt));
            }
        }
        return arrayList;
    }

    public static View getDecorView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object) null, patchRedirect, true, "88cade71c21a26812f0cf36e2e23381a");
        if (result != null) {
            return (View) result.result;
        }
        Activity activity = (Activity) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(getCurrentActivity(), "jaldalix.plugin.union"), Activity.class, "jaldalix.plugin.union");
        if (activity == null) {
            return null;
        }
        // Each missing link (no activity, no window) ends the chain with null instead of throwing.
        Window window = activity.getWindow();
        if (window == null) {
            return null;
        }
        return window.getDecorView();
    }

    public static DisplayMetrics getDisplayMetrics() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object) null, patchRedirect, true, "bbb1fb9faa23f9ad017da584f30f1d3b");
        if (result != null) {
            return (DisplayMetrics) result.result;
        }
        Activity activity = (Activity) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(getCurrentActivity(), "jaldalix.plugin.union"), Activity.class, "jaldalix.plugin.union");
        if (activity == null) {
            return null;
        }
        // The metrics come from the current activity's resources, so they follow that activity's
        // configuration.
        Resources resources = ZeusTransformUtils.getResources(activity, "jaldalix.plugin.union");
        if (resources == null) {
            return null;
        }
        return resources.getDisplayMetrics();
    }

    // Comma-separated names of the checked framework methods that are currently declared native.
    public static String getNativeMethodNames() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object) null, patchRedirect, true, "46aa952056e706a6b33967794ae0090c");
        if (result != null) {
            return (String) result.result;
        }
        ArrayList arrayList = new ArrayList();
        StringBuilder sb = new StringBuilder();
        // All checks share one try, so the first lookup that throws, such as a method absent on
        // this platform level, stops the remaining checks and keeps only the names already
        // collected.
        try {
            if (Modifier.isNative(TelephonyManager.class.getDeclaredMethod("getDeviceId", new Class[0]).getModifiers())) {
                arrayList.add("getDeviceId");
            }
            if (Modifier.isNative(TelephonyManager.class.getDeclaredMethod("getSubscriberId", new Class[0]).getModifiers())) {
                arrayList.add("getSubscriberId");
            }
            if (Modifier.isNative(System.class.getDeclaredMethod("getProperty", String.class).getModifiers())) {
                arrayList.add("getProperty");
            }
            if (Modifier.isNative(Debug.class.getDeclaredMethod("isDebuggerConnected", new Class[0]).getModifiers())) {
                arrayList.add("isDebuggerConnected");
            }
            if (Modifier.isNative(WifiInfo.class.getDeclaredMethod("getMacAddress", new Class[0]).getModifiers())) {
                arrayList.add("getMacAddress");
            }
            if (Modifier.isNative(WifiInfo.class.getDeclaredMethod("getBSSID", new Class[0]).getModifiers())) {
                arrayList.add("getBSSID");
            }
            if (Modifier.isNative(WifiInfo.class.getDeclaredMethod("getSSID", new Class[0]).getModifiers())) {
                arrayList.add("getSSID");
            }
            if (Modifier.isNative(ConnectivityManager.class.getDeclaredMethod("getActiveNetworkInfo", new Class[0]).getModifiers())) {
                arrayList.add("getActiveNetworkInfo");
            }
            // NetworkRequest.Builder exists from API 21, so on older levels this check is skipped
            // without touching the class.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Modifier.isNative(NetworkRequest.Builder.class.getDeclaredMethod("addTransportType", new Class[]{Integer.TYPE}).getModifiers())) {
                arrayList.add("addTransportType");
            }
            if (Modifier.isNative(Thread.class.getDeclaredMethod("getStackTrace", new Class[0]).getModifiers())) {
                arrayList.add("getStackTrace");
            }
            if (Modifier.isNative(GameProtect.class.getDeclaredMethod("getPayEnv", new Class[0]).getModifiers())) {
                arrayList.add("getPayEnv");
            }
        } catch (Exception unused) {
        }
        // Joins the names with commas and no trailing separator: [getDeviceId, getSSID] becomes
        // "getDeviceId,getSSID", and no matches give the empty string.
        for (int i = 0; i < arrayList.size(); i++) {
            if (i == arrayList.size() - 1) {
                sb.append((String) ZeusTransformUtils.preCheckCast(arrayList.get(i), String.class, "jaldalix.plugin.union"));
            } else {
                sb.append((String) ZeusTransformUtils.preCheckCast(arrayList.get(i), String.class, "jaldalix.plugin.union"));
                sb.append(",");
            }
        }
        return sb.toString();
    }
}
