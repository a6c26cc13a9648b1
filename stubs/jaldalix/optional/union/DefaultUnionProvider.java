// Stand-in for the third-party sign-in apps (Aweme, Toutiao): the app authorises this device's
// account of that platform at once, as a code that the stand-in server hands out, and the code
// logs in on the SDK server as the app's answer would (SessionLoginManager's login listener).
package jaldalix.optional.union;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class DefaultUnionProvider implements UnionProvider {
    @Override
    public void login(Activity activity, LoginPlatform platform, LoginCallbacks.LoginListener callback) {
        login(activity, platform, "", callback);
    }

    @Override
    public void login(final Activity activity, final LoginPlatform platform, String source,
                      final LoginCallbacks.LoginListener callback) {
        Map<String, String> params = new HashMap<>();
        params.put("platform", platform.name());
        NetworkClientProvider.getClient(activity).request("oauth/authorize", params, new RequestCallback<DeviceAuthResponse>() {
            @Override
            public void onSuccess(DeviceAuthResponse response) {
                Bundle authorised = new Bundle();
                authorised.putString("code", response.authCode);
                SessionLoginManager.getInstance().createLoginListener(activity, platform, callback).onLoginSuccess(authorised);
            }

            @Override
            public void onError(DeviceAuthResponse response, int errorCode) {
                callback.onError(errorCode, response != null ? response.errorMessage : "");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
