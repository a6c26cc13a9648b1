/*
 * Outermost callback of LoginDelegate.authWithType. On a successful logout it answers the wrapped
 * callback and then clears local login state. A failure is only forwarded.
 */
package jaldalix.optional.union;

import com.bytedance.ttgame.tob.framework.service.common.ServiceManager;
import com.bytedance.ttgame.tob.optional.union.api.account.IAccountCallback;
import com.bytedance.ttgame.tob.optional.union.api.account.UserInfoResult;
import com.bytedance.ttgame.tob.optional.union.floating.api.IFloatingService;
import com.volcengine.zeus.transform.ZeusTransformUtils;

public class PostLoginCallback implements IAccountCallback<UserInfoResult> {
    final LoginDelegate loginDelegate;
    final IAccountCallback callback;

    PostLoginCallback(LoginDelegate loginDelegate, IAccountCallback callback) {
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
        // The wrapped callback is answered first, so it and anything it starts still see the old
        // UnionCoreData user info.
        callback.onSuccess(result);
        UnionCoreData.getInstance().resetUserInfo();
        AccountStateHolder.getInstance().setState(AccountStateHolder.STATE_LOGGED_OUT);
        // After the reset, the analytics user is set to 0L with an empty name, the floating sphere
        // is hidden, its red dot state is reset and the phone login manager is synced to logged
        // out.
        AppLogUtils.setUser(0L, "");
        IFloatingService service = (IFloatingService) ServiceManager.getService(IFloatingService.class);
        service.hideFloatingSphereImmediately();
        service.resetRedDotState();
        StandAlonePhoneLoginManager.INSTANCE.syncLogout();
    }

    public void handleFailure(UserInfoResult result) {
        // On failure none of the local state is touched.
        callback.onFailed(result);
    }

}
