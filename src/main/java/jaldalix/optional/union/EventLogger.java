package jaldalix.optional.union;

import org.json.JSONObject;

/**
 * Logs one user action of a screen (page, key, value) as an analytics event.
 */
public class EventLogger {
    public static void log(String page, String key, String value) {
        JSONObject params = new JSONObject();
        try {
            params.put("page", page);
            params.put("key", key);
            params.put("value", value);
        } catch (Exception ignored) {
        }
        UnionCoreData.getInstance().sendLogEvent("sdk_user_action", params);
    }
}
