// Stand-in for the open-platform auth SDK's auth messages: the authorisation's answer.
package jaldalix.optional.union;

public class AuthMessages {
    /** The sign-in app's answer: the authorisation code it granted. */
    public static class AuthResult extends AuthBaseResponse {
        public final String authCode;

        public AuthResult(String authCode) {
            this.authCode = authCode;
        }
    }
}
