/*
 * Final step of LoginDelegate.login. It ends the "login"/"login" timing that login started,
 * answers the game's callback and then notifies every registered IAwemeAuthCallback with
 * LOGIN_SUCCESS or LOGIN_FAILED. The same timing keys must be used at both ends for the
 * measurement to be closed.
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

public class LoginCallback implements IAccountCallback<UserInfoResult> {
    final LoginDelegate loginDelegate;
    final IAccountCallback callback;

    LoginCallback(LoginDelegate loginDelegate, IAccountCallback callback) {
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
        ALogger.i("LoginDelegate", "login success innerCallbackSize=" + loginDelegate.authCallbacks.size());
        // A null result is still timed as a success, with code 0 and a fixed message. Otherwise
        // the result's own code and message are sent.
        TimeCostReporter.sendResult("login", "login", true, result == null ? 0 : result.code, result == null ? "success and result is null" : result.message);
        callback.onSuccess(result);
        // Listeners always receive code 0 and an empty message on success, together with the
        // delegate's current thirdPartyAuthData.
        for (IThirdPartyAuthCallback third : loginDelegate.authCallbacks.keySet()) {
            if (third instanceof IAwemeAuthCallback) {
                ((IAwemeAuthCallback) third).onAuthChangeCall(
                        AuthStateChanged.LOGIN_SUCCESS, new ThirdPartyAuthResult(0, "", loginDelegate.thirdPartyAuthData));
            }
        }
    }

    public void handleFailure(UserInfoResult result) {
        // Code -1 and a fixed message stand in for a null result in timing, logging and listener
        // events. The caller, however, receives the original result, which may be null.
        int code = result == null ? -1 : result.code;
        String message = result == null ? "failed but exception null" : result.message;
        TimeCostReporter.sendResult("login", "login", false, code, message);
        callback.onFailed(result);
        ALogger.i("LoginDelegate", "login failed, code=" + code + " message=" + message + " innerCallbackSize=" + loginDelegate.authCallbacks.size());
        for (IThirdPartyAuthCallback third : loginDelegate.authCallbacks.keySet()) {
            if (third instanceof IAwemeAuthCallback) {
                ((IAwemeAuthCallback) third).onAuthChangeCall(
                        AuthStateChanged.LOGIN_FAILED, new ThirdPartyAuthResult(code, message, loginDelegate.thirdPartyAuthData));
            }
        }
    }

}
