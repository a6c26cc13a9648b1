/*
 * Declares the account operations of the plug-in service. Each login, switch and logout call
 * reports through an IAccountCallback or ISwitchCallback typed with UserInfoResult. The state
 * queries (login, real name, age band, current user) answer at once.
 */
package com.bytedance.ttgame.tob.optional.union.account.api;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ttgame.tob.framework.service.annotation.IService;
import com.bytedance.ttgame.tob.optional.union.api.account.IAccountCallback;
import com.bytedance.ttgame.tob.optional.union.api.account.ISwitchCallback;
import com.bytedance.ttgame.tob.optional.union.api.account.UserInfoResult;

import jaldalix.optional.union.GameLoginInfo2;
import jaldalix.optional.union.GenCodeDelegate;
import jaldalix.optional.union.UserInfo2;

/**
 * The plug-in's account service: login, switch, logout, real name and the game-account login.
 */
public interface IAccountService extends IService {
    boolean isLogin();

    void login(Context context, IAccountCallback<UserInfoResult> callback);

    void switchLogin(Context context, ISwitchCallback<UserInfoResult> callback);

    void logout(Context context, IAccountCallback<UserInfoResult> callback);

    void realNameVerifyCheckLogin(Context context, int realNameType, int maxTimes,
                                  IAccountCallback<UserInfoResult> callback);

    boolean isRealNameVerify();

    int getAgeType();

    /** The current account, or null when nobody is logged in. */
    UserInfo2 getUserInfo();

    void notifyAccountForbidden();

    /**
     * Takes the plug-in's GameLoginInfo2 and GenCodeDelegate, not the game-facing GameLoginInfo
     * and IGameLoginCodeGenDelegate that IUnionService.loginByGameAccount takes.
     */
    void loginByGameAccount(Activity activity, GameLoginInfo2 gameLoginInfo, GenCodeDelegate genCodeDelegate,
                            IAccountCallback<UserInfoResult> callback);

    void logoutByGameAccount(Activity activity, IAccountCallback<UserInfoResult> callback);

    String getStandAlonePhoneLoginToken();

    String getStandAlonePhoneSdkOpenId();

    void healthWarning(Context context, String text);

    /**
     * Unlike the other login calls, it is given no Context or Activity, only the callback.
     */
    void startStandAloneDeviceLogin(IAccountCallback<UserInfoResult> callback);
}
