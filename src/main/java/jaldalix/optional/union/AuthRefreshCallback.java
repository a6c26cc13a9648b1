/*
 * Handles the result of authManager.refresh for LoginDelegate.refreshAuth. On success it logs in
 * again with the cached info and then triggers the third-party token refresh. On failure it sends
 * an unknown error and shows the configured error toast.
 */
package jaldalix.optional.union;

import android.content.Context;

import com.bytedance.ttgame.tob.common.host.base.api.core.ICoreDataService;
import com.bytedance.ttgame.tob.common.host.framework.callback.ICallback;
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager;
import com.bytedance.ttgame.tob.optional.union.api.account.IAccountCallback;
import com.volcengine.zeus.transform.ZeusTransformUtils;

public class AuthRefreshCallback implements ICallback<LoginInfo> {
    final IAccountCallback callback;
    final LoginDelegate loginDelegate;

    AuthRefreshCallback(LoginDelegate loginDelegate, IAccountCallback callback) {
        callback = (IAccountCallback) ZeusTransformUtils.wrapperContextForParams(callback, IAccountCallback.class,
                "jaldalix.plugin.union");
        this.loginDelegate = loginDelegate;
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
        // The context comes from ICoreDataService's app context rather than from the caller,
        // because refreshAuth takes no context.
        Context context = (Context) ZeusTransformUtils.wrapperContext(
                ((ICoreDataService) ServiceManager.getService(ICoreDataService.class)).getAppContext(),
                "jaldalix.plugin.union");
        UserLoginManager userLoginManager = new UserLoginManager();
        userLoginManager.loginWithCachedInfo(context, loginInfo, callback);
        // Runs right after the cached-info login has been started, without waiting for its result.
        // The authRefreshing flag and cached-token check inside refreshThirdPartyAuth keep
        // repeated calls from starting parallel token logins.
        loginDelegate.refreshThirdPartyAuth(context);
    }

    public void handleFailure(LoginInfo loginInfo) {
        // The code and message in the LoginInfo are ignored; the caller always receives an unknown
        // error.
        callback.onFailed(AccountResultFactory.createUnknownError());
        ErrorToastManager.getInstance().showErrorToast(false, UnionSettings.getInstance().errorToast);
    }
}
