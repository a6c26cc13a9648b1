package jaldalix.optional.union;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Times one real-name verification request and sends how it ended as a log event through
 * UnionCoreData: success with the user and duration, or failure with the code and message too.
 * Durations are in milliseconds; -1 stands for no user.
 */
public class RealNameRequestTracker {
    public static final String EVENT_SUCCESS = "real_name_request_success";
    public static final String EVENT_FAIL = "real_name_request_fail";

    private long startTime;

    public void recordStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void reportSuccess(long userId) {
        send(EVENT_SUCCESS, userId, null, null);
    }

    public void reportFailure(long userId, int errorCode, String errorMsg) {
        send(EVENT_FAIL, userId, errorCode, errorMsg);
    }

    private void send(String eventName, long userId, Integer errorCode, String errorMsg) {
        JSONObject params = new JSONObject();
        try {
            params.put(LoginTracker.KEY_USER_ID, userId);
            params.put(LoginTracker.KEY_DURATION, System.currentTimeMillis() - startTime);
            // A null value leaves its key out.
            params.putOpt(LoginTracker.KEY_ERROR_CODE, errorCode);
            params.putOpt(LoginTracker.KEY_ERROR_MSG, errorMsg);
        } catch (JSONException e) {
            // Only a non-finite number can fail here; the key is left out.
        }
        UnionCoreData.getInstance().sendLogEvent(eventName, params);
    }
}
