// Stand-in for the third-party sign-in (OAuth) provider that the login screens call.
package jaldalix.optional.union;

import android.app.Activity;
import android.content.Intent;

public interface UnionProvider {
    void login(Activity activity, LoginPlatform platform, LoginCallbacks.LoginListener callback);

    void login(Activity activity, LoginPlatform platform, String source, LoginCallbacks.LoginListener callback);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
