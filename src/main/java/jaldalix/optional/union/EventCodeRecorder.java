package jaldalix.optional.union;

import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Keeps the last event codes of the plug-in (e.g. 2 network available, 3 network lost).
 */
public class EventCodeRecorder {
    private static final int MAX_CODES = 50;
    private static final Deque<Long> CODES = new ArrayDeque<>();

    public static synchronized void pushLong(long code) {
        if (CODES.size() == MAX_CODES) {
            CODES.removeFirst();
        }
        CODES.addLast(code);
        ALogger.i("EventCodeRecorder", "code " + code);
    }
}
