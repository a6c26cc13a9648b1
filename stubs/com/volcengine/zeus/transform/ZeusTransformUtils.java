// Stand-in for the plug-in loader's transform helper. Outside the loader a plug-in runs in the
// host's own class loader, so every wrapper hands back what it is given.
package com.volcengine.zeus.transform;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class ZeusTransformUtils {
    public static Object wrapperContextForParams(Object obj, Class<?> clazz, String pluginName) {
        return obj;
    }

    public static Object preCheckCast(Object obj, Class<?> clazz, String pluginName) {
        return obj;
    }

    public static Object wrapperContext(Object obj, String pluginName) {
        return obj;
    }

    public static Class<?> forName(String className, String pluginName) throws ClassNotFoundException {
        return Class.forName(className);
    }

    public static Intent registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter,
                                          String pluginName) {
        return context.registerReceiver(receiver, filter);
    }
}
