/*
 * Hands out one UnionProvider, creating a DefaultUnionProvider on the first getProvider call and
 * reusing it after that, unless PatchProxy answers first.
 */
package jaldalix.optional.union;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class UnionProviderHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null until getProvider first runs; nothing in this class sets it otherwise.
     */
    private static UnionProvider provider;

    public static UnionProvider getProvider() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "4dae2d89fc13e0dbf96ed1f9bb0a5f9d");
        if (result != null) {
            return (UnionProvider) result.result;
        }
        if (provider == null) {
            provider = new DefaultUnionProvider();
        }

        return provider;
    }
}
