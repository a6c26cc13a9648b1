/* Stand-in for the crash SDK's crash listener (CrashListener). */
package jaldalix.optional.union;

public interface CrashListener {
    void onReport(CrashType crashType, String str, Thread thread);
}
