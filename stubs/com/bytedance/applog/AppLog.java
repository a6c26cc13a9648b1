// Stand-in for the analytics SDK: records the events it is given (and logs them).
package com.bytedance.applog;

import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AppLog {
    public static final List<String> events = new ArrayList<>();
    public static final List<JSONObject> params = new ArrayList<>();

    public static synchronized void onEventV3(String event, JSONObject param, int mode) {
        events.add(event);
        params.add(param);
        Log.i("AppLog", event + " " + param);
    }

    public static void flush() {
    }
}
