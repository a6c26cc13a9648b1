/*
 * Keeps a single UnionReporter that callers reach through getInstance; a nested holder class
 * builds it the first time that class is loaded. Each public method first offers its call to
 * PatchProxy and runs its own body only when that returns null.
 */
package jaldalix.optional.union;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.transform.ZeusTransformUtils;

public class UnionReporter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private UnionReporterConfig config = null;

    /**
     * The JVM initializes this holder class only on first use, and only once even under concurrent
     * calls, so the instance is created on the first getInstance call.
     */
    public static class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final UnionReporter instance = new UnionReporter();
    }

    private UnionReporter() {
    }

    public static UnionReporter getInstance() {
        // A non-null result means a hot patch handled the call.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "a0f4de6cbd021c115241df4cb728677b");
        if (result != null) {
            return (UnionReporter) result.result;
        }
        return InstanceHolder.instance;
    }

    /**
     * Beyond the patch check, this only wraps the given context for the jaldalix.plugin.union plugin;
     * appKey and logLevel reach nothing but PatchProxy.
     */
    public void init(Context context, String appKey, int logLevel) {
        if (PatchProxy.proxy(new Object[]{context, appKey, new Integer(logLevel)}, this, changeQuickRedirect, false, "c075d2d1f4f9c541c9bfd9c869744b66") != null) {
            return;
        }
        Context wrappedContext = (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.union");
    }

    public void report(String content) {
    }

    public void track(String tag, String msg) {
    }
}
