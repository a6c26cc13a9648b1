/*
 * Fixed texts for results the adapters answer without calling a service: not initialised, not
 * logged in, unsupported in the cloud game, plus a toast text for that case.
 */
package jaldalix.optional.union;

/**
 * Messages of the results that the adapters answer by themselves.
 */
public class UnionMessages {
    public static final String NOT_INIT_MESSAGE = "union service is not initialized";
    public static final String NOT_SUPPORT_MESSAGE = "not supported in cloud game";
    public static final String NOT_LOGIN_MESSAGE = "not logged in";
    public static final String REAL_NAME_VERIFY_MESSAGE = "real name verify is not supported in cloud game";
    public static final String NOT_SUPPORT_TOAST = "This feature is not available in the cloud game";
}
