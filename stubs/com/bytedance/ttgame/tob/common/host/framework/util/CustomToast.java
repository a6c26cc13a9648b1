// Stand-in for the host's toast helper.
package com.bytedance.ttgame.tob.common.host.framework.util;

import android.content.Context;
import android.widget.Toast;

public class CustomToast {
    public static void showToast(Context context, int textId) {
        showToast(context, context.getText(textId));
    }

    public static void showToast(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
