/*
 * Reports whether an app with a given package name is installed by scanning the package manager's
 * list of installed packages for an exact name match.
 */
package jaldalix.optional.union;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import java.util.List;

public class PackageUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isPackageInstalled(Context context, String packageName) {
        // When PatchProxy returns a result, its boolean is returned and the scan below is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, packageName}, (Object) null, changeQuickRedirect, true, "1162803d198842ef2539f8895a5d4bf4");
        if (result != null) {
            return ((Boolean) result.result).booleanValue();
        } else {
            context = (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.union");
            // A null or empty name, or a null context after wrapping, gives false without querying
            // the package manager.
            if(!TextUtils.isEmpty(packageName) && context != null) {
                // The full installed list is fetched on every call, so the cost grows with the
                // number of installed apps.
                List<PackageInfo> pakageinfos = context.getPackageManager().getInstalledPackages(0);
                if (pakageinfos != null && !pakageinfos.isEmpty()) {
                    for (int i = 0; i < pakageinfos.size(); ++i) {
                        // The match is exact and case-sensitive, so "a.b" does not match "a.b.c".
                        if (packageName.equals(((PackageInfo) ZeusTransformUtils.preCheckCast(pakageinfos.get(i), PackageInfo.class, "jaldalix.plugin.union")).packageName)) {
                            return true;
                        }
                    }
                }
            }
            
            return false;
        }
    }
}
