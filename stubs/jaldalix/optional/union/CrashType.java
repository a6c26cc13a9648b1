/* Stand-in for the crash SDK's crash kinds (CrashType). */
package jaldalix.optional.union;

public enum CrashType {
    LAUNCH, JAVA, CUSTOM_JAVA, NATIVE, ANR, DART, ALL;

    public String getName() {
        return name().toLowerCase();
    }
}
