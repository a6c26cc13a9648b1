/*
 * log, setEnabled and flush have empty bodies, so callers may invoke them in any order or state
 * with no effect.
 */
package jaldalix.optional.union;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Logging hooks that do nothing.
 **/
public class LogUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void log(String content) {
    }

    public static void setEnabled(boolean enabled) {
    }

    public static void flush() {
    }
}
