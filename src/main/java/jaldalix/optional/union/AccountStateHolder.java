package jaldalix.optional.union;

/**
 * The login state of the account in this process, read by LoginUtils.isUserLoggedIn (state 3 is
 * logged in). It starts at STATE_NONE; UserLoginManager sets STATE_LOGGED_IN when a login succeeds
 * and PostLoginCallback STATE_LOGGED_OUT after a logout. Kotlin callers read
 * AccountStateHolder.instance.state.
 */
public class AccountStateHolder {

    public static final int STATE_NONE = 0;
    public static final int STATE_LOGGING_IN = 1;
    public static final int STATE_LOGGED_OUT = 2;
    public static final int STATE_LOGGED_IN = 3;

    public static final AccountStateHolder instance = new AccountStateHolder();

    private volatile int state = STATE_NONE;

    private AccountStateHolder() {
    }

    public static AccountStateHolder getInstance() {
        return instance;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
