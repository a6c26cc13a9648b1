/*
 * Measures how long named steps of login and payment flows take and reports each duration as an
 * analytics event. A caller first calls registerStart for a method and step, may add per-method
 * extra fields with putParams, and later calls reportTimeCost or one of the sendResult variants.
 * Those consume the start stamp, merge in common user fields and the extras, and send an event
 * named after the method. Start stamps live in registeredStarts keyed by method and step, and
 * extras live in pendingParams keyed by method; both are static and shared across threads.
 */
package jaldalix.optional.union;

import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger;
import com.bytedance.ttgame.tob.common.host.framework.util.StringUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TimeCostReporter {
    private static final String TAG = "TimeCostUtils";
    /**
     * Divides System.nanoTime differences into whole milliseconds.
     */
    private static final long NANOS_PER_MILLI = 1000_000L;

    /**
     * Step names for the login method.
     */
    public interface LoginStep {
        String LOGIN_STEP = "login";
        String LOGIN_REQUEST = "login_request";
    }

    /**
     * Step names for the pay method.
     */
    public interface PayStep {
        String PAY_STEP = "pay";
        String CREATE_ORDER = "create_order";
        String CALL_CASHIER = "call_cashier";
        String PAY_FROM_CASHIER = "pay_from_cashier";
    }

    public static final String LOGIN = "login";
    public static final String PAY = "pay";

    public static final String STEP = "step";
    public static final String COST = "cost";
    public static final String ACCOUNT_TYPE = "account_type";
    public static final String LOGIN_TYPE = "login_type";
    public static final String PASSPORT_UID = "passport_uid";
    public static final String SDK_OPEN_ID = "sdk_open_id";
    public static final String IS_FIRST_LOGIN = "is_first_login";
    public static final String IS_NEW_USER = "is_new_user";

    public static final String RESULT = "result";
    public static final String FAIL_STATUS = "fail_status";
    public static final String FAIL_MSG = "fail_msg";

    public static final String PRODUCT_ID = "product_id";
    public static final String PRODUCT_NAME = "product_name";
    public static final String TOTAL_AMOUNT = "total_amount";
    public static final String ACTUALLY_AMOUNT = "actually_amount";
    public static final String CP_ORDER_ID = "cp_order_id";
    public static final String ORDER_ID = "order_id";
    public static final String OUT_ORDER_ID = "out_order_id";
    public static final String PAY_PATH_METHOD = "pay_path_method";

    public static final String SUCCESS = "success";
    public static final String FAIL = "fail";
    public static final String OLD_PATH = "old_path";
    public static final String NEW_PATH = "new_path";

    private static final String TIME_COST_SUFFIX = "_time_cost";

    /**
     * Start time in nanoseconds per method_step key. An entry is removed when it is reported, so
     * each registration reports at most once.
     */
    private static final ConcurrentHashMap<String, Long> registeredStarts = new ConcurrentHashMap<String, Long>();

    /**
     * Extra fields per method, merged into every report for that method until removeParams drops
     * them; reporting never clears them.
     */
    private static final ConcurrentHashMap<String, HashMap<String, Object>> pendingParams = new ConcurrentHashMap<String, HashMap<String, Object>>();

    public static ChangeQuickRedirect changeQuickRedirect;

    public static void registerStart(String method, String step) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{method, step}, null, changeQuickRedirect, true, "01f6e2cfa2c656494914f3d0914a0259");
        if (patchProxyResult != null) {
            return;
        }

        // Registering the same method and step again replaces the earlier stamp, so the cost is
        // measured from the latest call.
        registeredStarts.put(buildKey(method, step), System.nanoTime());
        ALogger.d(TAG, "register start stamp: " + buildKey(method, step));
    }

    public static void putParams(String method, HashMap<String, Object> params) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{method, params}, null, changeQuickRedirect, true, "fd5b0447fd2f55b54a3b7dd59012b026");
        if (patchProxyResult != null) {
            return;
        }

        ConcurrentHashMap<String, HashMap<String, Object>> concurrentHashMap = TimeCostReporter.pendingParams;
        // The lock makes the get, merge and put one step with respect to other putParams calls and
        // the copy loop in reportTimeCost; removeParams does not take it.
        synchronized (concurrentHashMap) {
            HashMap<String, Object> map = (HashMap<String, Object>) ZeusTransformUtils.preCheckCast(concurrentHashMap.get(method), HashMap.class, "jaldalix.plugin.union");
            if (map == null) {
                map = new HashMap<String, Object>();
            }

            // Later values replace earlier ones for the same key, and params must be non-null. An
            // existing map is changed in place.
            map.putAll(params);
            concurrentHashMap.put(method, map);
        }
    }

    public static void removeParams(String method) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{method}, null, changeQuickRedirect, true, "1780cf1ab3053f682307928a3a68ad3b");
        if (patchProxyResult != null) {
            return;
        }

        pendingParams.remove(method);
    }

    public static void sendResult(String method, String step, boolean success, int failStatus, String failMsg) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{method, step, new Byte(success ? (byte) 1 : 0), new Integer(failStatus), failMsg}, null, changeQuickRedirect, true, "14a6784cb8cd3bf37378b4e4c49f9312");
        if (patchProxyResult != null) {
            return;
        }

        // An empty login type leaves LOGIN_TYPE unset here, so addCommonParams fills it from
        // UnionCoreData.
        sendResultWithLoginType(method, step, success, failStatus, failMsg, "");
    }

    public static void sendResultWithLoginType(String method, String step, boolean success, int failStatus, String failMsg, String loginType) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{method, step, new Byte(success ? (byte) 1 : 0), new Integer(failStatus), failMsg, loginType}, null, changeQuickRedirect, true, "6ea61b4d2e84cccb2394f289cdacb30b");
        if (patchProxyResult != null) {
            return;
        }
        JSONObject params = new JSONObject();

        try {
            // A JSONException from any put is logged, and the report still goes out with the
            // fields added so far.
            params.put(RESULT, success ? SUCCESS : FAIL);
            params.put(FAIL_STATUS, failStatus);
            params.put(FAIL_MSG, failMsg);
            if (StringUtil.isNotNullOrEmpty(loginType)) {
                params.put(LOGIN_TYPE, loginType);
            }
        } catch (JSONException e) {
            ALogger.w(TAG, "send time consuming with result error", e);
        }

        reportTimeCost(method, step, params);
    }

    public static void reportTimeCost(String method, String step, JSONObject params) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{method, step, params}, null, changeQuickRedirect, true, "96a5aa1164771e22bfb3f805d8ccd1ab");
        if (patchProxyResult != null) {
            return;
        }
        // This uses remove, not get, so the stamp is consumed; a second report for the same key
        // finds nothing and only logs a warning.
        Long timeStamp = (Long) ZeusTransformUtils.preCheckCast(registeredStarts.remove(buildKey(method, step)), Long.class, "jaldalix.plugin.union");

        // Without a prior registerStart, nothing is sent.
        if (timeStamp == null) {
            ALogger.w(TAG, "method = " + method + ", step = " + step + " has not registered");
            return;
        }
        ALogger.d(TAG, "send time consuming: " + buildKey(method, step));
        HashMap<String, Object> pendingMap = (HashMap<String, Object>) ZeusTransformUtils.preCheckCast(pendingParams.get(method), HashMap.class, "jaldalix.plugin.union");

        try {
            if (params == null) {
                params = new JSONObject();
            }
            // Common fields go in first, so the pending extras copied below overwrite any common
            // or caller field with the same key.
            addCommonParams(step, timeStamp, params);
            if (pendingMap != null) {
                synchronized (pendingParams) {
                    for (Map.Entry<String, Object> next : pendingMap.entrySet()) {
                        Map.Entry pair = (Map.Entry) ZeusTransformUtils.preCheckCast(next, Map.Entry.class, "jaldalix.plugin.union");
                        // Entries with a null or empty key, or a null value, are skipped.
                        if (StringUtil.isNotNullOrEmpty((String) ZeusTransformUtils.preCheckCast(pair.getKey(), String.class, "jaldalix.plugin.union"))) {
                            if (pair.getValue() != null) {
                                params.put((String) ZeusTransformUtils.preCheckCast(pair.getKey(), String.class, "jaldalix.plugin.union"), pair.getValue());
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A failure while merging is logged, and the event is still sent with what was
            // collected.
            ALogger.w(TAG, "params error", e);
        }

        saveTimeCost(method, params);
    }

    private static void addCommonParams(String step, long timeStamp, JSONObject params) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{step, Long.valueOf(timeStamp), params}, null, changeQuickRedirect, true, "94f9e0e6adf3263b23d992fcff866c5c");
        if (patchProxyResult != null) {
            return;
        }
        try {
            params.put(STEP, step);
            // Example: a stamp 250,000,000 ns old gives cost 250. Integer division truncates, so
            // 1,999,999 ns gives 1.
            params.put(COST, (System.nanoTime() - timeStamp) / NANOS_PER_MILLI);
            params.put(ACCOUNT_TYPE, getAccountType());
            // A login type set by the caller, as sendResultWithLoginType does, is kept; otherwise
            // the stored one is used.
            if (!params.has(LOGIN_TYPE)) {
                params.put(LOGIN_TYPE, UnionCoreData.getInstance().getLoginType());
            }
            params.put(PASSPORT_UID, UnionCoreData.getInstance().getUserId());
            params.put(SDK_OPEN_ID, UnionCoreData.getInstance().getOpenId());
            params.put(IS_FIRST_LOGIN, UnionCoreData.getInstance().getNewGameLoginText());
            // Sent as the string 1 or 0, taken from the pending flag.
            params.put(IS_NEW_USER, UnionCoreData.getInstance().getPendingFlag() ? "1" : "0");
        } catch (Exception e) {
            ALogger.w(TAG, "add common params error", e);
        }
    }

    private static int getAccountType() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "a7fa5830dd937fe4948b164ea575f6c8");
        if (patchProxyResult != null) {
            return (Integer) patchProxyResult.result;
        }

        // Login type 5 maps to account type 0; every other value, including null, maps to 1.
        if ("5".equals(UnionCoreData.getInstance().getLoginType())) {
            return 0;
        }

        return 1;
    }

    private static void saveTimeCost(String method, JSONObject params) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{method, params}, null, changeQuickRedirect, true, "fa36b5c0e37604183da5bef9b2bbc3ec");
        if (patchProxyResult != null) {
            return;
        }
        // The event name is the method plus _time_cost, so method pay sends pay_time_cost.
        UnionCoreData.getInstance().sendLogEvent(method + TIME_COST_SUFFIX, params);
    }

    private static String buildKey(String method, String step) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{method, step}, null, changeQuickRedirect, true, "2abda7165f827aa9e9d642dc9f0186c9");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        // Joins with an underscore, so registerStart("pay", "create_order") stores under
        // pay_create_order. Pairs such as ("a_b", "c") and ("a", "b_c") produce the same key.
        return method + '_' + step;
    }

}
