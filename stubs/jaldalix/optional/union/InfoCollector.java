/* Stand-in for the crash monitor's app-info collector (InfoCollector): debug when the app is debuggable. */
package jaldalix.optional.union;

import android.content.pm.ApplicationInfo;

public class InfoCollector {
    public boolean isDebug() {
        return AppGlobals.getContext() != null
                && (AppGlobals.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
