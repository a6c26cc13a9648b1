/*
 * Sets up and feeds an SDKMonitor instance looked up by the key "3206". initialize registers its
 * settings and report URLs, a JSON header and a common-params callback. After that, the log
 * methods hand metrics and events to that same instance. logCommon and logEvent wrap their maps
 * for the union plugin, turn them into JSONObjects and forward them to the Raw variants, which
 * call the monitor directly. flushReports pushes out pending data, and every method skips its own
 * body when PatchProxy answers.
 */
package jaldalix.optional.union;

import android.content.Context;

import com.bytedance.framwork.core.sdkmonitor.SDKMonitor;
import com.bytedance.framwork.core.sdkmonitor.SDKMonitorUtils;
import com.bytedance.gameprotect.IlIlllIiI;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UnionMonitor {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Guards initialize so the "3206" monitor is configured once; volatile makes a write from one
     * thread visible to reads in another.
     */
    private static volatile boolean initialized;

    public static void flushReports() {
        // A non-null result means a hot patch handled the call.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "1ca7d03250a658ad045f93afb5cd1c66") != null) {
            return;
        }
        // Both flushes act on the instance under the same "3206" key that initialize configured,
        // buffer first and then report.
        SDKMonitor instance = SDKMonitorUtils.getInstance("3206");
        instance.flushBuffer();
        instance.flushReport();
    }

    public static void initialize(Context context, String appId, String deviceId, String channel) {
        if (PatchProxy.proxy(new Object[]{context, appId, deviceId, channel}, null, changeQuickRedirect, true, "9f3b32eca85aea418b9218f98b7df684") != null) {
            return;
        }
        Context wrappedContext = (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.union");
        // All three must hold: a non-null wrapped context, no earlier completed run, and a
        // non-empty deviceId. If the first two pass, a null deviceId throws NullPointerException
        // instead of being skipped.
        if (wrappedContext != null && !initialized && !deviceId.isEmpty()) {
            SDKMonitorUtils.setConfigUrl("3206", Collections.singletonList("https://monsetting.example/monitor/appmonitor/v2/settings"));
            SDKMonitorUtils.setDefaultReportUrl("3206", Collections.singletonList("https://mon.example/monitor/collect/"));
            JSONObject header = new JSONObject();
            // On a JSONException the trace is printed and setup goes on with the fields already
            // put. A null appId or channel simply leaves that key out, because JSONObject.put
            // removes a key when it is given a null value.
            try {
                header.put("device_id", deviceId);
                header.put("host_aid", appId);
                header.put("sdk_version", "1.14.2");
                header.put("channel", channel);
                header.put("app_version", "1.14.2");
                header.put("update_version_code", 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            SDKMonitorUtils.initMonitor(wrappedContext, "3206", header, new SDKMonitor.IGetExtendParams() {
                public static ChangeQuickRedirect changeQuickRedirect;

                // Each call builds a new map holding only host_appid, which comes from the appId
                // captured when initialize ran.
                public Map<String, String> getCommonParams() {
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "4912c99899a064fddd48bf10176acfc2");
                    if (result != null) {
                        return (Map) result.result;
                    }
                    Map<String, String> params = new HashMap<>();
                    params.put("host_appid", appId);
                    return params;
                }

                public String getSessionId() {
                    return null;
                }
            });
            // Set only after initMonitor returns, so if initMonitor throws, a later initialize
            // call can still try again.
            initialized = true;
            IlIlllIiI.a(15, 0L, new Object[]{null});
        }
    }

    public static void logCommon(String metric, Map<String, String> common) {
        if (PatchProxy.proxy(new Object[]{metric, common}, null, changeQuickRedirect, true, "55cf5c15ffcef11af21fd806f78a67fd") != null) {
            return;
        }
        // If the wrapper yields null, null is passed on rather than an empty JSONObject.
        Map map = (Map) ZeusTransformUtils.wrapperContextForParams(common, Map.class, "jaldalix.plugin.union");
        logCommonRaw(metric, map != null ? new JSONObject(map) : null);
    }

    public static void logEvent(String category, Map<String, Object> metric, Map<String, Object> extra) {
        if (PatchProxy.proxy(new Object[]{category, metric, extra}, null, changeQuickRedirect, true, "88e7998d812fddc7a85eeb27fd9e6fec") != null) {
            return;
        }
        Map map = (Map) ZeusTransformUtils.wrapperContextForParams(metric, Map.class, "jaldalix.plugin.union");
        Map map2 = (Map) ZeusTransformUtils.wrapperContextForParams(extra, Map.class, "jaldalix.plugin.union");
        // log_extra is always null on this path; callers that need it call logEventRaw directly.
        logEventRaw(category, map != null ? new JSONObject(map) : null, map2 != null ? new JSONObject(map2) : null, null);
    }

    public static void logCommonRaw(String metric, JSONObject common) {
        if (PatchProxy.proxy(new Object[]{metric, common}, null, changeQuickRedirect, true, "d637da9c21dd9b123a96bfc7f625b121") != null) {
            return;
        }
        SDKMonitorUtils.getInstance("3206").monitorCommonLog(metric, common);
    }

    public static void logEventRaw(String category, JSONObject metric, JSONObject extra, JSONObject log_extra) {
        if (PatchProxy.proxy(new Object[]{category, metric, extra, log_extra}, null, changeQuickRedirect, true, "afe55512081ad7a50ada974a8e32c174") != null) {
            return;
        }
        SDKMonitorUtils.getInstance("3206").monitorEvent(category, metric, extra, log_extra);
    }
}
