/*
 * Handles the outcome of authManager.authenticateWithToken. A success is handed to
 * LoginDelegate.handleAuthResult to complete the login, and a failure becomes an unknown error.
 */
package jaldalix.optional.union;

import android.content.Context;

import com.bytedance.ttgame.tob.common.host.framework.callback.ICallback;
import com.bytedance.ttgame.tob.optional.union.api.account.IAccountCallback;
import com.volcengine.zeus.transform.ZeusTransformUtils;

public class LoginAuthCallback implements ICallback<LoginInfo> {
    final LoginDelegate loginDelegate;
    final Context context;
    final IAccountCallback callback;

    LoginAuthCallback(LoginDelegate loginDelegate, Context context, IAccountCallback callback) {
        // The wrapped values are assigned straight to the final fields, so both handlers always
        // use the wrapped context and callback.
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
        // handleAuthResult builds the LoginRequest and fails with an unknown login error when the
        // LoginInfo has no user info.
        loginDelegate.handleAuthResult(context, loginInfo, callback);
    }

    public void handleFailure(LoginInfo loginInfo) {
        // Failure details in the LoginInfo are dropped.
        callback.onFailed(AccountResultFactory.createUnknownError());
    }
}
