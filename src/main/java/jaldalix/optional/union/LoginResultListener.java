package jaldalix.optional.union;

import android.os.Bundle;

/**
 * Told how an authorisation ended: its result ("code") on success, or the error.
 */
public interface LoginResultListener {
    void onLoginSuccess(Bundle bundle);

    void onLoginFailed(LoginError loginError);
}
