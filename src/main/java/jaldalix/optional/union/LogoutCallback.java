/*
 * Wraps the caller of LoginDelegate.authWithType for every type other than 1. It answers that
 * caller and then notifies every registered IAwemeAuthCallback with LOGOUT_SUCCESS or
 * LOGOUT_FAILED. It sits inside PostLoginCallback, so on success it runs before the user data is
 * reset.
 */
package jaldalix.optional.union;

import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger;
import com.bytedance.ttgame.tob.optional.union.api.AuthStateChanged;
import com.bytedance.ttgame.tob.optional.union.api.IAwemeAuthCallback;
import com.bytedance.ttgame.tob.optional.union.api.IThirdPartyAuthCallback;
import com.bytedance.ttgame.tob.optional.union.api.ThirdPartyAuthResult;
import com.bytedance.ttgame.tob.optional.union.api.account.IAccountCallback;
import com.bytedance.ttgame.tob.optional.union.api.account.UserInfoResult;
import com.volcengine.zeus.transform.ZeusTransformUtils;

public class LogoutCallback implements IAccountCallback<UserInfoResult> {
    final LoginDelegate loginDelegate;
    final IAccountCallback callback;

    /**
     * Both handlers use the wrapped callback without null checks, so a non-null callback is
     * required.
     */
    LogoutCallback(LoginDelegate loginDelegate, IAccountCallback callback) {
        callback = (IAccountCallback) ZeusTransformUtils.wrapperContextForParams(callback, IAccountCallback.class,
                "jaldalix.plugin.union");
        this.loginDelegate = loginDelegate;
        this.callback = callback;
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
        ALogger.i("LoginDelegate", "logout success innerCallbackSize=" + loginDelegate.authCallbacks.size());
        // Listeners are told after the caller, with code 0, an empty message and the delegate's
        // current thirdPartyAuthData.
        callback.onSuccess(result);
        for (IThirdPartyAuthCallback third : loginDelegate.authCallbacks.keySet()) {
            if (third instanceof IAwemeAuthCallback) {
                ((IAwemeAuthCallback) third).onAuthChangeCall(
                        AuthStateChanged.LOGOUT_SUCCESS, new ThirdPartyAuthResult(0, "", loginDelegate.thirdPartyAuthData));
            }
        }
    }

    public void handleFailure(UserInfoResult result) {
        // The caller receives the original result, which may be null. Listeners and the log use
        // the derived values instead: code -1 and a fixed message when the result is null.
        callback.onFailed(result);
        int code = result == null ? -1 : result.code;
        String message = result == null ? "failed but exception null" : result.message;
        ALogger.i("LoginDelegate", "logout failed, code=" + code + " message=" + message + " innerCallbackSize=" + loginDelegate.authCallbacks.size());
        for (IThirdPartyAuthCallback third : loginDelegate.authCallbacks.keySet()) {
            if (third instanceof IAwemeAuthCallback) {
                ((IAwemeAuthCallback) third).onAuthChangeCall(
                        AuthStateChanged.LOGOUT_FAILED, new ThirdPartyAuthResult(code, message, loginDelegate.thirdPartyAuthData));
            }
        }
    }

}
