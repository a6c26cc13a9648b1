/*
 * Handles the results of account sign-in for the plugin. It builds the listener that reacts to a
 * third-party authorization outcome, sends the authorization code to the login service through
 * LoginRequest, and interprets the responses to login, auto-login and account switch. Each handler
 * updates stored user info, records success or failure through LoginTracker and
 * AccountEventReporter, and then calls the caller's LoginListener or navigates to another screen.
 * One lazily created instance holds the last LoginResponse, while the current UserInfo2 account
 * lives in a static field shared by every caller. Most methods first pass their arguments to
 * PatchProxy.proxy and return its value instead of running their own body whenever it yields a
 * non-null result.
 */
package jaldalix.optional.union;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.ttgame.tob.common.host.base.api.core.ICoreDataService;
import com.bytedance.ttgame.tob.common.host.framework.SingleLiveEvent;
import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger;
import com.bytedance.ttgame.tob.common.host.framework.cache.CachedDataUtils;
import com.bytedance.ttgame.tob.common.host.framework.network.Resource;
import com.bytedance.ttgame.tob.common.host.framework.util.CustomToast;
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager;
import com.bytedance.ttgame.tob.optional.union.account.impl.login.ui.LoginActivity;
import com.bytedance.ttgame.tob.optional.union.account.impl.login.viewmodel.LoginViewModel;
import com.bytedance.ttgame.tob.optional.union.account.impl.switchaccount.viewmodel.SwitchAccountViewModel;
import com.bytedance.ttgame.tob.optional.union.base.db.entity.UserInfoData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.transform.HostPartUtils;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import jaldalix.android.arch.lifecycle.Observer;
import jaldalix.android.arch.lifecycle.ViewModelProviders;
import jaldalix.android.support.v4.app.Fragment;
import jaldalix.plugin.union.R;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Callers reach the single instance through getInstance, because the constructor is private.
 */
public class SessionLoginManager implements AccountViewFactory {

    /**
     * Handed to every PatchProxy.proxy call in this class. Each anonymous class below declares its
     * own field of the same name, which shadows this one inside it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String LOG_TAG = "gsdk_login";
    private static final String SUCCESS = "success";
    /**
     * Holds the last non-LOADING response seen by handleAutoLoginResult, or a value given to
     * setLoginResult. It stays null until one of those runs, and the ERROR branch of
     * handleAutoLoginResult reads it to report the user type and id.
     */
    private LoginResponse loginResult;

    /**
     * Volatile so that a thread taking the unlocked fast path in getInstance sees a fully
     * constructed object, not only the reference to it.
     */
    private static volatile SessionLoginManager instance;
    /**
     * Static, so it is shared by every caller. requestLogin replaces it only when auto-sync is
     * enabled and the login type is 1, and getCurrentAccount reads it.
     */
    private static UserInfo2 currentAccount;

