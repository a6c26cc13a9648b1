// Stand-in for the host's debug check: an app built debuggable counts as debug.
package com.bytedance.ttgame.tob.common.host.base.api.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class DebugUtils {
    public static boolean isDebug(Context context) {
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
