/*
 * Receives the LoginInfo from AuthSessionManager.login for LoginDelegate.login. On success it
 * performs the cached-info login through UserLoginManager and sends that outcome to the given
 * callback, a LoginCallback. On failure it maps the code into an error and lets LoginUtils handle
 * it.
 */
package jaldalix.optional.union;

import android.content.Context;

import com.bytedance.ttgame.tob.common.host.framework.callback.ICallback;
import com.bytedance.ttgame.tob.optional.union.api.account.IAccountCallback;
import com.bytedance.ttgame.tob.optional.union.api.account.UserInfoResult;
import com.volcengine.zeus.transform.ZeusTransformUtils;

public class LoginRetryCallback implements ICallback<LoginInfo> {
    final LoginDelegate loginDelegate;
    final Context context;
    final IAccountCallback callback;

    LoginRetryCallback(LoginDelegate loginDelegate, Context context, IAccountCallback callback) {
        this.context = (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class,
                "jaldalix.plugin.union");
        this.callback = (IAccountCallback) ZeusTransformUtils.wrapperContextForParams(callback,
                IAccountCallback.class, "jaldalix.plugin.union");
        this.loginDelegate = loginDelegate;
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
        // The LoginInfo is passed on unchecked; UserLoginManager.loginWithCachedInfo decides what
        // happens with a null value.
        userLoginManager.loginWithCachedInfo(context, loginInfo,  callback);
    }

    public void handleFailure(LoginInfo loginInfo) {
        if (loginInfo != null) {
            // Code -100030 is reported through reportLoginWindowCancel and becomes a service
            // error. In this branch the callback is answered before LoginUtils.handleLoginResult
            // runs.
            if (loginInfo.code == -100030) {
                AccountEventReporter.reportLoginWindowCancel();
                UserInfoResult errResult = AccountResultFactory.createServiceError();
                callback.onFailed(errResult);
                LoginUtils.handleLoginResult(context, errResult);
                return;
            } else if (UnionSettings.getInstance().retryErrorCodes.contains(loginInfo.code)) {
                UserInfoResult errResult = AccountResultFactory.createErrorResult(loginInfo.code, loginInfo.message);
                callback.onFailed(errResult);
                LoginUtils.handleLoginResult(context, errResult);
                return;
            }
        }
        // Every other case, including a null LoginInfo, becomes an unknown error. Here LoginUtils
        // handles the error silently before the callback is answered, which is the reverse of the
        // order used in the branches above.
        UserInfoResult errResult = AccountResultFactory.createUnknownError();
        LoginUtils.handleLoginResultSilently(context, errResult);
        callback.onFailed(errResult);
    }

}
