/*
 * Stand-in for the crash SDK's dump manager (DumpManager): asks the source for its parameters; there
 * is no native dump to write them to.
 */
package jaldalix.optional.union;

public class DumpManager {
    public static void dump(DumpParamsSource source, DumpType type) {
        source.getDumpParams(type);
    }
}
