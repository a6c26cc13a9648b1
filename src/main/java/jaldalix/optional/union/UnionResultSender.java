package jaldalix.optional.union;

import org.greenrobot.eventbus.EventBus;

/**
 * Sends the outcome of a real-name verification to the caller that opened the login screen for
 * it. The result travels like every login-screen result: a UserInfoHolder posted on the default
 * EventBus, here with status 4 (UserInfoHolder.STATUS_FOUR, real name), which AuthSessionManager
 * hands to the callback waiting for that status. A post with nobody waiting is dropped there.
 * <p>
 * Code 0 is success: the holder then carries the current account, updated with the verified age
 * type. Any other code (-1 cancelled, -2 verification level too low, server codes) is a failure
 * carrying only the code and message.
 */
public class UnionResultSender {

    private UnionResultSender() {
    }

    /** A result without an age type, e.g. a cancel (-1). */
    public static void sendResult(int code, String message) {
        post(code, message, -1);
    }

    /**
     * A result with the age type of the verified identity. A null code (a missing server answer)
     * is sent as -1.
     */
    public static void sendResult(Integer code, String message, int ageType) {
        post(code != null ? code : -1, message, ageType);
    }

    /** The answer of a real-name verification request; ageType is -1 when the answer had none. */
    public static void sendRealNameResult(int code, String message, int ageType) {
        post(code, message, ageType);
    }

    private static void post(int code, String message, int ageType) {
        LoginInfo info = new LoginInfo();
        info.code = code;
        info.message = message;
        if (code == 0) {
            UserInfo2 account = SessionLoginManager.getInstance().getCurrentAccount();
            // Only a positive age type is a verified age band; other values leave the account as
            // it is.
            if (account != null && ageType > 0) {
                account.setAgeType(ageType);
                account.setVerified(true);
            }
            info.userInfo = account;
        }
        EventBus.getDefault().post(new UserInfoHolder(info, UserInfoHolder.STATUS_FOUR));
    }
}
