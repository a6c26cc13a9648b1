/*
 * Stand-in for the crash SDK's reporter (CrashReporter): registers listeners with the SDK's
 * callback center and hands each crash reported to it to every listener there; a listener checks
 * the type it is given.
 */
package jaldalix.optional.union;

public class CrashReporter {
    private static final CallbackCenter callbackCenter = new CallbackCenter();

    public static void registerListener(ReportListener listener, CrashType type) {
        callbackCenter.addListener(listener);
    }

    public static void report(CrashType type, String info, Thread thread) {
        for (ReportListener listener : callbackCenter.getListeners()) {
            listener.onReport(type, info, thread);
        }
    }
}
