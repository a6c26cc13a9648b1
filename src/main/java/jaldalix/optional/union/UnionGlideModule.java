/*
 * Configures Glide as an AppGlideModule whose one override turns off manifest module parsing,
 * logging each call unless PatchProxy answers first.
 */
package jaldalix.optional.union;

import com.bumptech.glide.module.AppGlideModule;
import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class UnionGlideModule extends AppGlideModule {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Tag under which ALogger writes the call message.
     */
    public static final String logTag = "UnionGlideModuleImpl";

    @Override
    public boolean isManifestParsingEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "5c05965252efed68673d0a732f9b6505");
        if (result != null) {
            return (Boolean) result.result;
        }
        ALogger.i(logTag, "call method isManifestParsingEnabled");
        return false;
    }
}
