/*
 * Stand-in for the native security core's data hand-over (DataSink): it takes the objects pushed
 * to it; there is no native dump token.
 */
package jaldalix.optional.union;

public class DataSink {
    public static void pushObject(Object obj) {
    }

    public static String fetchToken() {
        return null;
    }
}
