/*
 * Stand-in for the maker's common utility library (com.ss.android.common.util.ToolUtils): only the
 * MIUI check MiuiUtils calls, answered from the device maker.
 */
package com.ss.android.common.util;

import android.os.Build;

public class ToolUtils {
    public static boolean isMiui() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
