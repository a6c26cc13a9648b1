package jaldalix.optional.union;

/**
 * The game's account for a game-account login, as the account service takes it.
 */
public class GameLoginInfo2 {
    private final String loginId;

    public GameLoginInfo2(String loginId) {
        this.loginId = loginId == null ? "" : loginId;
    }

    public String getLoginId() {
        return loginId;
    }
}
