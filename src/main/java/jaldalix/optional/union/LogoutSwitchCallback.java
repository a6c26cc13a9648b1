/*
 * Middle step of switchLogin. It receives the result of the type-1 logout made by
 * LoginDelegate.authWithType and starts the re-login that follows. It also carries the wrapped
 * switch callback and context that ReauthCallback and LogoutResultCallback read through their
 * reference to it.
 */
package jaldalix.optional.union;

import android.content.Context;

import com.bytedance.ttgame.tob.optional.union.api.account.IAccountCallback;
import com.bytedance.ttgame.tob.optional.union.api.account.ISwitchCallback;
import com.bytedance.ttgame.tob.optional.union.api.account.UserInfoResult;
import com.volcengine.zeus.transform.ZeusTransformUtils;

public class LogoutSwitchCallback implements IAccountCallback<UserInfoResult> {
    final LoginDelegate loginDelegate;
    /**
     * Holds the SwitchLoginCallback, so every switch outcome, including errors produced in later
     * steps, ends up there.
     */
    final ISwitchCallback switchCallback;
    final Context context;

    LogoutSwitchCallback(LoginDelegate loginDelegate, ISwitchCallback callback, Context context) {
        callback = (ISwitchCallback) ZeusTransformUtils.wrapperContextForParams(callback, ISwitchCallback.class,
                "jaldalix.plugin.union");
        context = (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.union");
        this.loginDelegate = loginDelegate;
        this.switchCallback = callback;
        this.context = context;
    }

    @Override
    public void onFailed(UserInfoResult result) {
        handleFailure(result);
    }

    @Override
    public void onSuccess(UserInfoResult result) {
        handleSuccess(result);
    }

    public void handleSuccess(UserInfoResult result) {
        // onLogout is reported before the re-login starts, so the game sees the logout before any
        // success or failure. PostLoginCallback resets the user data only after this handler
        // returns.
        switchCallback.onLogout(result);
        LogoutResultCallback callback = new LogoutResultCallback(this);
        ReauthCallback reauthCallback = new ReauthCallback(this, callback);
        loginDelegate.authManager.logoutWithCallback(context, reauthCallback);
    }

    /**
     * When the logout fails, no re-login is attempted. A null result is forwarded but skips
     * LoginUtils.
     */
    public void handleFailure(UserInfoResult result) {
        switchCallback.onFailed(result);
        if (result != null) {
            LoginUtils.handleLoginResultSilently(context, result);
        }
    }

}
