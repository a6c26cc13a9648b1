package jaldalix.optional.union;

import org.json.JSONObject;

/**
 * The answer to a bridge call: a code (1 success, 0 error) and the data handed to the page.
 */
public class BridgeResponse {
    public final int code;
    public final JSONObject data;

    private BridgeResponse(int code, JSONObject data) {
        this.code = code;
        this.data = data;
    }

    public static class ResponseFactory {
        public static BridgeResponse create(JSONObject data) {
            return new BridgeResponse(1, data);
        }

        public static BridgeResponse createError() {
            return new BridgeResponse(0, new JSONObject());
        }
    }
}
