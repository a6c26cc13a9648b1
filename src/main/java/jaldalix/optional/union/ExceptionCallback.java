/*
 * Callback that receives the crash type, throwable, thread and timestamp of an exception.
 */
package jaldalix.optional.union;

/**
 * Monitoring Exception
 */
public interface ExceptionCallback {

    void onException(CrashType type, Throwable throwable, Thread thread, long timestamp);
}
