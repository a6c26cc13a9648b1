/*
 * Loads the ttopenssl native library, returning 0 on success and -1 when loading throws, unless
 * PatchProxy supplies a result.
 */
package jaldalix.optional.union;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class NativeLibraryLoader {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static int loadNativeLibrary() {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, redirect, true, "");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        try {
            System.loadLibrary("ttopenssl");
            return 0;
        } catch (Exception | UnsatisfiedLinkError e) {
            e.printStackTrace();
            return -1;
        }
    }
}
