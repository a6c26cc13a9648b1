/*
 * Stand-in for the native security core's option and value bridge (CoreBridge): it keeps the
 * values and options it is given; fetchName answers the pay environment, "normal" on a device the
 * core has nothing against.
 */
package jaldalix.optional.union;

import java.util.HashMap;
import java.util.Map;

public class CoreBridge {
    public static final Map<Long, String> values = new HashMap<>();
    public static final Map<Integer, String> options = new HashMap<>();

    public static void setValue(long key, String value) {
        values.put(key, value);
    }

    public static void setOption(int option, String value) {
        options.put(option, value);
    }

    public static void flush() {
    }

    public static String fetchName() {
        return "normal";
    }
}
