/* State the security part records for its reports; a native crash clears it. */
package jaldalix.optional.union;

import java.util.HashMap;
import java.util.Map;

public class MetricsRecorder {
    public static final Map<String, Object> state = new HashMap<>();

    public static synchronized void clearState() {
        state.clear();
    }
}
