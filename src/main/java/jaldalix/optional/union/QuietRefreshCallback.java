/*
 * Receives the LoginInfo produced by AuthSessionManager.refreshQuietly and turns it into an
 * IAccountCallback answer. It then tells every IAwemeAuthCallback registered in LoginDelegate's
 * authCallbacks about LOGIN_SUCCESS or LOGIN_FAILED, passing the delegate's current
 * thirdPartyAuthData. The caller is always answered before the listeners.
 */
package jaldalix.optional.union;

import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger;
import com.bytedance.ttgame.tob.common.host.framework.callback.ICallback;
import com.bytedance.ttgame.tob.optional.union.api.AuthStateChanged;
import com.bytedance.ttgame.tob.optional.union.api.IAwemeAuthCallback;
import com.bytedance.ttgame.tob.optional.union.api.IThirdPartyAuthCallback;
import com.bytedance.ttgame.tob.optional.union.api.ThirdPartyAuthResult;
import com.bytedance.ttgame.tob.optional.union.api.account.IAccountCallback;
import com.bytedance.ttgame.tob.optional.union.api.account.UserInfoResult;
import com.volcengine.zeus.transform.ZeusTransformUtils;

public class QuietRefreshCallback implements ICallback<LoginInfo> {
    final IAccountCallback callback;
    final LoginDelegate loginDelegate;

    /**
     * The wrapped callback is used without null checks in both handlers, so a non-null callback is
     * required.
     */
    QuietRefreshCallback(LoginDelegate loginDelegate, IAccountCallback callback) {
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
        // The caller always receives code 0 on success, whatever code the LoginInfo carries.
        UserInfoResult result = new UserInfoResult();
        result.code = 0;
        callback.onSuccess(result);
        // The login result is reported only when user info is present; the remaining arguments are
        // fixed values.
        if (loginInfo != null && loginInfo.userInfo != null) {
            AccountEventReporter.reportLoginResult(loginInfo.userInfo.isNewUser(), false
                    , String.valueOf(loginInfo.userInfo.getPassportUid()), true, loginInfo.userInfo.getPassportUid(), loginInfo.userInfo.getSdkOpenId(), 0, "");
        }
        ALogger.i("LoginDelegate", "loginQuietRefreshAuth success innerCallbackSize=" + loginDelegate.authCallbacks.size());
        // Only listeners that also implement IAwemeAuthCallback are notified; other registered
        // callbacks are skipped.
        for (IThirdPartyAuthCallback third : loginDelegate.authCallbacks.keySet()) {
            if (third instanceof IAwemeAuthCallback) {
                ((IAwemeAuthCallback) third).onAuthChangeCall(
                        AuthStateChanged.LOGIN_SUCCESS, new ThirdPartyAuthResult(0, "", loginDelegate.thirdPartyAuthData));
            }
        }
    }

    public void handleFailure(LoginInfo loginInfo) {
        // A null LoginInfo becomes code -1 with a fixed message. Example: onFailed(null) sends
        // code -1 to the caller and LOGIN_FAILED with code -1 to each listener.
        int code = loginInfo == null ? -1 : loginInfo.code;
        String message = loginInfo == null ? "failed but exception null" : loginInfo.message;
        UserInfoResult result = new UserInfoResult();
        result.code = code;
        result.message = message;
        callback.onFailed(result);
        ALogger.i("LoginDelegate", "loginQuietRefreshAuth failed, code=" + code +
                " message=" + message + " innerCallbackSize=" + loginDelegate.authCallbacks.size());
        for (IThirdPartyAuthCallback third : loginDelegate.authCallbacks.keySet()) {
            if (third instanceof IAwemeAuthCallback) {
                ((IAwemeAuthCallback) third).onAuthChangeCall(
                        AuthStateChanged.LOGIN_FAILED, new ThirdPartyAuthResult(code, message, loginDelegate.thirdPartyAuthData));
            }
        }
    }
}
