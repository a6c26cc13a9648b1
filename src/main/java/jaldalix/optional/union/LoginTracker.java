package jaldalix.optional.union;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tracks login outcomes as log events sent through UnionCoreData. Failures of every step go to
 * one event with the step in "fail_stage" (for example "bsdk_fail", "passport_fail",
 * "switch_account_fail", "phonecode_fail"); successes, durations, logout and account switch have
 * their own events. Durations are in milliseconds. A null string argument leaves its key out.
 */
public class LoginTracker {

    public static final String EVENT_LOGIN_SUCCESS = "sdk_login_success";
    public static final String EVENT_LOGIN_FAIL = "sdk_login_fail";
    public static final String EVENT_AUTO_LOGIN_SUCCESS = "sdk_auto_login_success";
    public static final String EVENT_LOGIN_DURATION = "sdk_login_duration";
    public static final String EVENT_LOGOUT = "sdk_logout";
    public static final String EVENT_SWITCH_ACCOUNT_SUCCESS = "sdk_switch_account_success";

    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_USER_TYPE = "user_type";
    public static final String KEY_DURATION = "duration";
    public static final String KEY_ERROR_CODE = "error_code";
    public static final String KEY_DETAIL_CODE = "detail_code";
    public static final String KEY_ERROR_MSG = "error_msg";
    public static final String KEY_FAIL_STAGE = "fail_stage";

    private LoginTracker() {
    }

    public static void trackLoginSuccess(long userId, String userType, long duration) {
        sendUserEvent(EVENT_LOGIN_SUCCESS, userId, userType, duration);
    }

    public static void trackAutoLoginSuccess(long userId, String userType, long duration) {
        sendUserEvent(EVENT_AUTO_LOGIN_SUCCESS, userId, userType, duration);
    }

    /**
     * A successful automatic (device) login whose user type is not known here.
     */
    public static void trackAutoLogin(long userId, long duration) {
        sendUserEvent(EVENT_AUTO_LOGIN_SUCCESS, userId, null, duration);
    }

    /**
     * Time taken by one login request, without a user.
     */
    public static void trackLoginDuration(long duration) {
        sendUserEvent(EVENT_LOGIN_DURATION, null, null, duration);
    }

    public static void trackLoginDuration(long userId, String userType, long duration) {
        sendUserEvent(EVENT_LOGIN_DURATION, userId, userType, duration);
    }

    public static void trackLoginFailure(int errorCode, String errorMsg) {
        sendFailure(errorCode, null, errorMsg, null, null, null);
    }

    public static void trackLoginFailure(int errorCode, String errorMsg, String failStage) {
        sendFailure(errorCode, null, errorMsg, null, null, failStage);
    }

    public static void trackLoginFailure(int errorCode, String errorMsg, long userId, String userType,
                                         String failStage) {
        sendFailure(errorCode, null, errorMsg, userId, userType, failStage);
    }

    /**
     * A failure with the raw error code as given by the failing step (for example a third-party
     * error code string) next to the numeric code.
     */
    public static void trackFail(int errorCode, String detailCode, String errorMsg, String userType,
                                 String failStage) {
        sendFailure(errorCode, detailCode, errorMsg, null, userType, failStage);
    }

    public static void trackFail(int errorCode, String errorMsg, long userId, String userType, String failStage) {
        sendFailure(errorCode, null, errorMsg, userId, userType, failStage);
    }

    public static void trackFail(int errorCode, String errorMsg, long userId, String userType) {
        sendFailure(errorCode, null, errorMsg, userId, userType, null);
    }

    /**
     * A failure outside the login request itself (for example sending a phone code), with the
     * raw error code.
     */
    public static void trackError(int errorCode, String detailCode, String errorMsg, String failStage) {
        sendFailure(errorCode, detailCode, errorMsg, null, null, failStage);
    }

    public static void trackLogout(long duration, long userId) {
        sendUserEvent(EVENT_LOGOUT, userId, null, duration);
    }

    public static void trackSwitchAccountSuccess(long duration, long userId) {
        sendUserEvent(EVENT_SWITCH_ACCOUNT_SUCCESS, userId, null, duration);
    }

    private static void sendUserEvent(String eventName, Long userId, String userType, long duration) {
        JSONObject params = new JSONObject();
        put(params, KEY_USER_ID, userId);
        put(params, KEY_USER_TYPE, userType);
        put(params, KEY_DURATION, duration);
        send(eventName, params);
    }

    private static void sendFailure(int errorCode, String detailCode, String errorMsg, Long userId,
                                    String userType, String failStage) {
        JSONObject params = new JSONObject();
        put(params, KEY_ERROR_CODE, errorCode);
        put(params, KEY_DETAIL_CODE, detailCode);
        put(params, KEY_ERROR_MSG, errorMsg);
        put(params, KEY_USER_ID, userId);
        put(params, KEY_USER_TYPE, userType);
        put(params, KEY_FAIL_STAGE, failStage);
        send(EVENT_LOGIN_FAIL, params);
    }

    private static void put(JSONObject params, String key, Object value) {
        if (value == null) {
            return;
        }
        try {
            params.put(key, value);
        } catch (JSONException e) {
            // Only a non-finite number can fail here; the key is left out.
        }
    }

    private static void send(String eventName, JSONObject params) {
        UnionCoreData.getInstance().sendLogEvent(eventName, params);
    }
}
