package jaldalix.optional.union;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ttgame.tob.optional.union.account.api.IAccountService;
import com.bytedance.ttgame.tob.optional.union.api.account.IAccountCallback;
import com.bytedance.ttgame.tob.optional.union.api.account.ISwitchCallback;
import com.bytedance.ttgame.tob.optional.union.api.account.UserInfoResult;

/**
 * The plug-in's account service: hands each call to the flow that holds it (LoginDelegate for the
 * account and real-name flows, CustomGameLoginDelegate for game accounts).
 */
public class AccountService implements IAccountService {
    private static final String LOGOUT_REASON = "cp_logout_interface";

    @Override
    public boolean isLogin() {
        return LoginDelegate.getInstance().isLoggedIn();
    }

    @Override
    public void login(Context context, IAccountCallback<UserInfoResult> callback) {
        LoginDelegate.getInstance().login(context, callback);
    }

    @Override
    public void switchLogin(Context context, ISwitchCallback<UserInfoResult> callback) {
        LoginDelegate.getInstance().switchLogin(context, callback);
    }

    @Override
    public void logout(Context context, IAccountCallback<UserInfoResult> callback) {
        LoginDelegate.getInstance().authWithType(context, 0, LOGOUT_REASON, callback);
    }

    @Override
    public void realNameVerifyCheckLogin(Context context, int realNameType, int maxTimes,
                                         IAccountCallback<UserInfoResult> callback) {
        LoginDelegate.getInstance().checkAndLogin(context, realNameType, maxTimes, callback);
    }

    @Override
    public boolean isRealNameVerify() {
        return isLogin() && UnionCoreData.getInstance().getLoginFlag();
    }

    @Override
    public int getAgeType() {
        UserInfo2 account = SessionLoginManager.getInstance().getCurrentAccount();
        return account == null ? -1 : account.getAgeType();
    }

    /** The forbidden account is logged out; nobody waits for the answer. */
    @Override
    public void notifyAccountForbidden() {
        LoginDelegate.getInstance().authWithType(UnionCoreData.getInstance().getContext(), 0,
                "cp_account_forbidden", new IAccountCallback<UserInfoResult>() {
                    @Override
                    public void onSuccess(UserInfoResult result) {
                    }

                    @Override
                    public void onFailed(UserInfoResult result) {
                    }
                });
    }

    @Override
    public void loginByGameAccount(Activity activity, GameLoginInfo2 gameLoginInfo, GenCodeDelegate genCodeDelegate,
                                   IAccountCallback<UserInfoResult> callback) {
        CustomGameLoginDelegate.INSTANCE.loginWithGameInfo(activity, gameLoginInfo, genCodeDelegate, callback);
    }

    @Override
    public void logoutByGameAccount(Activity activity, IAccountCallback<UserInfoResult> callback) {
        CustomGameLoginDelegate.INSTANCE.loginWithCallback(activity, callback);
    }
}
