// Stand-in for the plug-in loader's transform helper. Outside the loader a plug-in runs in the
// host's own class loader, so every wrapper hands back what it is given.
package com.volcengine.zeus.transform;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ServiceConnection;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ZeusTransformUtils {
    public static Object wrapperContextForParams(Object obj, Class<?> clazz, String pluginName) {
        return obj;
    }

    public static Object preCheckCast(Object obj, Class<?> clazz, String pluginName) {
        return obj;
    }

    public static <T> T wrapperContext(T obj, String pluginName) {
        return obj;
    }

    public static int mapRes(int id, String type, String name) {
        return id;
    }

    public static Resources getResources(Object owner, String pluginName) {
        if (owner instanceof android.app.Fragment) {
            return ((android.app.Fragment) owner).getResources();
        }
        return ((Context) owner).getResources();
    }

    public static View inflate(LayoutInflater inflater, int layout, ViewGroup root, String pluginName) {
        return inflater.inflate(layout, root);
    }

    public static View inflate(LayoutInflater inflater, int layout, ViewGroup root, boolean attach, String pluginName) {
        return inflater.inflate(layout, root, attach);
    }

    public static boolean instanceOf(Object obj, Class<?> clazz) {
        return clazz.isInstance(obj);
    }

    public static void startActivityForResult(Object owner, Intent intent, int requestCode, String pluginName) {
        if (owner instanceof android.app.Fragment) {
            ((android.app.Fragment) owner).startActivityForResult(intent, requestCode);
        } else {
            ((Activity) owner).startActivityForResult(intent, requestCode);
        }
    }

    public static void startActivity(Object owner, Intent intent, String pluginName) {
        if (owner instanceof android.app.Fragment) {
            ((android.app.Fragment) owner).startActivity(intent);
        } else {
            ((Context) owner).startActivity(intent);
        }
    }

    public static Class<?> forName(String className, String pluginName) throws ClassNotFoundException {
        return Class.forName(className);
    }

    public static Intent registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter,
                                          String pluginName) {
        return context.registerReceiver(receiver, filter);
    }

    public static boolean bindService(Context context, Intent intent, ServiceConnection conn, int flags, String pluginName) {
        return context.bindService(intent, conn, flags);
    }

    public static void unbindService(Context context, ServiceConnection conn, String pluginName) {
        context.unbindService(conn);
    }
}
