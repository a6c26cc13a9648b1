/*
 * Stand-in for the native security core's option and value bridge (CoreBridge): it takes the
 * values and options it is given; fetchName answers the pay environment, "normal" on a device the
 * core has nothing against.
 */
package jaldalix.optional.union;

public class CoreBridge {
    public static void setValue(long key, String value) {
    }

    public static void setOption(int option, String value) {
    }

    public static void flush() {
    }

    public static String fetchName() {
        return "normal";
    }
}
