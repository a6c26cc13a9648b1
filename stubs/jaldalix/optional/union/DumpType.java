/* Stand-in for the crash SDK's dump kinds (DumpType). */
package jaldalix.optional.union;

public enum DumpType {
    JAVA, NATIVE
}
