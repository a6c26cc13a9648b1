// Stand-in for the host's key-value cache: SharedPreferences of the app context.
package com.bytedance.ttgame.tob.common.host.framework.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.ttgame.tob.common.host.Host;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class CachedDataUtils {
    public static String ownerTag = "";

    private static SharedPreferences prefs() {
        return Host.appContext.getSharedPreferences("host_cached_data", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public static String getString(String key) {
        return getString(key, null);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static long getLong(String key, long def) {
        return prefs().getLong(key, def);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    /** A list kept as a JSON array of strings; null when nothing is kept under the key. */
    public static List<String> getList(String key) {
        String json = prefs().getString(key, null);
        return json == null ? null : new Gson().fromJson(json, new TypeToken<List<String>>() { }.getType());
    }

    public static void setList(String key, List<String> list) {
        prefs().edit().putString(key, new Gson().toJson(list)).apply();
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }

    public static int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }
}
