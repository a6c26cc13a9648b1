package jaldalix.optional.union;

import org.json.JSONObject;

/**
 * The source that a review attribution (JSON text) names, or "" when it names none.
 */
public class ReviewAttributionUtils {
    public static String getFromSource(String attribution) {
        try {
            return new JSONObject(attribution).optString("from_source", "");
        } catch (Exception e) {
            return "";
        }
    }
}
