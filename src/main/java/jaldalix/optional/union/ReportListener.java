package jaldalix.optional.union;

/**
 * Listens for reports.
 */
public interface ReportListener {
    /**
     * type, msg and thread describe the single report being delivered.
     */
    void onReport(CrashType type, String msg, Thread thread);
}
