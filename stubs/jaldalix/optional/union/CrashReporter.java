/*
 * Stand-in for the crash SDK's reporter (CrashReporter): keeps the registered listeners and hands
 * each crash reported to it to the listeners of its type.
 */
package jaldalix.optional.union;

import java.util.ArrayList;
import java.util.List;

public class CrashReporter {
    private static final List<Object[]> listeners = new ArrayList<>();

    public static synchronized void registerListener(CrashListener listener, CrashType type) {
        listeners.add(new Object[]{listener, type});
    }

    public static synchronized void report(CrashType type, String info, Thread thread) {
        for (Object[] entry : listeners) {
            if (entry[1] == type || entry[1] == CrashType.ALL) {
                ((CrashListener) entry[0]).onReport(type, info, thread);
            }
        }
    }
}
