/*
 * Process-wide entry point for the union account flows: login, quiet refresh, logout by type,
 * account switch, real-name check, and token or parameter auth. Each public method wraps the
 * caller's context and callback with ZeusTransformUtils, builds a chain of callback objects from
 * this package, and hands the chain to AuthSessionManager or UserLoginManager. Those callback
 * objects keep a reference back to this instance. They read authCallbacks and thirdPartyAuthData
 * so they can tell every registered IAwemeAuthCallback how a login, logout or switch ended.
 * thirdPartyAuthData is filled from ThirdPartyOAuthSuccessEvent on the default EventBus, which the
 * constructor subscribes to. Session state such as open id, login type and login flag is kept in
 * UnionCoreData, which login resets and the check methods read.
 */
package jaldalix.optional.union;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger;
import com.bytedance.ttgame.tob.common.host.framework.network.Resource;
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager;
import com.bytedance.ttgame.tob.optional.union.api.IThirdPartyAuthCallback;
import com.bytedance.ttgame.tob.optional.union.api.ThirdPartyAuthData;
import com.bytedance.ttgame.tob.optional.union.api.account.IAccountCallback;
import com.bytedance.ttgame.tob.optional.union.api.account.ISwitchCallback;
import com.bytedance.ttgame.tob.optional.union.api.account.UserInfoResult;
import com.bytedance.ttgame.tob.optional.union.secure.api.ISecureService;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LoginDelegate {
    // region field
    private static LoginDelegate instance;
    private static final String TAG = "LoginDelegate";
    /**
     * Static guard for refreshThirdPartyAuth. It is set before the token login starts and cleared
     * in both outcome handlers of that login, so a call made while one is in flight returns at
     * once.
     */
    private static boolean authRefreshing;
    /**
     * Stays null until the first valid OAuth event arrives. Listeners receive whatever value it
     * holds when a result is dispatched, so they can still receive null.
     */
    ThirdPartyAuthData thirdPartyAuthData = null;

    // 注册的授权回调
    final WeakHashMap<IThirdPartyAuthCallback, Integer> authCallbacks = new WeakHashMap<>();
    // 账号管理
    final AuthSessionManager authManager = new AuthSessionManager();
    // endregion

    // region setting
    private LoginDelegate() {
        // Checking isRegistered first keeps this instance registered with the default bus only
        // once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Lazily creates the singleton, checking for null both before and inside a lock on the class.
     * The first call therefore also performs the EventBus registration done in the constructor.
     */
    public static LoginDelegate getInstance() {
        if (instance == null) {
            synchronized (LoginDelegate.class) {
                if (instance == null) {
                    instance = new LoginDelegate();
                }
            }
        }
        return instance;
    }
    // endregion

    // region third party auth
    @Subscribe
    public void onThirdPartyAuthEvent(ThirdPartyOAuthSuccessEvent event) {
        // An event with a missing or empty access token or open id is only logged. In that case
        // the previously stored thirdPartyAuthData is kept unchanged.
        if (event == null || event.getAccessToken() == null || event.getAccessToken().isEmpty() ||
                event.getOpenId() == null || event.getOpenId().isEmpty()) {
            ALogger.i(TAG, "onEvent call but null");
            return;
        }
        ALogger.d(TAG, "thirdParty success" + event);
        // Each valid event replaces the whole object, so fields from an older event never mix with
        // a newer one.
        thirdPartyAuthData = new ThirdPartyAuthData();
        thirdPartyAuthData.setAwemeClientKey(UnionCoreData.getInstance().getGameConfig().awemeConfig.clientKey);
        thirdPartyAuthData.setAwemeOpenId(event.getOpenId());
        thirdPartyAuthData.setAwemeAccessToken(event.getAccessToken());
        thirdPartyAuthData.setAwemeExpireTime(event.getExpireTime());
    }

    public ThirdPartyAuthData getThirdPartyAuthData() {
        return thirdPartyAuthData;
    }

    public void registerInnerAuthCallback(IThirdPartyAuthCallback callback) {
        // The wrapper, not the raw callback, is used as the map key. Lookups therefore depend on
        // the wrapper's equals and hashCode.
        final IThirdPartyAuthCallback callbackWrap = (IThirdPartyAuthCallback) ZeusTransformUtils.wrapperContextForParams(callback,
                IThirdPartyAuthCallback.class, "jaldalix.plugin.union");
        // Registering an equal key again only logs; the map holds each key once. Because the map
        // is a WeakHashMap, an entry also disappears once nothing else strongly references its
        // key.
        if (authCallbacks.containsKey(callbackWrap)) {
            ALogger.i(TAG, "registerInnerAuthCallback contains " + callbackWrap.hashCode() + " ,size=" + authCallbacks.size());
        } else {
            authCallbacks.put(callbackWrap, callbackWrap.hashCode());
            ALogger.i(TAG, "registerInnerAuthCallback insert " + callbackWrap.hashCode() + " ,size=" + authCallbacks.size());
        }
    }

    public void unRegisterInnerAuthCallback(IThirdPartyAuthCallback callback) {
        // Wraps the callback the same way registerInnerAuthCallback does, so the lookup matches
        // the key that was stored there. An unknown callback only produces a log line.
        final IThirdPartyAuthCallback callbackWrap = (IThirdPartyAuthCallback) ZeusTransformUtils.wrapperContextForParams(callback,
                IThirdPartyAuthCallback.class, "jaldalix.plugin.union");
        if (authCallbacks.containsKey(callbackWrap)) {
            authCallbacks.remove(callbackWrap);
            ALogger.i(TAG, "unRegisterInnerAuthCallback contains " + callbackWrap.hashCode() + " ,size=" + authCallbacks.size());
        } else {
            ALogger.i(TAG, "unRegisterInnerAuthCallback not contains " + callbackWrap.hashCode() + " ,size=" + authCallbacks.size());
        }
    }

    public void loginQuietRefreshAuth(Context context, IAccountCallback<UserInfoResult> callback) {
        context = (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.union");
        callback = (IAccountCallback) ZeusTransformUtils.wrapperContextForParams(callback, IAccountCallback.class,
                "jaldalix.plugin.union");
        ALogger.i(TAG, "loginQuietRefreshAuth call");
        // QuietRefreshCallback answers the caller and then notifies the registered
        // IAwemeAuthCallback listeners with LOGIN_SUCCESS or LOGIN_FAILED.
        QuietRefreshCallback schedulerCallback = new QuietRefreshCallback(this, callback);
        authManager.refreshQuietly(context, schedulerCallback);
        // The secure report is issued as soon as refreshQuietly returns, whatever the outcome of
        // the refresh turns out to be.
        ISecureService secureService = (ISecureService) ServiceManager.getService(ISecureService.class);
        secureService.reportNow("login");
    }
    // endregion

    // region auth
    public void login(Context context, IAccountCallback<UserInfoResult> callback) {
        context = (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.union");
        callback = (IAccountCallback) ZeusTransformUtils.wrapperContextForParams(callback, IAccountCallback.class,
                "jaldalix.plugin.union");
        // Previous user data is reset and a new game login is marked before the flow starts, so
        // any earlier session data is not carried into this attempt.
        UnionCoreData.getInstance().resetUserInfo();
        UnionCoreData.getInstance().markNewGameLogin();
        AccountEventReporter.reportCallLogin();
        // 记录调用
        TimeCostReporter.registerStart("login", "login");
        // The chain runs as follows. AuthSessionManager reports a LoginInfo to LoginRetryCallback,
        // which maps failures or re-logs in through UserLoginManager. The result then reaches
        // LoginCallback, which ends the "login"/"login" timing started above, answers the caller
        // and notifies listeners.
        final LoginCallback loginCallback = new LoginCallback(this, callback);
        LoginRetryCallback retryCallback = new LoginRetryCallback(this, context, loginCallback);
        authManager.login(context, retryCallback);
        ISecureService secureService = (ISecureService) ServiceManager.getService(ISecureService.class);
        secureService.reportNow("login");
    }

    public boolean isLoggedIn() {
        // Any non-empty open id counts as logged in; both null and an empty string give false.
        return !TextUtils.isEmpty(UnionCoreData.getInstance().getOpenId());
    }

    public void authWithType(Context context, int type, String authInfo, IAccountCallback<UserInfoResult> callback) {
        context = (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.union");
        callback = (IAccountCallback) ZeusTransformUtils.wrapperContextForParams(callback, IAccountCallback.class,
                "jaldalix.plugin.union");
        IAccountCallback<UserInfoResult> resultCallback = callback;
        // Type 1 passes the caller's callback through unchanged, which is how switchLogin supplies
        // its own LogoutSwitchCallback. Every other type is wrapped in LogoutCallback so that
        // listeners hear LOGOUT_SUCCESS or LOGOUT_FAILED.
        if (type != 1) {
            resultCallback = new LogoutCallback(this, callback);
        }
        UserLoginManager loginManager = new UserLoginManager();
        // PostLoginCallback wraps the result callback in every case. On success it first answers
        // that callback and then resets user data, analytics user, floating sphere and phone login
        // state.
        PostLoginCallback loginCallback = new PostLoginCallback(this, resultCallback);
        loginManager.logout(context, type, authInfo, loginCallback);
    }

    public void switchLogin(Context context, ISwitchCallback<UserInfoResult> callback) {
        context = (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.union");
        callback = (ISwitchCallback) ZeusTransformUtils.wrapperContextForParams(callback, ISwitchCallback.class,
                "jaldalix.plugin.union");
        // The switch chain has four steps. First, a type-1 logout answers LogoutSwitchCallback.
        // Next, on success that callback reports onLogout and starts
        // authManager.logoutWithCallback. ReauthCallback then logs in again with the cached info.
        // Finally, LogoutResultCallback forwards the outcome to this SwitchLoginCallback, which
        // answers the game and notifies listeners.
        SwitchLoginCallback switchCallback = new SwitchLoginCallback(this, callback);
        LogoutSwitchCallback finalLogoutCallback = new LogoutSwitchCallback(this, switchCallback, context);
        authWithType(context, 1, "cp_change_interface", finalLogoutCallback);
    }

    public void checkAndLogin(Context context, int loginFlag, int maxTimes, IAccountCallback<UserInfoResult> callback) {
        context = (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.union");
        callback = (IAccountCallback) ZeusTransformUtils.wrapperContextForParams(callback, IAccountCallback.class,
                "jaldalix.plugin.union");
        // Precondition: an open id must already be stored. Without one the method fails with an
        // unknown login error and never reaches real-name verification.
        if (TextUtils.isEmpty(UnionCoreData.getInstance().getOpenId())) {
            if (callback != null) {
                callback.onFailed(AccountResultFactory.createUnknownLoginError());
            }
            return;
        }
        // 登录类型为 101 且已有游戏用户 ID 时返回错误
        if (String.valueOf(101)
                .equals(UnionCoreData.getInstance().getLoginType())
                && !TextUtils.isEmpty(UnionCoreData.getInstance().getGameUserId())) {
            // Example: login type "101" with game user id "g1" fails here, while login type "101"
            // with an empty game user id goes on to doLoginWithRealName. A null callback is
            // skipped silently in both early exits.
            if (callback != null) {
                callback.onFailed(AccountResultFactory.createLoginTypeWrongResult());
            }
            return;
        }
        doLoginWithRealName(context, loginFlag, maxTimes, callback);
    }

    public void doLoginWithRealName(Context context, int loginFlag, int maxTimes, IAccountCallback<UserInfoResult> callback) {
        context = (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.union");
        callback = (IAccountCallback) ZeusTransformUtils.wrapperContextForParams(callback, IAccountCallback.class,
                "jaldalix.plugin.union");
        // Verification is started only when isRealNameRequired returns false or no context was
        // given. Otherwise the call fails at once with code -1202.
        if (isRealNameRequired() && context != null) {
            if (callback != null) {
                callback.onFailed(AccountResultFactory.createVerifiedResult(-1202, "该账号已实名过"));
            }
            return;
        }
        // 实名认证
        RealNameCallback verifiedCallback = new RealNameCallback(this, callback);
        // RealNameCallback turns the LoginInfo into a UserInfoResult and carries the age type when
        // user info is present.
        authManager.verifyRealName(context, loginFlag, maxTimes, verifiedCallback);
    }

    public void authWithParams(Context context, String openId, boolean isUid, boolean fallBack, String interfaceTag, IAccountCallback<UserInfoResult> callback) {
        context = (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.union");
        callback = (IAccountCallback) ZeusTransformUtils.wrapperContextForParams(callback, IAccountCallback.class,
                "jaldalix.plugin.union");
        // Passes the arguments straight through. AuthResultCallback maps the outcome, and on
        // failure it keeps the code and message from the LoginInfo.
        AuthResultCallback resultCallback = new AuthResultCallback(this, callback);
        authManager.authenticate(context, openId, isUid, fallBack, interfaceTag, resultCallback);
    }

    public boolean isRealNameRequired() {
        // Returns false when no open id is stored and the wrapped app context is not null. In
        // every other case it returns UnionCoreData's login flag. Example: no open id with the
        // context set gives false; once logged in, the result is getLoginFlag().
        if (!isLoggedIn() && ZeusTransformUtils.wrapperContext(UnionCoreData.getInstance().getContext(),
                "jaldalix.plugin.union") != null) {
            return false;
        }
        return UnionCoreData.getInstance().getLoginFlag();
    }

    public void refreshAuth(IAccountCallback<UserInfoResult> callback) {
        callback = (IAccountCallback) ZeusTransformUtils.wrapperContextForParams(callback, IAccountCallback.class,
                "jaldalix.plugin.union");
        // No context is taken here. AuthRefreshCallback fetches the app context from
        // ICoreDataService when the refresh succeeds.
        AuthRefreshCallback refreshCallback = new AuthRefreshCallback(this, callback);
        authManager.refresh(refreshCallback);
    }


    public void authWithToken(Context context, String token, IAccountCallback<UserInfoResult> callback) {
        context = (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.union");
        callback = (IAccountCallback) ZeusTransformUtils.wrapperContextForParams(callback, IAccountCallback.class,
                "jaldalix.plugin.union");
        // On success LoginAuthCallback passes the LoginInfo to handleAuthResult, which performs
        // the login through UserLoginManager. On failure the caller receives an unknown error.
        LoginAuthCallback loginCallback = new LoginAuthCallback(this, context, callback);
        authManager.authenticateWithToken(context, token, loginCallback);
    }
    // endregion

    // region internal
    void refreshThirdPartyAuth(final Context context) {
        Context contextWrap = (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class,
                "jaldalix.plugin.union");
        // Returns without doing anything while a refresh is running or when
        // StandAloneDeviceLoginManager already has a cached token.
        if (authRefreshing || !TextUtils.isEmpty(StandAloneDeviceLoginManager.getInstance().getCachedToken())) {
            return;
        }
        // The flag is set before the asynchronous login starts, and both outcome handlers below
        // clear it again.
        authRefreshing = true;
        StandAloneDeviceLoginManager.getInstance().loginWithToken(contextWrap, UnionSettings.getInstance().token,
                new IAccountCallback<UserInfoResult>() {
                    @Override
                    public void onFailed(UserInfoResult result) {
                        handleFailure(result);
                    }

                    @Override
                    public void onSuccess(UserInfoResult result) {
                        handleSuccess(result);
                    }

                    public void handleSuccess(UserInfoResult result) {
                        authRefreshing = false;
                    }

                    public void handleFailure(UserInfoResult result) {
                        authRefreshing = false;
                    }
                });
    }

    /**
     * The silent device (guest) login of StandAloneDeviceLoginManager: the server's device login
     * saves the guest account, which then logs in like an authenticated one (handleAuthResult).
     */
    public void deviceLogin(final IAccountCallback<UserInfoResult> callback) {
        new LoginRequest().deviceLogin().observeForever(resource -> {
            if (resource.status == Resource.Status.LOADING) {
                return;
            }
            LoginResponse response = resource.data;
            if (response == null || response.code != 0 || response.data == null) {
                callback.onFailed(response == null ? AccountResultFactory.createUnknownLoginError()
                        : AccountResultFactory.createErrorResult(response.code, response.message));
                return;
            }
            new LoginRequest().updateUserInfo(response.data);
            LoginInfo loginInfo = new LoginInfo();
            loginInfo.userInfo = SessionLoginManager.toAccountInfo(response.data);
            handleAuthResult(UnionCoreData.getInstance().getContext(), loginInfo, callback);
        });
    }

    public String getSessionToken() {
        // Delegates to the session manager; this class stores no token of its own.
        return authManager.getSessionToken();
    }

    void handleAuthResult(Context context, LoginInfo loginInfo, IAccountCallback<UserInfoResult> callback) {
        // Called by LoginAuthCallback once a token authentication succeeds. It turns the
        // authenticated user into LoginParams for UserLoginManager.
        context = (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.union");
        callback = (IAccountCallback) ZeusTransformUtils.wrapperContextForParams(callback, IAccountCallback.class,
                "jaldalix.plugin.union");
        UserLoginManager userLoginManager = new UserLoginManager();
        // Both loginInfo and its userInfo must be present; otherwise the caller receives an
        // unknown login error.
        if (loginInfo != null && loginInfo.userInfo != null) {
            LoginParams loginRequest = new LoginParams();
            loginRequest.setAccountName("bsdk");
            loginRequest.setAccountName(loginInfo.userInfo.getNickname());
            loginRequest.setUserId(loginInfo.userInfo.getUserId());
            loginRequest.setLoginWay(loginInfo.userInfo.getLoginWay());
            // deviceId is converted with String.valueOf, so a null object value would arrive as
            // the text "null".
            loginRequest.setDeviceId(String.valueOf(UnionCoreData.getInstance().getDeviceId()));
            loginRequest.setToken(loginInfo.userInfo.getToken());
            userLoginManager.login(loginRequest, callback);
        } else {
            // The callback is not null-checked on this path, so callers must always pass one.
            callback.onFailed(AccountResultFactory.createUnknownLoginError());
        }
    }
    // endregion
}
