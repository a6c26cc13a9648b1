/*
 * State the security part records for its reports: the answers to its network requests by request
 * id (status code and body, or the failure). A native crash clears it.
 */
package jaldalix.optional.union;

import android.util.Pair;

import java.util.HashMap;
import java.util.Map;

public class MetricsRecorder {
    public static final Map<String, Object> state = new HashMap<>();

    public static synchronized void clearState() {
        state.clear();
    }

    public static synchronized void sendBlob(long requestId, String statusCode, byte[] body) {
        state.put(String.valueOf(requestId), Pair.create(statusCode, body));
    }

    public static synchronized void pushEvent(long requestId, String failure) {
        state.put(String.valueOf(requestId), failure);
    }
}