    public static SessionLoginManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "e94a2b3f9538a708fef5c7dd5e4e55d6");
        if (result != null) {
            return (SessionLoginManager) result.result;
        }
        // Double-checked locking: the outer check skips the lock once the instance exists. The
        // inner check stops two threads that both passed the outer check from each creating an
        // instance.
        if (instance == null) {
            synchronized (SessionLoginManager.class) {
                if (instance == null) {
                    instance = new SessionLoginManager();
                }
            }
        }
        return instance;
    }

    private SessionLoginManager() {
    }

    /**
     * Returns null when the wrapped context is null. Otherwise the returned listener closes over
     * wrapped copies of the context and listener, and reuses them for every callback it receives.
     */
    @Override
    public LoginResultListener createLoginListener(final Context context, final LoginPlatform loginPlatform, final LoginCallbacks.LoginListener loginListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, loginPlatform, loginListener}, this, changeQuickRedirect, false, "a2641e27ac63ca968278d5cb08876628");
        if (result != null) {
            return (LoginResultListener) result.result;
        }
        final Context wrappedContext = (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.union");
        final LoginCallbacks.LoginListener wrappedListener = (LoginCallbacks.LoginListener) ZeusTransformUtils.wrapperContextForParams(loginListener, LoginCallbacks.LoginListener.class, "jaldalix.plugin.union");
        if (wrappedContext == null) {
            return null;
        }
        // The context must be a LoadingActivity. It is the activity later passed to requestLogin,
        // which in turn casts it to LoginActivity.
        final LoadingActivity loadingActivity = (LoadingActivity) ZeusTransformUtils.preCheckCast(wrappedContext, LoadingActivity.class, "jaldalix.plugin.union");
        final LoginCallbacks.LoginListener loginListener2 = (LoginCallbacks.LoginListener) ZeusTransformUtils.wrapperContextForParams(wrappedListener, LoginCallbacks.LoginListener.class, "jaldalix.plugin.union");
        final LoadingActivity loadingActivity2 = (LoadingActivity) ZeusTransformUtils.wrapperContextForParams(loadingActivity, LoadingActivity.class, "jaldalix.plugin.union");
        final LoginPlatform loginPlatform2 = loginPlatform;
        return new LoginResultListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onLoginSuccess(Bundle bundle) {
                if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, "b670db1257629d7df651be6dd14b6add") != null) {
                    return;
                }
                // The authorization code is read from the "code" extra. A null bundle gives an
                // empty code, and a bundle without that key gives whatever getString returns for
                // it.
                String string = bundle != null ? bundle.getString("code") : "";

                // A ThirdPartyLoginCallback is told of success at once with an empty
                // LoginResponse, and no code exchange with the server takes place. Every other
                // listener waits for requestLogin to finish.
                if (ZeusTransformUtils.instanceOf(loginListener2, LoginCallbacks.ThirdPartyLoginCallback.class)) {
                    System.currentTimeMillis();
                    LoginResponse loginResponse = new LoginResponse();
                    loginListener2.onSuccess(loginResponse);
                    ALogger.d(LOG_TAG, "onLoginSuccess: 第三方授权登录成功");
                    return;
                }
                requestLogin(loadingActivity2, loginPlatform2, loginListener2, string);
            }

            @Override
            public void onLoginFailed(LoginError loginError) {
                if (PatchProxy.proxy(new Object[]{loginError}, this, changeQuickRedirect, false, "7ef6245b7f750437b7fa61a4e4f8e340") != null) {
                    return;
                }
                ALogger.d(LOG_TAG, "onLoginFailed: 第三方授权登录失败");

                // Code and message both start empty and are replaced only when a LoginError
                // arrives. A null error therefore reports -100001 with an empty message.
                String str = "";
                String str2 = str;
                if (loginError != null) {
                    str = loginError.code;
                    str2 = loginError.message;
                }

                String userTypeName = LoginIconHelper.getUserTypeName(LoginIconHelper.getLoginTypeId(loginPlatform2));
                // The fallback -100001 is what the tracker records, together with the raw code
                // string. The listener gets the parsed code only when that code is numeric: "-42"
                // becomes -42, while "abc" or "" keeps -100001.
                int i = -100001;
                LoginTracker.trackFail(-100001, str, str2, userTypeName, "passport_fail");
                if (!TextUtils.isEmpty(str) && isNumeric(str)) {
                    i = Integer.parseInt(str);
                }
                if (ZeusTransformUtils.instanceOf(loginListener2, LoginCallbacks.ThirdPartyLoginCallback.class)) {
                    loginListener2.onError(i, str2);
                } else {
                    loginListener2.onError(i, str2);
                }
            }
        };
    }

    /**
     * Does nothing when resource is null. For any other resource, a NavigationCallback activity is
     * first sent back, even for a LOADING status. The branches then either update the user in the
     * view model or navigate forward and report a failure.
     */
    @Override
    public void handleSwitchAccountResult(Activity activity, Resource<SwitchAccountResponse> resource, SwitchAccountViewModel viewModel, UserInfoData userInfo) {
        if (PatchProxy.proxy(new Object[]{activity, resource, viewModel, userInfo}, this, changeQuickRedirect, false, "c1c3d1f08dedf0bf711055359ac2dec2") != null) {
            return;
        }
        final Activity wrappedActivity = (Activity) ZeusTransformUtils.wrapperContextForParams(activity, Activity.class, "jaldalix.plugin.union");
        long currentTimeMillis = System.currentTimeMillis();
        if (resource != null) {
            if (ZeusTransformUtils.instanceOf(wrappedActivity, NavigationCallback.class)) {
                ((NavigationCallback) ZeusTransformUtils.preCheckCast(wrappedActivity, NavigationCallback.class, "jaldalix.plugin.union")).onNavigateBack();
            }
            // LOADING and any other status fall through to default and return, after the back
            // navigation above has already run.
            switch (resource.status) {
                case SUCCESS:
                    final SwitchAccountResponse switchAccountResponse = (SwitchAccountResponse) ZeusTransformUtils.preCheckCast(resource.data, SwitchAccountResponse.class, "jaldalix.plugin.union");
                    if (switchAccountResponse != null) {
                        // Success is judged by the response message, compared without regard to
                        // case, not by a numeric code. The time passed to the tracker is measured
                        // from the start of this method.
                        if (switchAccountResponse.message.equalsIgnoreCase("success")) {
                            viewModel.updateUserInfo(userInfo);
                            LoginTracker.trackSwitchAccountSuccess(System.currentTimeMillis() - currentTimeMillis, userInfo.userId);
                            return;
                        }
                        // On failure, the server's error code and message come from the nested
                        // data object of the response. They drive both the navigation choice and
                        // the reports below.
                        final int i = switchAccountResponse.data.errorCode;
                        final String str2 = switchAccountResponse.data.errorMessage;
                        LoginTracker.trackFail(i, str2, userInfo.userId, null);
                        // Codes 1 and 4 move the LoginActivity forward and open the login flow
                        // again for the user's loginWay, tagged "sdk_change_account". The activity
                        // must then be a LoginActivity. Any other code only moves a
                        // NavigationCallback forward.
                        if (i == 1 || i == 4) {
                            ((LoginActivity) ZeusTransformUtils.preCheckCast(wrappedActivity, LoginActivity.class, "jaldalix.plugin.union")).onNavigateForward();
                            LoginNavigator.navigate(wrappedActivity, userInfo.loginWay, "sdk_change_account");
                        } else {
                            if (ZeusTransformUtils.instanceOf(wrappedActivity, NavigationCallback.class)) {
                                ((NavigationCallback) ZeusTransformUtils.preCheckCast(wrappedActivity, NavigationCallback.class, "jaldalix.plugin.union")).onNavigateForward();
                            }
                        }
                        // AccountEventReporter always gets the fixed code -100000 with the server
                        // code folded into the detail, while LoginTracker gets the server code
                        // itself. Without a user, type -1 and id -1L are reported.
                        if (userInfo != null) {
                            AccountEventReporter.reportLoginFail(userInfo.userType, -100000, str2, AccountEventReporter.buildErrorDetail(i, str2));
                            LoginTracker.trackFail(i, str2, userInfo.userId, LoginIconHelper.getUserTypeName(userInfo.userType), "switch_account_fail");
                            return;
                        }
                        AccountEventReporter.reportLoginFail(-1, -100000, str2, AccountEventReporter.buildErrorDetail(i, str2));
                        LoginTracker.trackFail(i, str2, -1L, "", "switch_account_fail");
                        return;
                    } else if (ZeusTransformUtils.instanceOf(wrappedActivity, NavigationCallback.class)) {
                        ((NavigationCallback) ZeusTransformUtils.preCheckCast(wrappedActivity, NavigationCallback.class, "jaldalix.plugin.union")).onNavigateForward();
                        ToastUtils.show(wrappedActivity, ZeusTransformUtils.getResources(wrappedActivity, "jaldalix.plugin.union").getString(ZeusTransformUtils.mapRes(R.string.gsdk_account_switch_error, "string", "gsdk_account_switch_error")));
                    }
                    // Reported with the fixed text "ttResponse is null" and code -100000. The
                    // resource's own message goes only into the error detail.
                    if (userInfo != null) {
                        AccountEventReporter.reportLoginFail(userInfo.userType, -100000, "ttResponse is null", AccountEventReporter.buildErrorDetail(-100000, resource.message));
                        LoginTracker.trackFail(-100000, "ttResponse is null", userInfo.userId, LoginIconHelper.getUserTypeName(userInfo.userType), "switch_account_fail");
                        return;
                    }
                    AccountEventReporter.reportLoginFail(-1, -100000, "ttResponse is null", AccountEventReporter.buildErrorDetail(-100000, resource.message));
                    LoginTracker.trackFail(-100000, "ttResponse is null", -1L, "", "switch_account_fail");
                    return;
                // Network failures use code -3000 and the localized network-reason text as the
                // reported message. The tracker instead gets the resource's own message.
                case ERROR:
                    ((Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(UnionCoreData.getInstance().getContext(), "jaldalix.plugin.union"), Context.class, "jaldalix.plugin.union")).getString(ZeusTransformUtils.mapRes(R.string.gsdk_account_network_reason_error, "string", "gsdk_account_network_reason_error"));
                    if (ZeusTransformUtils.instanceOf(wrappedActivity, NavigationCallback.class)) {
                        ((NavigationCallback) ZeusTransformUtils.preCheckCast(wrappedActivity, NavigationCallback.class, "jaldalix.plugin.union")).onNavigateForward();
                    }
                    // The network error is shown after any NavigationCallback activity has been
                    // moved forward, and before the failure is reported.
                    AuthErrorUtils.showNetworkError();
                    if (userInfo != null) {
                        AccountEventReporter.reportLoginFail(userInfo.userType, -3000, ((Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(UnionCoreData.getInstance().getContext(), "jaldalix.plugin.union"), Context.class, "jaldalix.plugin.union")).getString(ZeusTransformUtils.mapRes(R.string.gsdk_account_network_reason_error, "string", "gsdk_account_network_reason_error")), AccountEventReporter.buildErrorDetail(-3000, resource.message));
                        LoginTracker.trackFail(-3000, resource.message, userInfo.userId, LoginIconHelper.getUserTypeName(userInfo.userType), "switch_account_fail");
                        return;
                    }
                    AccountEventReporter.reportLoginFail(-1, -3000, ((Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(UnionCoreData.getInstance().getContext(), "jaldalix.plugin.union"), Context.class, "jaldalix.plugin.union")).getString(ZeusTransformUtils.mapRes(R.string.gsdk_account_network_reason_error, "string", "gsdk_account_network_reason_error")), AccountEventReporter.buildErrorDetail(-3000, resource.message));
                    LoginTracker.trackFail(-3000, resource.message, -1L, "", "switch_account_fail");
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Acts only when the fragment, its context and the resource are all non-null. The int is a
     * login type id, used to derive loginWay and the user type name. SUCCESS may rewrite
     * resource.data before it is published below.
     */
    @Override
    public void handleAutoLoginResult(Fragment fragment, Resource<LoginResponse> resource, List<UserInfoData> userList, int i) {
        if (PatchProxy.proxy(new Object[]{fragment, resource, userList, new Integer(i)}, this, changeQuickRedirect, false, "ce76048cdc096e7f6da5c4963963d82e") != null) {
            return;
        }
        final List wrappedList = (List) ZeusTransformUtils.wrapperContextForParams(userList, List.class, "jaldalix.plugin.union");
        // Start time for the duration reported on success. The second timestamp is taken as soon
        // as SUCCESS is reached.
        long currentTimeMillis = System.currentTimeMillis();
        if (fragment != null && ((Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(fragment.getContext(), "jaldalix.plugin.union"), Context.class, "jaldalix.plugin.union")) != null && resource != null) {
            switch (resource.status) {
                case SUCCESS:
                    long currentTimeMillis2 = System.currentTimeMillis();
                    LoginResponse loginResponse = (LoginResponse) ZeusTransformUtils.preCheckCast(resource.data, LoginResponse.class, "jaldalix.plugin.union");
                    if (loginResponse != null) {
                        // Code 0 counts as success. For each cached entry with the same userId,
                        // the cached login fields are copied onto the server's user, loginWay is
                        // set from the type id, and the result is written back into resource.data.
                        // A later match overwrites an earlier one.
                        if (loginResponse.code == 0) {
                            UserInfoData userInfoData = loginResponse.data;
                            for (Object item : wrappedList) {
                                if (userInfoData != null && ZeusTransformUtils.instanceOf(item, UserInfoData.class)
                                        && ((UserInfoData) ZeusTransformUtils.preCheckCast(item, UserInfoData.class, "jaldalix.plugin.union")).userId == userInfoData.userId) {
                                    copyLoginFields((UserInfoData) ZeusTransformUtils.preCheckCast(item, UserInfoData.class, "jaldalix.plugin.union"), userInfoData);
                                    userInfoData.loginWay = LoginWayMapper.toLoginWay(i);
                                    ((LoginResponse) ZeusTransformUtils.preCheckCast(resource.data, LoginResponse.class, "jaldalix.plugin.union")).data = userInfoData;
                                }
                            }
                            // The merged user is persisted and the auto-login flag is set to true.
                            // Tracking runs only when the response carried a user.
                            new LoginRequest().updateUserInfo(userInfoData);
                            CachedDataUtils.putBoolean("is_auto_login", true);
                            if (userInfoData != null) {
                                LoginTracker.trackAutoLoginSuccess(Long.valueOf(userInfoData.userId), LoginIconHelper.getUserTypeName(userInfoData.userType), currentTimeMillis2 - currentTimeMillis);
                            }
                            if (userInfoData != null && userInfoData.userType == 1) {
                                getInstance().setLoginResult(this.loginResult);
                            }
                        } else {
                            // Any nonzero code clears the auto-login flag. An expired login
                            // reopens the login flow tagged "auto_login_fail". Other failures are
                            // reported with the response user's type, or -1 without one.
                            CachedDataUtils.putBoolean("is_auto_login", false);
                            LoginTracker.trackFail(loginResponse.code, loginResponse.message, loginResponse.data != null ? loginResponse.data.userId : -1L, LoginIconHelper.getUserTypeName(i), "bsdk_fail");
                            if (fragment != null && AuthErrorUtils.isLoginExpired(loginResponse.code)) {
                                LoginNavigator.navigate(HostPartUtils.getFragmentActivity(fragment, "jaldalix.plugin.union"), i, "auto_login_fail");
                            } else if (loginResponse != null && loginResponse.data != null) {
                                AccountEventReporter.reportLoginFail(loginResponse.data.userType, loginResponse.code, loginResponse.message, null);
                            } else if (loginResponse != null) {
                                AccountEventReporter.reportLoginFail(-1, loginResponse.code, loginResponse.message, null);
                            }
                        }
                    }
                    break;
                // The ERROR branch reads loginResult before the block below overwrites it, so it
                // reports the user from the previous response, or only the tracker line when there
                // is none.
                case ERROR:
                    if (ZeusTransformUtils.instanceOf(HostPartUtils.getFragmentActivity(fragment, "jaldalix.plugin.union"), NavigationCallback.class)) {
                        ((NavigationCallback) ZeusTransformUtils.preCheckCast(HostPartUtils.getFragmentActivity(fragment, "jaldalix.plugin.union"), NavigationCallback.class, "jaldalix.plugin.union")).onNavigateForward();
                    }
                    AuthErrorUtils.showNetworkError();
                    if (!(this.loginResult == null || this.loginResult.data == null)) {
                        final String string = ((Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(UnionCoreData.getInstance().getContext(), "jaldalix.plugin.union"), Context.class, "jaldalix.plugin.union")).getString(ZeusTransformUtils.mapRes(R.string.gsdk_account_network_reason_error, "string", "gsdk_account_network_reason_error"));
                        AccountEventReporter.reportLoginFail(this.loginResult.data.userType, -3000, string, AccountEventReporter.buildErrorDetail(this.loginResult.code, this.loginResult.message));
                        LoginTracker.trackFail(-3000, resource.message, this.loginResult.data.userId, LoginIconHelper.getUserTypeName(i), "bsdk_fail");
                        break;
                    }
                    LoginTracker.trackFail(-3000, resource.message, -1L, LoginIconHelper.getUserTypeName(i), "bsdk_fail");
                    break;
                default:
                    break;
            }
            // Runs for every non-LOADING status. It publishes resource.data, already merged on
            // SUCCESS, to the LoginViewModel result event of the fragment's activity, and then
            // keeps that data as loginResult. For ERROR that data may well be null, which then
            // clears loginResult.
            if (Resource.Status.LOADING != resource.status) {
                if (HostPartUtils.getFragmentActivity(fragment, "jaldalix.plugin.union") != null) {
                    ((SingleLiveEvent) ((LoginViewModel) ZeusTransformUtils.preCheckCast(ViewModelProviders.of(HostPartUtils.getFragmentActivity(fragment, "jaldalix.plugin.union")).get(LoginViewModel.class), LoginViewModel.class, "jaldalix.plugin.union")).getResultEvent()).setValue(resource.data);
                }
                this.loginResult = (LoginResponse) ZeusTransformUtils.preCheckCast(resource.data, LoginResponse.class, "jaldalix.plugin.union");
            }
        }
    }

    /**
     * Returns null for null input, otherwise a new UserInfo2 filled field by field. Some names
     * change on the way: ttUserId becomes the passport uid, canBindVisitor becomes canBindDevice,
     * healthInfo becomes the anti-addiction info, and accessToken becomes the session token.
     * loginType is not carried over.
     */
    public static UserInfo2 toAccountInfo(UserInfoData userInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{userInfo}, null, changeQuickRedirect, true, "3baddb176bb1849eae57e6e57a865ed0");
        if (result != null) {
            return (UserInfo2) result.result;
        }
        if (userInfo == null) {
            return null;
        }
        UserInfo2 session = new UserInfo2();
        session.setUserId(userInfo.userId);
        session.setPassportUid(userInfo.ttUserId);//数字ID
        session.setAvatarUrl(userInfo.avatarUrl);
        session.setBound(userInfo.isBound);
        session.setLoginTime(userInfo.loginTime);
        session.setNickname(userInfo.nickname);//昵称
        session.setPay(userInfo.isPay);
        session.setSdkOpenId(userInfo.sdkOpenId);//用户SDK唯一标识
        session.setToken(userInfo.token);
        session.setUserType(userInfo.userType);
        session.setVerified(userInfo.isVerified);
        session.setMobile(userInfo.mobile);
        session.setHasPassword(userInfo.hasPwd);
        session.setEmail(userInfo.email);
        session.setAwemeName(userInfo.awemeName);
        session.setToutiaoName(userInfo.toutiaoName);
        session.setAwemeNew(userInfo.isAwemeNew);
        session.setToutiaoNew(userInfo.isToutiaoNew);
        session.setCanBindDevice(userInfo.canBindVisitor);
        session.setLoginWay(userInfo.loginWay);
        session.setAgeType(userInfo.ageType);
        session.setNewUser(userInfo.isNewUser);
        session.setPackageNewUser(userInfo.isPackageNewUser);
        session.setCreateTime(userInfo.createTime);//账号创建时间
        session.setAntiAddictionInfo(userInfo.healthInfo);
        session.setSessionToken(userInfo.accessToken);
        session.setAwemeIdentityVerified(userInfo.isAwemeIdentityVerified);
        session.setIdentityVerifiedAid(userInfo.identityVerifiedAid);
        return session;
    }

    /**
     * Copies thirteen binding and login fields from source onto target, and does nothing if either
     * one is null. Fields not listed, such as userId, token and nickname, keep the target's
     * values. In auto-login, source is the cached entry and target is the fresh server user.
     */
    public void copyLoginFields(UserInfoData source, UserInfoData target) {
        if (source != null && target != null) {
            target.ttUserId = source.ttUserId;
            target.email = source.email;
            target.mobile = source.mobile;
            target.hasPwd = source.hasPwd;
            target.userType = source.userType;
            target.isBound = source.isBound;
            target.awemeName = source.awemeName;
            target.toutiaoName = source.toutiaoName;
            target.isToutiaoNew = source.isToutiaoNew;
            target.isAwemeNew = source.isAwemeNew;
            target.canBindVisitor = source.canBindVisitor;
            target.loginWay = source.loginWay;
            target.loginType = source.loginType;
        }
    }

    /**
     * Returns whatever AccountRepository.refreshSession makes of the stored static account. That
     * account is still null if setCurrentAccount has never run.
     */
    public UserInfo2 getCurrentAccount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "0a62013c46a6a91e47d3d74b8677737e");
        if (result != null) {
            return (UserInfo2) result.result;
        }
        return AccountRepository.INSTANCE.refreshSession(currentAccount);
    }

    public void setCurrentAccount(UserInfo2 account) {
        currentAccount = account;
    }

    public LoginResponse getLoginResult() {
        return this.loginResult;
    }

    public void setLoginResult(LoginResponse loginResponse) {
        this.loginResult = loginResponse;
    }


    /**
     * True only for code 201101, a positive ttUserId and an unverified user. Because && stops at
     * the first false, data is dereferenced only when the code is 201101, so a response with that
     * code must carry data.
     */
    public static boolean requiresVerification(LoginResponse loginResponse) {
        return loginResponse.code == 201101 && loginResponse.data.ttUserId > 0L && !loginResponse.data.isVerified;
    }

    /**
     * Moves a live LoginActivity forward, then sends the code with its attribution fields to the
     * auto-login request. The response is handled asynchronously by the observer below, which
     * reports through the listener. A non-finishing activity must be a LoginActivity.
     */
    public void requestLogin(final Activity activity, final LoginPlatform loginPlatform, final LoginCallbacks.LoginListener loginListener, String code) {
        if (PatchProxy.proxy(new Object[]{activity, loginPlatform, loginListener, code}, this, changeQuickRedirect, false, "17171cec143724d3ff3682163b976582") != null) {
            return;
        }
        final Activity wrappedActivity = (Activity) ZeusTransformUtils.wrapperContextForParams(activity, Activity.class, "jaldalix.plugin.union");
        LoginCallbacks.LoginListener wrappedListener = (LoginCallbacks.LoginListener) ZeusTransformUtils.wrapperContextForParams(loginListener, LoginCallbacks.LoginListener.class, "jaldalix.plugin.union");
        final long currentTimeMillis = System.currentTimeMillis();
        if (wrappedActivity != null && !wrappedActivity.isFinishing()) {
            ((LoginActivity) ZeusTransformUtils.preCheckCast(wrappedActivity, LoginActivity.class, "jaldalix.plugin.union")).onNavigateForward();
        }
        // Request body: the authorization code, the platform's type id as user_type, a fixed
        // channel id, both attribution values from ICoreDataService, and the migration flag.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("code", code);
        hashMap.put("user_type", Integer.valueOf(LoginIconHelper.getLoginTypeId(loginPlatform)));
        hashMap.put("channel_id", "bsdk");
        hashMap.put("attribution", ((ICoreDataService) ZeusTransformUtils.preCheckCast(ServiceManager.getService(ICoreDataService.class), ICoreDataService.class, "jaldalix.plugin.union")).getApkAttribution());
        hashMap.put("attribution_ex", ((ICoreDataService) ZeusTransformUtils.preCheckCast(ServiceManager.getService(ICoreDataService.class), ICoreDataService.class, "jaldalix.plugin.union")).getApkAttributionEx());
        hashMap.put("migrate_from", MigrateManager.INSTANCE.isLegacyMigrationNeeded());
        final LoginCallbacks.LoginListener loginListener2 = (LoginCallbacks.LoginListener) ZeusTransformUtils.wrapperContextForParams(wrappedListener, LoginCallbacks.LoginListener.class, "jaldalix.plugin.union");
        final LoginPlatform loginPlatform2 = loginPlatform;
        // observeForever delivers every emission whatever the lifecycle state. The handler ignores
        // LOADING through its default branch and acts on SUCCESS and ERROR.
        new LoginRequest().requestAutoLogin(hashMap).observeForever(new Observer<Resource<LoginResponse>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged(Resource<LoginResponse> obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, "05bc30be75adf8ad679bc31a6c49219a") != null) {
                    return;
                }
                handleLoginResult((Resource) ZeusTransformUtils.preCheckCast(obj, Resource.class, "jaldalix.plugin.union"));
            }

            public void handleLoginResult(Resource<LoginResponse> resource) {
                if (PatchProxy.proxy(new Object[]{resource}, this, changeQuickRedirect, false, "c594050750d35ffd84c78ae53e508d80") != null) {
                    return;
                }
                if (resource != null) {
                    String str = "bsdk_fail";
                    switch (resource.status) {
                        case SUCCESS:
                            LoginResponse loginResponse = (LoginResponse) ZeusTransformUtils.preCheckCast(resource.data, LoginResponse.class, "jaldalix.plugin.union");
                            if (loginResponse != null) {
                                // A response needing verification counts as a success. For
                                // example, code 201101 with ttUserId 5 and isVerified false goes
                                // to onSuccess just like code 0.
                                if (loginResponse.code == 0 || SessionLoginManager.requiresVerification(loginResponse)) {
                                    long successTime = System.currentTimeMillis();
                                    UserInfoData userInfoData = loginResponse.data;
                                    if (userInfoData != null) {
                                        // loginType comes from the platform, and loginWay is then
                                        // derived from that loginType. Both are set before the
                                        // user is stored or handed to the listener.
                                        userInfoData.loginType = LoginIconHelper.getLoginTypeCode(loginPlatform2);
                                        userInfoData.loginWay = LoginWayMapper.toLoginWay(userInfoData.loginType);
                                    }
                                    // The shared current account is replaced only when auto-sync
                                    // is on and the login type is 1. Other logins leave the
                                    // previous account in place.
                                    if (AccountSettings.getInstance().isAutoSyncEnabled() && userInfoData != null && userInfoData.loginType == 1) {
                                        SessionLoginManager manager = SessionLoginManager.getInstance();
                                        manager.setCurrentAccount(SessionLoginManager.toAccountInfo(userInfoData));
                                    }
                                    new LoginRequest().updateUserInfo(userInfoData);
                                    ALogger.d(SessionLoginManager.LOG_TAG, "onLoginSuccess: 授权登录成功, isVerified=" + (userInfoData != null ? userInfoData.isVerified : null));
                                    // The listener is told before the success is tracked.
                                    // Platforms whose type id is 2, or responses without a user,
                                    // are not tracked at all.
                                    loginListener2.onSuccess(loginResponse);
                                    if (2 != LoginIconHelper.getLoginTypeId(loginPlatform2) && userInfoData != null) {
                                        LoginTracker.trackLoginSuccess(Long.valueOf(userInfoData.userId), LoginIconHelper.getUserTypeName(userInfoData.userType), successTime - currentTimeMillis);
                                        return;
                                    }
                                    return;
                                }
                                ALogger.d(SessionLoginManager.LOG_TAG, "onLoginSuccess: 授权登录失败");
                                // A rebind-required answer goes on whole, with its user, so that the
                                // login screen can offer to bind this device (LoginActivity$3).
                                if (AuthErrorUtils.isRebindRequired(loginResponse.code) && loginResponse.data != null) {
                                    loginListener2.onSuccess(loginResponse);
                                } else {
                                    loginListener2.onError(loginResponse.code, loginResponse.message);
                                }
                                // The tag stays "bsdk_fail" unless the code requires a rebind, and
                                // type id 2 skips tracking here as well. The tracker gets the code
                                // twice, once as a number and once as text.
                                if (2 != LoginIconHelper.getLoginTypeId(loginPlatform2)) {
                                    if (AuthErrorUtils.isRebindRequired(loginResponse.code)) {
                                        str = "bsdk_check_bind_device_success";
                                    }
                                    LoginTracker.trackFail(loginResponse.code, "" + loginResponse.code, loginResponse.message, LoginIconHelper.getUserTypeName(LoginIconHelper.getLoginTypeId(loginPlatform2)), str);
                                    return;
                                }
                                return;
                            }
                            return;
                        // A network failure shows a toast with the localized network-error text
                        // and passes that same text to onError with code -3000.
                        case ERROR:
                            String string = ZeusTransformUtils.getResources((Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(UnionCoreData.getInstance().getContext(), "jaldalix.plugin.union"), Context.class, "jaldalix.plugin.union"), "jaldalix.plugin.union").getString(ZeusTransformUtils.mapRes(R.string.gsdk_account_network_error, "string", "gsdk_account_network_error"));
                            CustomToast.showToast((Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(UnionCoreData.getInstance().getContext(), "jaldalix.plugin.union"), Context.class, "jaldalix.plugin.union"), string);
                            loginListener2.onError(-3000, string);
                            if (resource != null) {
                                LoginTracker.trackFail(-3000, "-3000", resource.message, LoginIconHelper.getUserTypeName(LoginIconHelper.getLoginTypeId(loginPlatform2)), "bsdk_fail");
                                return;
                            }
                            return;
                        default:
                            return;
                    }
                }
            }
        });
    }

    /**
     * Maps three login-way strings to 4, 3 and 2. For example, "mobile" gives 2, and any other
     * non-null string gives 1. A null argument throws NullPointerException, because switching on a
     * null String does.
     */
    public int loginWayToType(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, "1203c18d691812060745efad42512e2d");
        if (result != null) {
            return (Integer) result.result;
        }
        switch (str) {
            case "aweme_v2":
                return 4;
            case "toutiao_v2":
                return 3;
            case "mobile":
                return 2;
            default:
                return 1;
        }
    }

    /**
     * Matches an optional minus sign followed by digits, and matches() requires the whole string
     * to fit. So "-12" and "007" pass, while "", "-", "12a" and "+3" fail. The onLoginFailed
     * handler uses it to decide whether to parse the error code.
     */
    private boolean isNumeric(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, "7361ddb7cf24c08517074fbb07a6b9a1");
        if (result != null) {
            return (Boolean) result.result;
        }
        if (!Pattern.compile("^-?[0-9]+").matcher(str).matches()) {
            return false;
        } else {
            return true;
        }
    }
}
