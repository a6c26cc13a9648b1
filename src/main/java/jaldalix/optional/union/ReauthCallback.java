/*
 * Handles the outcome of authManager.logoutWithCallback during an account switch. On success it
 * logs in again with the cached LoginInfo and sends the outcome to the given callback, which is a
 * LogoutResultCallback. On failure it maps the code into an error for the switch callback. The
 * context and switch callback are read from the LogoutSwitchCallback that created it.
 */
package jaldalix.optional.union;

import com.bytedance.ttgame.tob.common.host.framework.callback.ICallback;
import com.bytedance.ttgame.tob.optional.union.api.account.IAccountCallback;
import com.bytedance.ttgame.tob.optional.union.api.account.UserInfoResult;
import com.volcengine.zeus.transform.ZeusTransformUtils;

public class ReauthCallback implements ICallback<LoginInfo> {
    final LogoutSwitchCallback logoutSwitchCallback;
    final IAccountCallback callback;

    ReauthCallback(LogoutSwitchCallback logoutSwitchCallback, IAccountCallback callback) {
        callback = (IAccountCallback) ZeusTransformUtils.wrapperContextForParams(callback, IAccountCallback.class,
                "jaldalix.plugin.union");
        this.logoutSwitchCallback = logoutSwitchCallback;
        this.callback = callback;
    }

    @Override
    public void onFailed(LoginInfo loginInfo) {
        handleFailure(loginInfo);
    }

    @Override
    public void onSuccess(LoginInfo loginInfo) {
        handleSuccess(loginInfo);
    }

    public void handleSuccess(LoginInfo loginInfo) {
        UserLoginManager userLoginManager = new UserLoginManager();
        // The LoginInfo is handed over unchecked; UserLoginManager.loginWithCachedInfo decides
        // what to do with a null value.
        userLoginManager.loginWithCachedInfo(logoutSwitchCallback.context, loginInfo, callback);
    }

    public void handleFailure(LoginInfo loginInfo) {
        if (loginInfo != null) {
            // Code -100030 is reported through reportLoginWindowCancel and turned into a service
            // error.
            if (loginInfo.code == -100030) {
                AccountEventReporter.reportLoginWindowCancel();
                UserInfoResult errResult = AccountResultFactory.createServiceError();
                logoutSwitchCallback.switchCallback.onFailed(errResult);
                LoginUtils.handleLoginResult(logoutSwitchCallback.context, errResult);
                return;
            } else if (UnionSettings.getInstance().retryErrorCodes.contains(loginInfo.code)) {
                UserInfoResult errResult = AccountResultFactory.createErrorResult(loginInfo.code, loginInfo.message);
                logoutSwitchCallback.switchCallback.onFailed(errResult);
                LoginUtils.handleLoginResult(logoutSwitchCallback.context, errResult);
                return;
            }
        }
        // Every other case, including a null LoginInfo, becomes an unknown error and is handled
        // silently instead of through handleLoginResult.
        UserInfoResult errResult = AccountResultFactory.createUnknownError();
        logoutSwitchCallback.switchCallback.onFailed(errResult);
        LoginUtils.handleLoginResultSilently(logoutSwitchCallback.context, errResult);
    }

}
