package jaldalix.optional.union;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.bytedance.ttgame.tob.common.host.framework.cache.CachedDataUtils;
import com.bytedance.ttgame.tob.optional.union.account.api.IAccountService;
import com.bytedance.ttgame.tob.optional.union.account.impl.health.ui.HealthActivity;
import com.bytedance.ttgame.tob.optional.union.api.account.IAccountCallback;
import com.bytedance.ttgame.tob.optional.union.api.account.ISwitchCallback;
import com.bytedance.ttgame.tob.optional.union.api.account.UserInfoResult;

import jaldalix.plugin.union.R;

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

    /** The health (play time) warning for the logged-in user, shown as a notice (HealthActivity). */
    @Override
    public void healthWarning(Context context, String text) {
        Bundle args = new Bundle();
        args.putString(HealthActivity.EXTRA_TEXT, text);
        HealthPopupWindow.show(context, args);
    }

    /** -1 with no account logged in (a phone logout leaves the last account as the current one). */
    @Override
    public int getAgeType() {
        UserInfo2 account = SessionLoginManager.getInstance().getCurrentAccount();
        return account == null || !isLogin() ? -1 : account.getAgeType();
    }

    @Override
    public UserInfo2 getUserInfo() {
        return SessionLoginManager.getInstance().getCurrentAccount();
    }

    /**
     * The forbidden account is logged out (nobody waits for the answer) and the game's screen shows
     * the account-forbidden notice.
     */
    @Override
    public void notifyAccountForbidden() {
        Activity game = UnionCoreData.getInstance().getGameActivity();
        if (game != null) {
            NoticePopupUtils.showTextRes(game, R.string.gsdk_account_forbidden_notice);
        }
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
        CustomGameLoginDelegate.INSTANCE.logoutByGameAccount(activity, callback);
    }

    /** Written by UserLoginManager when a stand-alone phone login succeeds; "" before that. */
    @Override
    public String getStandAlonePhoneLoginToken() {
        return CachedDataUtils.getString(LoginConstants.StandAloneKeys.KEY_STAND_ALONE_PHONE_LOGIN_TOKEN, "");
    }

    @Override
    public String getStandAlonePhoneSdkOpenId() {
        return CachedDataUtils.getString(LoginConstants.StandAloneKeys.KEY_STAND_ALONE_SDK_OPEN_ID, "");
    }

    /** A device login of the stand-alone account (a pay with no access token asks for it). */
    @Override
    public void startStandAloneDeviceLogin(IAccountCallback<UserInfoResult> callback) {
        StandAloneDeviceLoginManager.getInstance().login(callback);
    }
}
