package jaldalix.optional.union;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer to a bridge call: a code (1 success, 0 error, -1 no privilege, -2 failed, -3
 * cancelled), a message and the data handed to the page.
 */
public class BridgeResponse {
    public final int code;
    public final String msg;
    public final JSONObject data;

    private BridgeResponse(int code, String msg, JSONObject data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    /** What the page gets: {"code": ..., "msg": ..., "data": {...}}. */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("msg", msg != null ? msg : "");
            json.put("data", data != null ? data : new JSONObject());
        } catch (JSONException e) {
            // the keys are fixed strings: not reached
        }
        return json;
    }

    public static class ResponseFactory {
        public static BridgeResponse create(JSONObject data) {
            return new BridgeResponse(1, "", data);
        }

        public static BridgeResponse createError() {
            return new BridgeResponse(0, "", new JSONObject());
        }

        public static BridgeResponse createSuccess(JSONObject data, String msg) {
            return new BridgeResponse(1, msg, data);
        }

        public static BridgeResponse createError(String msg, JSONObject data) {
            return new BridgeResponse(0, msg, data);
        }

        public static BridgeResponse createNoPrivilege(String msg, JSONObject data) {
            return new BridgeResponse(-1, msg, data);
        }

        public static BridgeResponse createFailed(String msg, JSONObject data) {
            return new BridgeResponse(-2, msg, data);
        }

        public static BridgeResponse createCancelled(String msg, JSONObject data) {
            return new BridgeResponse(-3, msg, data);
        }
    }
}
