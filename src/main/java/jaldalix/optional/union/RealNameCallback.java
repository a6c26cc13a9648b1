/*
 * Maps the LoginInfo from AuthSessionManager.verifyRealName into a UserInfoResult for the caller.
 * Unlike AuthResultCallback, it tolerates a null caller callback.
 */
package jaldalix.optional.union;

import com.bytedance.ttgame.tob.common.host.framework.callback.ICallback;
import com.bytedance.ttgame.tob.optional.union.api.account.IAccountCallback;
import com.bytedance.ttgame.tob.optional.union.api.account.UserInfoResult;
import com.volcengine.zeus.transform.ZeusTransformUtils;

public class RealNameCallback implements ICallback<LoginInfo> {
    final IAccountCallback callback;
    final LoginDelegate loginDelegate;

    RealNameCallback(LoginDelegate loginDelegate, IAccountCallback callback) {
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
        // There are three cases. When user info is present, the result carries the age type. When
        // only a LoginInfo is present, a verified result carrying its code and message is built.
        // When LoginInfo is null, an empty UserInfoResult is still delivered as a success.
        UserInfoResult result = new UserInfoResult();
        if (loginInfo != null && loginInfo.userInfo != null) {
            result = AccountResultFactory.createResultWithAgeType(loginInfo.code,
                    loginInfo.message, loginInfo.userInfo.getAgeType());
        } else if (loginInfo != null) {
            result = AccountResultFactory.createVerifiedResult(loginInfo.code, loginInfo.message);
        }
        if (callback != null) {
            callback.onSuccess(result);
        }

    }

    public void handleFailure(LoginInfo loginInfo) {
        // A null LoginInfo becomes an unknown error; otherwise its code and message are passed on
        // through createVerifiedResult.
        if (loginInfo == null) {
            if (callback != null) {
                callback.onFailed(AccountResultFactory.createUnknownError());
            }
        } else {
            UserInfoResult result = AccountResultFactory.createVerifiedResult(loginInfo.code, loginInfo.message);
            if (callback != null) {
                callback.onFailed(result);
            }
        }
    }
}
