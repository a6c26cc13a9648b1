/*
 * Stand-in for the crash SDK's dump manager (DumpManager): asks the source for its parameters and
 * keeps the last ones.
 */
package jaldalix.optional.union;

import java.util.Map;

public class DumpManager {
    public static Map<? extends String, ? extends String> lastParams;

    public static void dump(DumpParamsSource source, DumpType type) {
        lastParams = source.getDumpParams(type);
    }
}
