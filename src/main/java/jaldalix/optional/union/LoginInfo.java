package jaldalix.optional.union;

import java.io.Serializable;

/**
 * The outcome of a login screen or flow: a code, a message and the account that logged in.
 */
public class LoginInfo implements Serializable {
    public UserInfo2 userInfo;
    public int code;
    public String message;
}
