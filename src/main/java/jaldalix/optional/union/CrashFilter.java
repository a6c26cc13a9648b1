package jaldalix.optional.union;

/**
 * Decides which logs and crashes are accepted.
 */
public interface CrashFilter {

    /**
     * true accepts the given item, false rejects it; each call decides one item.
     */
    boolean acceptLog(String tag, String log);

    boolean acceptCrash(Throwable throwable, Thread thread);
}
