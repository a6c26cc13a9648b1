/*
 * Maps the LoginInfo from AuthSessionManager.authenticate into a UserInfoResult for the
 * authWithParams caller. It uses the same mapping as RealNameCallback, but calls the callback
 * without null checks, so one must always be supplied.
 */
package jaldalix.optional.union;

import com.bytedance.ttgame.tob.common.host.framework.callback.ICallback;
import com.bytedance.ttgame.tob.optional.union.api.account.IAccountCallback;
import com.bytedance.ttgame.tob.optional.union.api.account.UserInfoResult;
import com.volcengine.zeus.transform.ZeusTransformUtils;

public class AuthResultCallback implements ICallback<LoginInfo> {
    final IAccountCallback callback;
    final LoginDelegate loginDelegate;
    AuthResultCallback(LoginDelegate loginDelegate, IAccountCallback callback) {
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
        // When LoginInfo is null, the freshly built empty UserInfoResult is delivered as a
        // success. When user info is present, the result includes the age type. Otherwise only the
        // code and message are used.
        UserInfoResult result = new UserInfoResult();
        if (loginInfo != null && loginInfo.userInfo != null) {
            result = AccountResultFactory.createResultWithAgeType(loginInfo.code,
                    loginInfo.message, loginInfo.userInfo.getAgeType());
        } else if (loginInfo != null) {
            result = AccountResultFactory.createVerifiedResult(loginInfo.code, loginInfo.message);
        }
        callback.onSuccess(result);
    }

    public void handleFailure(LoginInfo loginInfo) {
        // Returns right after sending the unknown error, so the verified-result path below always
        // sees a non-null LoginInfo.
        if (loginInfo == null) {
            callback.onFailed(AccountResultFactory.createUnknownError());
            return;
        }
        UserInfoResult result = AccountResultFactory.createVerifiedResult(loginInfo.code, loginInfo.message);
        callback.onFailed(result);
    }
}
