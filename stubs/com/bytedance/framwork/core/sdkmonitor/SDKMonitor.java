/*
 * Stand-in for the SDK monitor (SDKMonitor) of one product id: records the common logs and events
 * it is given, each with the common params of its extend-params source; a flush moves the buffered
 * records to the reported ones.
 */
package com.bytedance.framwork.core.sdkmonitor;

import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SDKMonitor {
    public final List<String> buffer = new ArrayList<>();
    public final List<String> reported = new ArrayList<>();
    JSONObject header;
    IGetExtendParams extendParams;

    public interface IGetExtendParams {
        Map<String, String> getCommonParams();

        String getSessionId();
    }

    public synchronized void monitorCommonLog(String logType, JSONObject log) {
        record("common " + logType + " " + log);
    }

    public synchronized void monitorEvent(String serviceName, JSONObject category, JSONObject metric, JSONObject logExtra) {
        record("event " + serviceName + " " + category + " " + metric + " " + logExtra);
    }

    private void record(String entry) {
        Map<String, String> common = extendParams == null ? null : extendParams.getCommonParams();
        buffer.add(entry + " " + common);
        Log.i("SDKMonitor", entry);
    }

    public synchronized void flushBuffer() {
        reported.addAll(buffer);
        buffer.clear();
    }

    public synchronized void flushReport() {
        Log.i("SDKMonitor", reported.size() + " records reported for " + header);
    }
}
