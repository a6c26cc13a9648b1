/*
 * Turns login success and failure into JSON, writes an ALogger debug line, and sends the JSON to
 * the monitor service under the "game_debug_monitor" event. Both report paths read the login type
 * and device id from UnionCoreData at call time. They also build status, duration and extra
 * wrappers for recordStatus. recordStatus has an empty body, so only the log line and the monitor
 * call leave this class. The WithoutUid variants pass -1, which the builders treat as "no user
 * id".
 */
package jaldalix.optional.union;

import android.text.TextUtils;

import com.bytedance.ttgame.tob.common.host.base.api.monitor.IMonitorService;
import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger;
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录打点上报
 */
public class LoginReporter {
    public static final String DEVICE_ID = "device_id";
    public static final String ERROR_CODE = "error_code";
    public static final String ERROR_MSG = "error_msg";
    public static final String STATUS = "status";
    public static final String LOGIN_WAY = "login_way";
    public static final String USER_ID = "user_id";
    public static final String SDK_OPEN_ID = "sdk_open_id";
    public static final String DURATION = "duration";
    public static final String EXTRA = "extra";
    private static final String LOG_TAG = "gsdk_login";

    private static final String MONITOR_EVENT_NAME = "game_debug_monitor";

    /**
     * 统计登录成功
     * @param uid
     * @param openId
     * @param duration 登录耗时
     */
    public static void reportLoginSuccess(long uid, String openId, long duration) {
        // The login type is read when the report is made, so it reflects whatever UnionCoreData
        // holds at that moment.
        String loginType = UnionCoreData.getInstance().getLoginType();
        JSONObject successJson = buildSuccessJson(uid, openId, loginType);

        // Status 0 marks success. buildDurationJson drops the key for a negative duration.
        recordStatus(statusAllEvent, buildStatusJson(0), buildDurationJson(duration), buildExtraJson(successJson));
        ALogger.d(LOG_TAG, "gsdk login success uid = " + uid + ", openid = " + openId + ", duration = " + duration);
        // The monitor gets the raw success JSON, which is null if buildSuccessJson caught an
        // exception.
        reportMonitorLog(successJson);
    }

    /**
     * 统计登录成功，不包含userId
     * @param openId
     * @param duration 登录耗时
     */
    public static void reportLoginSuccessWithoutUid(String openId, long duration) {
        // Passing -1 works because buildSuccessJson only adds user_id when it is above 0. For
        // example, -1 or 0 produces a payload with no user_id key.
        reportLoginSuccess(-1, openId, duration);
    }

    /**
     * 统计登录失败
     * @param errorCode
     * @param errorMsg
     * @param userId
     */
    public static void reportLoginFailure(int errorCode, String errorMsg, long userId) {
        String loginType = UnionCoreData.getInstance().getLoginType();
        JSONObject failJson = buildFailureJson(errorCode, errorMsg, loginType, userId);

        // Failures are recorded twice, under the all-status event name and the error event name,
        // both times with status 1 and the error code.
        recordStatus(statusAllEvent, buildStatusErrorJson(1, errorCode), null, buildExtraJson(failJson));
        recordStatus(statusErrorEvent, buildStatusErrorJson(1, errorCode), null, buildExtraJson(failJson));

        // A null or empty message is left out of the log line entirely, not printed as "null".
        if (TextUtils.isEmpty(errorMsg)) {
            ALogger.d(LOG_TAG, "gsdk login fail code = " + errorCode + ", userId = " + userId);
        } else {
            ALogger.d(LOG_TAG, "gsdk login fail code = " + errorCode + ", ErrorMsg = " + errorMsg + ", userId = " + userId);
        }
        reportMonitorLog(failJson);
    }

    /**
     * 统计登录失败，不包含userId
     * @param errorCode
     * @param errorMsg
     */
    public static void reportLoginFailureWithoutUid(int errorCode, String errorMsg) {
        reportLoginFailure(errorCode, errorMsg, -1);
    }

    private static void recordStatus(String name, JSONObject statusJson, JSONObject duration, JSONObject extra) {
        // 不做处理
    }

    /**
     * Holds only the status key; the failure path uses buildStatusErrorJson instead, which also
     * adds error_code.
     */
    private static JSONObject buildStatusJson(int status) {
        JSONObject result = new JSONObject();
        try {
            result.put(STATUS, status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static JSONObject buildStatusErrorJson(int status, int errorCode) {
        JSONObject result = new JSONObject();
        try {
            result.put(STATUS, status);
            result.put(ERROR_CODE, errorCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns null rather than a partial object if any put throws. That null then travels on to
     * reportMonitorLog.
     */
    private static JSONObject buildFailureJson(int errorCode, String errorMsg, String loginType, long userId) {
        JSONObject result = null;
        try {
            result = new JSONObject();
            result.put(DEVICE_ID, UnionCoreData.getInstance().getDeviceId());
            result.put(ERROR_CODE, errorCode);
            result.put(ERROR_MSG, errorMsg);
            result.put(LOGIN_WAY, loginType);
            // Only positive ids are sent. The -1 from reportLoginFailureWithoutUid, or a 0, leaves
            // user_id out.
            if (userId > 0) {
                result.put(USER_ID, userId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    private static JSONObject buildSuccessJson(long userId, String openID, String loginType) {
        JSONObject result = null;
        try {
            result = new JSONObject();
            result.put(DEVICE_ID, UnionCoreData.getInstance().getDeviceId());
            if (userId > 0) {
                result.put(USER_ID, userId);
            }
            result.put(SDK_OPEN_ID, openID);
            result.put(LOGIN_WAY, loginType);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * A negative duration gives an empty object. For example, -5 yields {} and 1200 yields
     * {"duration":1200}.
     */
    private static JSONObject buildDurationJson(long duration) {
        JSONObject result = new JSONObject();
        if (duration >= 0) {
            try {
                result.put(DURATION, duration);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    private static JSONObject buildExtraJson(JSONObject extra) {
        JSONObject result = new JSONObject();
        try {
            result.put(EXTRA, extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    private static void reportMonitorLog(JSONObject data) {
        // The monitor service is looked up through ServiceManager on every call rather than
        // cached, and cast through the plugin's Zeus check.
        IMonitorService iMonitorService = (IMonitorService) ZeusTransformUtils.preCheckCast(ServiceManager.getService(IMonitorService.class), IMonitorService.class, "jaldalix.plugin.union");
        iMonitorService.monitorCommonLog(MONITOR_EVENT_NAME, data);
    }

    /**
     * These event names are public, non-final statics read at report time, so reassigning them
     * changes the names used by later reports.
     */
    public static String statusAllEvent = "login_gsdk_status_all";
    public static String statusErrorEvent = "login_gsdk_status_error";
}
