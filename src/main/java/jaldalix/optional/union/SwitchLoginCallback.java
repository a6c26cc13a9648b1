/*
 * Outermost wrapper of the game's ISwitchCallback for LoginDelegate.switchLogin. Each of the three
 * outcomes — logout, success and failure — is logged, forwarded to the game and then sent to every
 * registered IAwemeAuthCallback as SWITCH_LOGOUT, SWITCH_LOGIN_SUCCESS or SWITCH_LOGIN_FAILED.
 * LogoutSwitchCallback, ReauthCallback and LogoutResultCallback all report into this object
 * through LogoutSwitchCallback's switchCallback field.
 */
package jaldalix.optional.union;

import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger;
import com.bytedance.ttgame.tob.optional.union.api.AuthStateChanged;
import com.bytedance.ttgame.tob.optional.union.api.IAwemeAuthCallback;
import com.bytedance.ttgame.tob.optional.union.api.IThirdPartyAuthCallback;
import com.bytedance.ttgame.tob.optional.union.api.ThirdPartyAuthResult;
import com.bytedance.ttgame.tob.optional.union.api.account.ISwitchCallback;
import com.bytedance.ttgame.tob.optional.union.api.account.UserInfoResult;
import com.volcengine.zeus.transform.ZeusTransformUtils;

public class SwitchLoginCallback implements ISwitchCallback<UserInfoResult> {
    final LoginDelegate loginDelegate;
    final ISwitchCallback switchCallback;

    SwitchLoginCallback(LoginDelegate loginDelegate, ISwitchCallback callback) {
        callback = (ISwitchCallback) ZeusTransformUtils.wrapperContextForParams(callback, ISwitchCallback.class,
                "jaldalix.plugin.union");
        this.loginDelegate = loginDelegate;
        this.switchCallback = callback;
    }

    @Override
    public void onFailed(UserInfoResult result) {
        handleFailure(result);
    }

    @Override
    public void onLogout(UserInfoResult result) {
        handleLogout(result);
    }

    @Override
    public void onSuccess(UserInfoResult result) {
        handleSuccess(result);
    }

    public void handleSuccess(UserInfoResult result) {
        ALogger.i("LoginDelegate", "switchLogin success innerCallbackSize=" + loginDelegate.authCallbacks.size());
        // The game hears of the success before the listeners do. Listeners receive code 0, an
        // empty message and the current thirdPartyAuthData.
        switchCallback.onSuccess(result);
        for (IThirdPartyAuthCallback third : loginDelegate.authCallbacks.keySet()) {
            if (third instanceof IAwemeAuthCallback) {
                ((IAwemeAuthCallback) third).onAuthChangeCall(
                        AuthStateChanged.SWITCH_LOGIN_SUCCESS, new ThirdPartyAuthResult(0, "", loginDelegate.thirdPartyAuthData));
            }
        }
    }

    public void handleFailure(UserInfoResult result) {
        // The original result, possibly null, goes to the game. Listeners receive code -1 and a
        // fixed message when the result is null, and otherwise the result's own code and message.
        switchCallback.onFailed(result);
        int code = result == null ? -1 : result.code;
        String message = result == null ? "failed but exception null" : result.message;
        ALogger.i("LoginDelegate", "switchLogin failed, code=" + code + " message=" + message + " innerCallbackSize=" + loginDelegate.authCallbacks.size());
        for (IThirdPartyAuthCallback third : loginDelegate.authCallbacks.keySet()) {
            if (third instanceof IAwemeAuthCallback) {
                ((IAwemeAuthCallback) third).onAuthChangeCall(
                        AuthStateChanged.SWITCH_LOGIN_FAILED, new ThirdPartyAuthResult(code, message, loginDelegate.thirdPartyAuthData));
            }
        }
    }

    /**
     * Called from LogoutSwitchCallback before the re-login starts. A successful logout step
     * therefore reaches listeners as SWITCH_LOGOUT followed later by either SWITCH_LOGIN_SUCCESS
     * or SWITCH_LOGIN_FAILED.
     */
    public void handleLogout(UserInfoResult result) {
        ALogger.i("LoginDelegate", "switchLogin logout innerCallbackSize=" + loginDelegate.authCallbacks.size());
        switchCallback.onLogout(result);
        for (IThirdPartyAuthCallback third : loginDelegate.authCallbacks.keySet()) {
            if (third instanceof IAwemeAuthCallback) {
                ((IAwemeAuthCallback) third).onAuthChangeCall(
                        AuthStateChanged.SWITCH_LOGOUT, new ThirdPartyAuthResult(0, "", loginDelegate.thirdPartyAuthData));
            }
        }
    }


}
