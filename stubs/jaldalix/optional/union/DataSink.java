/*
 * Stand-in for the native security core's data hand-over (DataSink): it keeps the objects pushed
 * to it; there is no native dump token.
 */
package jaldalix.optional.union;

import java.util.ArrayList;
import java.util.List;

public class DataSink {
    public static final List<Object> pushed = new ArrayList<>();

    public static void pushObject(Object obj) {
        pushed.add(obj);
    }

    public static String fetchToken() {
        return null;
    }
}
