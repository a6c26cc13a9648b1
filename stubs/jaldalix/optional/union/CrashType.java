/* Stand-in for the crash SDK's crash kinds (CrashType). */
package jaldalix.optional.union;

public enum CrashType {
    JAVA, NATIVE, ANR, ALL
}
