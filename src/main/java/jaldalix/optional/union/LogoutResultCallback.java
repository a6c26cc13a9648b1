/*
 * Last step of switchLogin. It forwards the result of the cached-info re-login to the switch
 * callback held by the LogoutSwitchCallback that created it.
 */
package jaldalix.optional.union;

import com.bytedance.ttgame.tob.optional.union.api.account.IAccountCallback;
import com.bytedance.ttgame.tob.optional.union.api.account.UserInfoResult;

public class LogoutResultCallback implements IAccountCallback<UserInfoResult> {
    final LogoutSwitchCallback logoutSwitchCallback;

    LogoutResultCallback(LogoutSwitchCallback logoutSwitchCallback) {
        this.logoutSwitchCallback = logoutSwitchCallback;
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
        logoutSwitchCallback.switchCallback.onSuccess(result);
    }

    public void handleFailure(UserInfoResult result) {
        // The switch callback hears the failure first. LoginUtils then handles the result silently
        // with the stored context, but only when the result is not null.
        logoutSwitchCallback.switchCallback.onFailed(result);
        if (result != null) {
            LoginUtils.handleLoginResultSilently(logoutSwitchCallback.context, result);
        }
    }

}
