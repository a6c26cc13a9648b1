/* Stand-in for the crash monitor's app-info collector (InfoCollector): debug when the app is debuggable. */
package jaldalix.optional.union;

import com.bytedance.ttgame.tob.common.host.base.api.utils.DebugUtils;

public class InfoCollector {
    public boolean isDebug() {
        return DebugUtils.isDebug(AppGlobals.getContext());
    }
}
