// Stand-in for the third-party sign-in apps: none is installed here, so every authorisation is
// refused with -100001 (the code the login screens give a failed third-party authorisation).
package jaldalix.optional.union;

import android.app.Activity;
import android.content.Intent;

public class DefaultUnionProvider implements UnionProvider {
    @Override
    public void login(Activity activity, LoginPlatform platform, LoginCallbacks.LoginListener callback) {
        login(activity, platform, "", callback);
    }

    @Override
    public void login(Activity activity, LoginPlatform platform, String source, LoginCallbacks.LoginListener callback) {
        callback.onError(-100001, platform + " sign-in is not available");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
