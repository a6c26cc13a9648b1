/*
 * Reports whether the TTNet class can be loaded through ZeusTransformUtils.forName under the
 * plugin's name. Any Throwable, including a missing class, gives false, unless a non-null patch
 * result answers first.
 */
package jaldalix.optional.union;

import com.bytedance.ttnet.TTNetInit;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.transform.ZeusTransformUtils;

public class TtNetChecker {
    public static ChangeQuickRedirect patchRedirect;

    static boolean isTtNetAvailable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object) null, patchRedirect, true, "4a9eb41ffa2d550b074488a35d1e7d32");
        if (result != null) {
            return ((Boolean) result.result).booleanValue();
        }
        try {
            ZeusTransformUtils.forName(TTNetInit.class.getName(), "jaldalix.plugin.union");
            return true;
        } catch (Throwable unused) {
            return false;
        }
    }
}
