// Stand-in for the open-platform auth SDK's API factory: the API reads an intent that the sign-in
// app sent back; one carrying an authorisation code ("auth_code") is its answer, any other is an
// error intent.
package jaldalix.optional.union;

import android.app.Application;
import android.content.Intent;

public class AuthApiFactory {
    public static AuthApiFactory create(Application application) {
        return new AuthApiFactory();
    }

    public boolean handleIntent(Intent intent, AuthEventHandler handler) {
        if (intent == null || intent.getStringExtra("auth_code") == null) {
            handler.onErrorIntent(intent);
            return false;
        }
        handler.onResponse(new AuthMessages.AuthResult(intent.getStringExtra("auth_code")));
        return true;
    }
}
