package jaldalix.optional.union;

import java.io.Serializable;

/**
 * The outcome of a login screen or flow: a code, a message and the account that logged in.
 */
public class LoginInfo implements Serializable {
    public UserInfo2 userInfo;
    public int code;
    public String message;

    /** The account, as the real-name screens name it. */
    public UserInfo2 getUserSession() {
        return userInfo;
    }

    /** The account, as the game-account login names it. */
    public UserInfo2 getData() {
        return userInfo;
    }
}
