// Stand-in for the host's unit helper: converts dp to pixels with the context's display density.
package com.bytedance.ttgame.tob.common.host.framework.util;

import android.content.Context;

public class DpUtils {
    /**
     * Rounded to the nearest pixel. A null context uses density 1.
     */
    public static int dip2px(Context context, float dp) {
        float density = context == null ? 1f : context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
