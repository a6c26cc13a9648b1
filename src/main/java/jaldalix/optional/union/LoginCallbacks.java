package jaldalix.optional.union;

/**
 * Callbacks of one login request.
 */
public class LoginCallbacks {
    public interface LoginListener {
        void onSuccess(LoginResponse loginResponse);

        void onError(int errorCode, String errorMsg);

        void onError(int errorCode, String errorMsg, long networkTime);
    }

    /**
     * A listener of a third-party authorisation, which is answered as soon as the authorisation
     * succeeds.
     */
    public interface ThirdPartyLoginCallback extends LoginListener {
    }
}
