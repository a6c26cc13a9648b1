/*
 * Stand-in for the SDK monitor's registry (SDKMonitorUtils): one monitor per product id, with the
 * settings and report addresses, header and extend-params source it was set up with.
 */
package com.bytedance.framwork.core.sdkmonitor;

import android.content.Context;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SDKMonitorUtils {
    private static final Map<String, SDKMonitor> monitors = new HashMap<>();
    public static final Map<String, List<String>> configUrls = new HashMap<>();
    public static final Map<String, List<String>> reportUrls = new HashMap<>();

    public static synchronized SDKMonitor getInstance(String aid) {
        SDKMonitor monitor = monitors.get(aid);
        if (monitor == null) {
            monitor = new SDKMonitor();
            monitors.put(aid, monitor);
        }
        return monitor;
    }

    public static synchronized void setConfigUrl(String aid, List<String> urls) {
        configUrls.put(aid, urls);
    }

    public static synchronized void setDefaultReportUrl(String aid, List<String> urls) {
        reportUrls.put(aid, urls);
    }

    public static void initMonitor(Context context, String aid, JSONObject header, SDKMonitor.IGetExtendParams params) {
        SDKMonitor monitor = getInstance(aid);
        monitor.header = header;
        monitor.extendParams = params;
    }
}
