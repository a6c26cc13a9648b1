/*
 * Reads facts about the host app's own package (version name and code, install and update times,
 * label) and keeps a launch timestamp file in the app's data directory. Every method first offers
 * the call to the patch proxy and returns the proxy's result when it is non-null, then wraps the
 * Context for "jaldalix.plugin.union" before using it. The package-based methods share
 * getPackageInfo, and each maps a lookup failure to a fixed default instead of throwing.
 * getLaunchTimestamp depends on getDataDirPath to find where its file lives.
 */
package jaldalix.optional.union;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class PackageInfoUtils {
    /**
     * Patch hook consulted at the top of every method, including the private getPackageInfo.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getVersionName(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "ec02c56993598cf6be6be48846b167e1");
        if (proxy != null) {
            return (String) proxy.result;
        }
        Context context2 = (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.union");
        try {
            return getPackageInfo(context2).versionName;
        } catch (PackageManager.NameNotFoundException unused) {
            // A missing package gives an empty name rather than null or an exception.
            return "";
        }
    }

    public static int getVersionCode(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "a98f3c43289380c8854458b82b7fe1e5");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        Context context2 = (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.union");
        try {
            return getPackageInfo(context2).versionCode;
        } catch (PackageManager.NameNotFoundException unused) {
            // Version code 0 marks a failed lookup.
            return 0;
        }
    }

    public static String getFirstInstallTime(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "b0700042513a95ce0344700f31ecf0ee");
        if (proxy != null) {
            return (String) proxy.result;
        }
        Context context2 = (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.union");
        try {
            return String.valueOf(getPackageInfo(context2).firstInstallTime);
        } catch (PackageManager.NameNotFoundException unused) {
            // Times are milliseconds since the epoch written as decimal text; "0" stands for an
            // unknown time.
            return "0";
        }
    }

    public static String getAppLabel(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "bb408339f235c576e5ff568535592554");
        if (proxy != null) {
            return (String) proxy.result;
        }
        Context context2 = (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.union");
        try {
            // Catches any Exception, not only a missing package, so every failure of the label
            // lookup gives an empty string.
            return String.valueOf(context2.getPackageManager().getApplicationLabel(context2.getApplicationInfo()));
        } catch (Exception unused) {
            return "";
        }
    }

    public static String getLastUpdateTime(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "959d53b24f1fae1897d916cdefeebfa8");
        if (proxy != null) {
            return (String) proxy.result;
        }
        Context context2 = (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.union");
        try {
            return String.valueOf(getPackageInfo(context2).lastUpdateTime);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "0";
        }
    }

    public static String getLaunchTimestamp(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "1bd3cfe654690a39b11af56cee6ab433");
        if (proxy != null) {
            return (String) proxy.result;
        }
        Context context2 = (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.union");
        try {
            // The file is written only when it is absent, so later calls return the time of the
            // first call that created it, not the time of the current launch. For example, a first
            // call at t ms stores and returns t, and every later call reads t back.
            File file = new File(getDataDirPath(context2), "launch_ts.txt");
            if (!file.exists()) {
                String valueOf = String.valueOf(System.currentTimeMillis());
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                try {
                    fileOutputStream.write(valueOf.getBytes());
                } finally {
                    fileOutputStream.close();
                }
                return valueOf;
            }
            // The buffer is sized from the file length, so a stored 13-digit millisecond value is
            // read into 13 bytes and decoded with the default charset.
            byte[] bArr = new byte[((int) file.length())];
            FileInputStream fileInputStream = new FileInputStream(file);
            fileInputStream.read(bArr);
            fileInputStream.close();
            return new String(bArr);
        } catch (IOException e) {
            e.printStackTrace();
            // Any read or write failure yields "0", the same value used for an unknown install
            // time.
            return "0";
        }
    }

    public static String getDataDirPath(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "0fd785baca163b6fe4bc2768ed85ed44");
        if (proxy != null) {
            return (String) proxy.result;
        }
        Context context2 = (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.union");
        // Falls back from the files directory to a private "gpfiles" directory, and then to a path
        // built by hand from the package name.
        if (context2.getFilesDir() != null) {
            return context2.getFilesDir().getAbsolutePath();
        }
        File dir = context2.getDir("gpfiles", 0);
        if (dir != null) {
            return dir.getAbsolutePath();
        }
        String str = "/data/data/" + context2.getApplicationInfo().packageName + "/gpfiles";
        // Only this last branch creates the directory, and the result of mkdirs is not checked.
        new File(str).mkdirs();
        return str;
    }

    private static PackageInfo getPackageInfo(Context context) throws PackageManager.NameNotFoundException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "4cb1a49c0f6ba9dbc1acbef916b2370b");
        if (proxy != null) {
            return (PackageInfo) proxy.result;
        }
        Context context2 = (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.union");
        // Flags 0 requests no optional package details, since only the version and time fields are
        // read from the result.
        return context2.getPackageManager().getPackageInfo(context2.getPackageName(), 0);
    }
}
