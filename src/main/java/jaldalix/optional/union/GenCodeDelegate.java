package jaldalix.optional.union;

import com.bytedance.ttgame.tob.optional.union.api.account.IGameLoginCodeGenDelegate;

/**
 * Asks the game's code generator for the login code of a game-account login.
 */
public class GenCodeDelegate {
    private final IGameLoginCodeGenDelegate delegate;

    public GenCodeDelegate(IGameLoginCodeGenDelegate delegate) {
        this.delegate = delegate;
    }

    public String generateCode(int type, String riskControlInfo) {
        return delegate.generateCode(type, riskControlInfo);
    }
}
