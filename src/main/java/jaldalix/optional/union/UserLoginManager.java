/*
 * Signs a player in against the SDK server, restores a cached session, and signs out, reporting
 * each outcome to an IAccountCallback and to analytics. login and loginWithTimestamp build the
 * same request body and enqueue LoginApi.login on a Retrofit client created with each instance.
 * login stores the returned token and open id in the cache, while loginWithTimestamp loads them
 * into UnionCoreData, rewrites the stored user rows and reports timings. loginWithCachedInfo
 * either accepts a cached UserInfo2 or first re-authenticates it through an auto-login LiveData,
 * and both routes end in handleLoginSuccess; logout clears the session without a server call. The
 * shared state is the UnionCoreData singleton, the is_auto_login cache flag and the optional
 * extraMap, whose entries override fields of the returned ExtraData and supply the user id for
 * login reports.
 */
package jaldalix.optional.union;

import android.content.Context;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ttgame.tob.common.host.base.api.core.ICoreDataService;
import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger;
import com.bytedance.ttgame.tob.common.host.framework.cache.CachedDataUtils;
import com.bytedance.ttgame.tob.common.host.framework.network.IRetrofit;
import com.bytedance.ttgame.tob.common.host.framework.network.IRetrofitService;
import com.bytedance.ttgame.tob.common.host.framework.network.Resource;
import com.bytedance.ttgame.tob.common.host.framework.network.settings.NetworkSettingsConfig;
import com.bytedance.ttgame.tob.common.host.framework.util.CustomToast;
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager;
import com.bytedance.ttgame.tob.optional.union.account.impl.aggregation.SdkUserInfo;
import com.bytedance.ttgame.tob.optional.union.account.impl.aggregation.api.LoginApi;
import com.bytedance.ttgame.tob.optional.union.api.account.ExtraData;
import com.bytedance.ttgame.tob.optional.union.api.account.IAccountCallback;
import com.bytedance.ttgame.tob.optional.union.api.account.UserInfo;
import com.bytedance.ttgame.tob.optional.union.api.account.UserInfoResult;
import com.bytedance.ttgame.tob.optional.union.base.db.entity.UserInfoData;
import com.bytedance.ttgame.tob.optional.union.secure.api.ISecureService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import jaldalix.android.arch.lifecycle.LiveData;
import jaldalix.android.arch.lifecycle.Observer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录、自动登录与登出
 */
public class UserLoginManager {
    /**
     * Passed to the PatchProxy.proxy call at the top of each outer-class method; the anonymous
     * observers and callbacks below declare their own field of the same name for their own calls.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String LOG_TAG = "gsdk_login";
    /**
     * Message paired with code -3000 when buildResult or buildResultFromResponse is given null
     * instead of a server body.
     */
    private static final String NETWORK_ERROR_MESSAGE = "network error";

    /**
     * Optional caller-supplied values, null when built with the no-argument constructor. The keys
     * read are userId, nickName, avatarUrl, token, isBound, loginTime, hasPwd and mobile; userId
     * must hold a Long wherever it is unboxed for reporting.
     */
    HashMap<String, Object> extraMap = null;
    /**
     * Built once when the instance is constructed, from the IRetrofitService looked up through
     * ServiceManager and aimed at the gsdkDomain from NetworkSettingsConfig; both login methods
     * create their LoginApi from this client.
     */
    private IRetrofit retrofit = ((IRetrofitService) ZeusTransformUtils.preCheckCast(ServiceManager.getService(IRetrofitService.class), IRetrofitService.class, "jaldalix.plugin.union")).getRetrofit(NetworkSettingsConfig.getInstance().gsdkDomain);

    /**
     * Leaves extraMap null, so the result builders keep the server's values and failure reports go
     * through the variants without a user id.
     */
    public UserLoginManager() {
    }

    /**
     * Keeps a reference to the given map, not a copy, so later changes to it are seen by logins
     * made afterwards on this instance.
     */
    public UserLoginManager(HashMap<String, Object> extraMap) {
        this.extraMap = extraMap;
    }

    /**
     * Sends a login request built from params and answers through callback once the network call
     * completes. On success saveStandaloneLogin writes the access token and open id to the cache
     * rather than to UnionCoreData, so the result passed to onSuccess carries no user data. An
     * exception thrown while building or enqueuing the request is only logged, and the callback is
     * then never called.
     */
    public void login(final LoginParams params, IAccountCallback<UserInfoResult> callback) {
        // When PatchProxy.proxy returns a non-null result, the rest of the method is skipped; the
        // same check opens every method and callback below.
        if (PatchProxy.proxy(new Object[]{params, callback}, this, changeQuickRedirect, false, "24c6ad19c0dc555a3b9e93870f059b6f") != null) {
            return;
        }
        // The wrapped callback is captured by the anonymous Callback below; if it is null,
        // onResponse returns without reporting, while onFailure still sends its analytics event.
        final IAccountCallback<UserInfoResult> wrappedCallback = (IAccountCallback<UserInfoResult>) ZeusTransformUtils.wrapperContextForParams(callback, IAccountCallback.class, "jaldalix.plugin.union");
        try {
            final long startTime = System.currentTimeMillis();
            // A new LoginApi proxy is created for each call from the instance's retrofit client.
            LoginApi service = (LoginApi) ZeusTransformUtils.preCheckCast(retrofit.create(LoginApi.class), LoginApi.class, "jaldalix.plugin.union");

            // Request body: iid and bd_did are read from UnionCoreData at call time, adjust_id is
            // sent empty, and the remaining fields come from params.
            Map<String, Object> body = new HashMap<>();
            body.put("iid", UnionCoreData.getInstance().getInstallId());
            body.put("adjust_id", "");
            body.put("channel_id", params.getChannelId());
            body.put("user_id", params.getUserId());
            body.put("token", params.getToken());
            body.put("bd_did", UnionCoreData.getInstance().getDeviceId());
            body.put("login_way", params.getLoginWay());

            // The attribution pair is read from ICoreDataService and passed to LoginApi.login next
            // to the body, together with the leading true flag.
            String attributionEx = ((ICoreDataService) ZeusTransformUtils.preCheckCast(ServiceManager.getService(ICoreDataService.class), ICoreDataService.class, "jaldalix.plugin.union")).getApkAttributionEx();
            Call<SdkUserInfo> call = service.login(true, body,
                    ((ICoreDataService) ZeusTransformUtils.preCheckCast(ServiceManager.getService(ICoreDataService.class), ICoreDataService.class, "jaldalix.plugin.union")).getApkAttribution(),
                    attributionEx);
            // login returns right after enqueue; the outcome arrives later in exactly one of
            // onResponse or onFailure.
            call.enqueue(new Callback<SdkUserInfo>() {
                public ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponse(Call<SdkUserInfo> call, SsResponse<SdkUserInfo> response) {
                    if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, "11343f8bf467921a6b53f0bde12f6125") != null) {
                        return;
                    }

                    call = (Call) ZeusTransformUtils.wrapperContextForParams(call, Call.class, "jaldalix.plugin.union");
                    if (wrappedCallback == null) {
                        return;
                    }
                    // A null body yields code -1; a body without data yields only its code and
                    // message; a body with data also has its access token and open id written to
                    // the cache. result.data stays null in all three cases.
                    UserInfoResult result = saveStandaloneLogin((SdkUserInfo) ZeusTransformUtils.preCheckCast(response.body(), SdkUserInfo.class, "jaldalix.plugin.union"), params);
                    // False whenever the body or its data is null.
                    boolean isPackageNewUser = isPackageNewUser((SdkUserInfo) ZeusTransformUtils.preCheckCast(response.body(), SdkUserInfo.class, "jaldalix.plugin.union"));
                    // Only code 0 is success. For example, a body with code 0 but no data still
                    // enters this branch, because saveStandaloneLogin copies the code; the open id
                    // reported below then falls back to an empty string.
                    if (result.code == 0) {
                        // The caller is notified first; the current user id, the VIP observation
                        // and the UidHolder event follow, so their listeners run after the
                        // callback has seen the result.
                        wrappedCallback.onSuccess(result);
                        AccountRepository.INSTANCE.setCurrentUserId(params.getUserId());
                        AccountRefreshManager.INSTANCE.observeVipInfo();
                        EventBus.getDefault().post(new UidHolder(params.getUserId()));
                        // Passes true as the second flag where loginWithTimestamp passes false,
                        // with the passport uid from params and the server's open id when the body
                        // has data.
                        AccountEventReporter.reportLoginResult(isPackageNewUser, true, params.getLoginWay(), true, params.getPassportUid(), ((SdkUserInfo) ZeusTransformUtils.preCheckCast(response.body(), SdkUserInfo.class, "jaldalix.plugin.union")).getData() != null ? ((SdkUserInfo) ZeusTransformUtils.preCheckCast(response.body(), SdkUserInfo.class, "jaldalix.plugin.union")).getData().getSdkOpenId() : "", 0, "success");

                        // Health info is posted only when both the body and its data exist, so a
                        // success without data posts nothing here.
                        if (response.body() != null && (((SdkUserInfo) ZeusTransformUtils.preCheckCast(response.body(), SdkUserInfo.class, "jaldalix.plugin.union")).getData() != null)) {
                            EventBus.getDefault().post(((SdkUserInfo) ZeusTransformUtils.preCheckCast(response.body(), SdkUserInfo.class, "jaldalix.plugin.union")).getData().getHealthInfo());
                        }

                    } else {
                        // For code -4201 the server message is also shown as a toast, provided the
                        // wrapped application context is available.
                        if (result.code == -4201 && ((Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(UnionCoreData.getInstance().getContext(), "jaldalix.plugin.union"), Context.class, "jaldalix.plugin.union")) != null) {
                            CustomToast.showToast((Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(UnionCoreData.getInstance().getContext(), "jaldalix.plugin.union"), Context.class, "jaldalix.plugin.union"), result.message);

                        }
                        // The failure report carries the server code and message and an empty open
                        // id, then the callback gets the same result.
                        AccountEventReporter.reportLoginResult(isPackageNewUser, true, params.getLoginWay(), false, params.getPassportUid(), "", result.code, result.message);
                        wrappedCallback.onFailed(result);

                        // When extraMap holds userId, the failure report carries that id;
                        // otherwise the variant without a user id is used.
                        if ((extraMap != null) && extraMap.containsKey("userId")) {
                            LoginReporter.reportLoginFailure(result.code, result.message, ((Long) ZeusTransformUtils.preCheckCast(extraMap.get("userId"), Long.class, "jaldalix.plugin.union")).longValue());
                        } else {
                            LoginReporter.reportLoginFailureWithoutUid(result.code, result.message);
                        }
                    }
                }

                // Transport failure with no response: the callback, if present, gets code -3000
                // with the network error message from buildResult(null), and the event report uses
                // -3000 with the throwable's message. No LoginReporter call is made on this path.
                @Override

                public void onFailure(Call call, Throwable t) {
                    if (PatchProxy.proxy(new Object[]{call, t}, this, changeQuickRedirect, false, "c46533090fc16e993b16372a380e7351") != null) {
                        return;
                    }

                    call = (Call) ZeusTransformUtils.wrapperContextForParams(call, Call.class, "jaldalix.plugin.union");

                    if (wrappedCallback != null)
                        wrappedCallback.onFailed(buildResult(null));
                    AccountEventReporter.reportLoginResult(false, true, params.getLoginWay(), false, params.getPassportUid(), "", -3000, t.getMessage());
                }

            });
        } catch (Exception e) {
            // Setup errors are written both to standard error and to ALogger under the class tag.
            e.printStackTrace();
            ALogger.e(LOG_TAG, "", e);
        }
    }

    /**
     * Completes a cached or auto login: buildUserInfoResult turns userInfo into the result while
     * loading the session into UnionCoreData, success is reported, then the callback, current user
     * id, VIP observation and events follow. The callback is used without a null check; both
     * callers in this class have already returned when it was null.
     */
    private void handleLoginSuccess(UserInfo2 userInfo, IAccountCallback<UserInfoResult> callback) {
        if (PatchProxy.proxy(new Object[]{userInfo, callback}, this, changeQuickRedirect, false, "26ba00e4236d6c8dd14c62a672e93ab2") != null) {
            return;
        }

        callback = (IAccountCallback<UserInfoResult>) ZeusTransformUtils.wrapperContextForParams(callback, IAccountCallback.class, "jaldalix.plugin.union");
        UserInfoResult result = buildUserInfoResult(userInfo);
        // Here the report comes before the callback, and the second flag is false; the integer
        // login way is converted to a string for the report.
        AccountEventReporter.reportLoginResult(userInfo.isPackageNewUser(), false, String.valueOf(userInfo.getLoginWay()), true, userInfo.getUserId(), userInfo.getSdkOpenId(), 0, "success");
        callback.onSuccess(result);
        AccountRepository.INSTANCE.setCurrentUserId(userInfo.getUserId());
        AccountRefreshManager.INSTANCE.observeVipInfo();
        EventBus.getDefault().post(new UidHolder(userInfo.getUserId()));
        ((ISecureService) ZeusTransformUtils.preCheckCast(ServiceManager.getService(ISecureService.class), ISecureService.class, "jaldalix.plugin.union")).setUserInfo(userInfo.getUserType(), userInfo.getSdkOpenId());
        // Anti-addiction info from the user is posted last, after ISecureService has received the
        // user type and open id.
        EventBus.getDefault().post(new AntiAddictionResponse.AntiAddictionData(userInfo.getAntiAddictionInfo()));
    }

    /**
     * Restores a session from loginInfo. A null callback ends the call silently, and a null
     * loginInfo or userInfo fails with AccountResultFactory's unknown error. A cached user with a
     * token, a positive user id and user type, and no session token is re-authenticated through an
     * auto-login request; any other cached user is accepted as it is.
     */
    public void loginWithCachedInfo(final Context context, final LoginInfo loginInfo, IAccountCallback<UserInfoResult> callback) {
        if (PatchProxy.proxy(new Object[]{context, loginInfo, callback}, this, changeQuickRedirect, false, "8f3d018879610e137374b7168c5489a5") != null) {
            return;
        }

        // context2 is captured by the observer below and handed to LoginUtils when the server
        // answers with an error code.
        final Context context2 = (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.union");

        final IAccountCallback<UserInfoResult> wrappedCallback = (IAccountCallback<UserInfoResult>) ZeusTransformUtils.wrapperContextForParams(callback, IAccountCallback.class, "jaldalix.plugin.union");

        if (wrappedCallback == null) {
            return;
        }
        if (loginInfo != null && loginInfo.userInfo != null) {
            UserInfo2 userInfo = loginInfo.userInfo;
            // User id and login type go into UnionCoreData before any request, so they are set
            // even when auto login later fails; the null-response and ERROR paths undo this
            // through resetUserInfo.
            UnionCoreData.getInstance().setUserId(userInfo.getUserId());
            UnionCoreData.getInstance().setLoginType(String.valueOf(userInfo.loginWay));
            // For example, a token, userId 42, userType 2 and a null session token take the
            // request path; the same user with a non-empty session token, or with userType 0, goes
            // straight to handleLoginSuccess.
            if ((userInfo.getToken() != null) && (userInfo.getUserId() > 0) && (userInfo.getUserType() > 0)
                    && (userInfo.getSessionToken() == null || userInfo.getSessionToken().isEmpty())) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("user_id", userInfo.getUserId());
                params.put("token", userInfo.getToken());
                params.put("user_type", userInfo.getUserType());
                // The channel is fixed to bsdk here, while the two login methods send the channel
                // from their params.
                params.put("channel_id", "bsdk");
                params.put("attribution", ((ICoreDataService) ZeusTransformUtils.preCheckCast(ServiceManager.getService(ICoreDataService.class), ICoreDataService.class, "jaldalix.plugin.union")).getApkAttribution());
                params.put("attribution_ex", ((ICoreDataService) ZeusTransformUtils.preCheckCast(ServiceManager.getService(ICoreDataService.class), ICoreDataService.class, "jaldalix.plugin.union")).getApkAttributionEx());
                params.put("migrate_from", MigrateManager.INSTANCE.isLegacyMigrationNeeded());
                // Start of the duration tracked on success, measured up to the moment the SUCCESS
                // resource is handled.
                final long requestStartTime = System.currentTimeMillis();
                // Each resource the returned LiveData emits is handled; only SUCCESS and ERROR
                // act, and a null resource or any other status is ignored.
                new LoginRequest().requestAutoLogin(params).observeForever(new Observer<Resource<LoginResponse>>() {
                    public ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onChanged(Resource<LoginResponse> resource) {
                        if (PatchProxy.proxy(new Object[]{resource}, this, changeQuickRedirect, false, "4466925d67c6c5784383a33157c83655") != null) {
                            return;
                        }

                        handleResource((Resource<LoginResponse>) ZeusTransformUtils.preCheckCast(resource, Resource.class, "jaldalix.plugin.union"));
                    }

                    // SUCCESS with code 0 and data completes the login; SUCCESS otherwise fails
                    // with the server's or the network error; ERROR fails as a network error.
                    private void handleResource(Resource<LoginResponse> resource) {
                        if (PatchProxy.proxy(new Object[]{resource}, this, changeQuickRedirect, false, "91c8f0b7473e2f958ffbe009d02e64d2") != null) {
                            return;
                        }

                        if (resource != null) {
                            switch (resource.status) {
                                case SUCCESS:
                                    long requestEndTime = System.currentTimeMillis();
                                    LoginResponse response = (LoginResponse) ZeusTransformUtils.preCheckCast(resource.data, LoginResponse.class, "jaldalix.plugin.union");
                                    if ((response != null) && (response.data != null) && (response.code == 0)) {
                                        // Login way is set to 0 before updateUserInfo stores the
                                        // data and toAccountInfo converts it.
                                        response.data.loginWay = 0;
                                        new LoginRequest().updateUserInfo(response.data);
                                        // Sets the is_auto_login flag that logout, non-retryable
                                        // codes and the null-response path clear.
                                        CachedDataUtils.putBoolean("is_auto_login", true);

                                        if (response.data != null) {
                                            // Duration in milliseconds: a request started at 1000
                                            // and handled at 1350 records 350.
                                            LoginTracker.trackLoginDuration(Long.valueOf(response.data.userId),
                                                    LoginIconHelper.convertUserType(response.data.userType),
                                                    (requestEndTime - requestStartTime));
                                        }
                                        // Converts the server data into the UserInfo2 form that
                                        // handleLoginSuccess and SessionLoginManager work with.
                                        UserInfo2 loginUserInfo = SessionLoginManager.toAccountInfo(response.data);

                                        // Only user type 1 has its full response kept in
                                        // SessionLoginManager.
                                        if (loginUserInfo.getUserType() == 1) {
                                            SessionLoginManager.getInstance().setLoginResult(response);
                                        }
                                        handleLoginSuccess(loginUserInfo, wrappedCallback);
                                    } else {
                                        int errorCode;
                                        // Starts at the configured default message, kept when the
                                        // response is null or yields no message.
                                        String errorMessage = LoginErrorConfig.getInstance().defaultMessage;
                                        if (response != null) {
                                            errorCode = response.code;
                                            errorMessage = AuthErrorUtils.getErrorMessage(errorCode);

                                            // A non-retryable code uses the message from
                                            // AuthErrorUtils and switches auto login off; a
                                            // retryable code keeps the server's own message and
                                            // leaves the flag. In both cases a null or empty
                                            // message falls back to the default.
                                            if (!LoginErrorConfig.getInstance().retryableCodes.contains(errorCode)) {
                                                CachedDataUtils.putBoolean("is_auto_login", false);
                                            } else {
                                                errorMessage = response.message;
                                            }

                                            if (errorMessage == null || errorMessage.isEmpty()) {
                                                errorMessage = LoginErrorConfig.getInstance().defaultMessage;
                                            }
                                            // This mapped code and message go to
                                            // LoginUtils.handleLoginResult with context2, while
                                            // the callback receives the server's raw code and
                                            // message through buildResultFromResponse.
                                            UserInfoResult result = new UserInfoResult();
                                            result.code = errorCode;
                                            result.message = errorMessage;
                                            wrappedCallback.onFailed(buildResultFromResponse(response));
                                            LoginUtils.handleLoginResult(context2, result);
                                        } else {
                                            // No response body counts as a network error: auto
                                            // login is switched off, a network error is shown, the
                                            // session is cleared and the analytics user is reset
                                            // to 0.
                                            CachedDataUtils.putBoolean("is_auto_login", false);
                                            AuthErrorUtils.showNetworkError();
                                            UnionCoreData.getInstance().resetUserInfo();
                                            AppLogUtils.setUser(0, "");
                                            wrappedCallback.onFailed(buildResultFromResponse(null));
                                            // -3000 is set after the callback and only feeds the
                                            // report below, together with the default message.
                                            errorCode = -3000;
                                        }

                                        // Reported with login way 0 and the user id and open id
                                        // UnionCoreData holds at this point.
                                        AccountEventReporter.reportLoginResult(false, false, String.valueOf(0), false,
                                                UnionCoreData.getInstance().getUserId(),
                                                UnionCoreData.getInstance().getOpenId(), errorCode, errorMessage);
                                    }
                                    break;
                                // Network-level failure: reports -3000 with the cached user's id,
                                // fails the callback with -3000, shows a network error and clears
                                // the session; unlike the null-response path, is_auto_login is
                                // left unchanged.
                                case ERROR:
                                    AccountEventReporter.reportLoginResult(false, false, String.valueOf(0), false, userInfo.getUserId(),
                                            UnionCoreData.getInstance().getOpenId(), -3000, "");
                                    wrappedCallback.onFailed(buildResultFromResponse(null));
                                    AuthErrorUtils.showNetworkError();
                                    UnionCoreData.getInstance().resetUserInfo();
                                    AppLogUtils.setUser(0, "");
                                    break;
                            }
                        }
                    }
                });
            } else {
                handleLoginSuccess(userInfo, wrappedCallback);
            }
        } else {
            wrappedCallback.onFailed(AccountResultFactory.createUnknownError());
        }
    }

    /**
     * Sends the same request body and endpoint as login. On success buildLoginResult loads the
     * server's token, open id and flags into UnionCoreData, the stored user rows are rewritten,
     * ISecureService receives the user, and the elapsed time goes to LoginReporter. Every failure
     * also passes through LoginUtils.handleLoginResult and is sent to LoginReporter.
     */
    public void loginWithTimestamp(final LoginParams params, IAccountCallback<UserInfoResult> callback) {
        if (PatchProxy.proxy(new Object[]{params, callback}, this, changeQuickRedirect, false, "43efef218e7294938b725fd1d9a276be") != null) {
            return;
        }

        final IAccountCallback<UserInfoResult> wrappedCallback = (IAccountCallback<UserInfoResult>) ZeusTransformUtils.wrapperContextForParams(callback, IAccountCallback.class, "jaldalix.plugin.union");
        try {
            // Captured before the request is built, so the reported time covers setup as well as
            // the round trip.
            final long startTime = System.currentTimeMillis();
            LoginApi service = (LoginApi) ZeusTransformUtils.preCheckCast(retrofit.create(LoginApi.class), LoginApi.class, "jaldalix.plugin.union");
            Map<String, Object> body = new HashMap<>();
            body.put("iid", UnionCoreData.getInstance().getInstallId());
            body.put("adjust_id", "");
            body.put("channel_id", params.getChannelId());
            body.put("user_id", params.getUserId());
            body.put("token", params.getToken());
            body.put("bd_did", UnionCoreData.getInstance().getDeviceId());
            body.put("login_way", params.getLoginWay());
            String attributionEx = ((ICoreDataService) ZeusTransformUtils.preCheckCast(ServiceManager.getService(ICoreDataService.class), ICoreDataService.class, "jaldalix.plugin.union")).getApkAttributionEx();
            Call<SdkUserInfo> call = service.login(true, body, ((ICoreDataService) ZeusTransformUtils.preCheckCast(ServiceManager.getService(ICoreDataService.class), ICoreDataService.class, "jaldalix.plugin.union")).getApkAttribution(), attributionEx);
            call.enqueue(new Callback<SdkUserInfo>() {
                public ChangeQuickRedirect changeQuickRedirect;

                @Override

                public void onResponse(Call<SdkUserInfo> call, SsResponse<SdkUserInfo> response) {
                    if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, "14a83124c63f98f583a5a134b3713093") != null) {
                        return;
                    }

                    call = (Call) ZeusTransformUtils.wrapperContextForParams(call, Call.class, "jaldalix.plugin.union");

                    if (wrappedCallback == null) {
                        return;
                    }
                    // With a body carrying data, buildLoginResult also writes open id, access
                    // token and flags into UnionCoreData and marks the account logged in before
                    // any code check, so a nonzero code with data still changes that state.
                    UserInfoResult result = buildLoginResult((SdkUserInfo) ZeusTransformUtils.preCheckCast(response.body(), SdkUserInfo.class, "jaldalix.plugin.union"), params);
                    // Runs only on a successful result with data, using the open id UnionCoreData
                    // holds then. On success buildLoginResult has just replaced it with the
                    // server's open id.
                    if (result.code == 0 && result.data != null) {
                        updateLocalUserInfo(params.getUserId(), UnionCoreData.getInstance().getOpenId());
                    }
                    boolean isPackageNewUser = isPackageNewUser((SdkUserInfo) ZeusTransformUtils.preCheckCast(response.body(), SdkUserInfo.class, "jaldalix.plugin.union"));
                    if (result.code == 0) {
                        long endTime = System.currentTimeMillis();
                        wrappedCallback.onSuccess(result);
                        AccountRepository.INSTANCE.setCurrentUserId(params.getUserId());
                        AccountRefreshManager.INSTANCE.observeVipInfo();
                        EventBus.getDefault().post(new UidHolder(params.getUserId()));
                        ((ISecureService) ZeusTransformUtils.preCheckCast(ServiceManager.getService(ISecureService.class), ISecureService.class, "jaldalix.plugin.union")).setUserInfo(params.getUserType(), UnionCoreData.getInstance().getOpenId());
                        // The open id here is the server's, set moments earlier by
                        // buildLoginResult.
                        AccountEventReporter.reportLoginResult(isPackageNewUser, false, params.getLoginWay(),
                                true, params.getPassportUid(),
                                UnionCoreData.getInstance().getOpenId(), 0, "success");
                        // For example, startTime 5000 and endTime 5420 report 420 ms. Errors while
                        // reporting, such as a userId in extraMap that is not a Long, are logged
                        // and leave the already delivered success untouched.
                        try {
                            if ((extraMap != null) && (extraMap.containsKey("userId"))) {
                                LoginReporter.reportLoginSuccess((((Long) ZeusTransformUtils.preCheckCast(extraMap.get("userId"), Long.class, "jaldalix.plugin.union")).longValue()), UnionCoreData.getInstance().getOpenId(), endTime - startTime);
                            } else {
                                LoginReporter.reportLoginSuccess(UnionCoreData.getInstance().getUserId(), UnionCoreData.getInstance().getOpenId(), endTime - startTime);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            ALogger.e(LOG_TAG, "", e);
                        }
                        // As in login, health info is posted only when the body and its data
                        // exist.
                        if (response.body() != null
                                && ((SdkUserInfo) ZeusTransformUtils.preCheckCast(response.body(), SdkUserInfo.class, "jaldalix.plugin.union")).getData() != null) {
                            EventBus.getDefault().post(((SdkUserInfo) ZeusTransformUtils.preCheckCast(response.body(), SdkUserInfo.class, "jaldalix.plugin.union")).getData().getHealthInfo());
                        }

                    } else {
                        // As in login, code -4201 also shows the server message as a toast when
                        // the wrapped context exists.
                        if (result.code == -4201 && ((Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(UnionCoreData.getInstance().getContext(), "jaldalix.plugin.union"), Context.class, "jaldalix.plugin.union")) != null) {
                            CustomToast.showToast((Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(UnionCoreData.getInstance().getContext(), "jaldalix.plugin.union"), Context.class, "jaldalix.plugin.union"), result.message);

                        }

                        // Unlike login, the failure report includes the open id UnionCoreData
                        // holds, which is the previous one unless the body carried data.
                        AccountEventReporter.reportLoginResult(isPackageNewUser, false, params.getLoginWay(),
                                false, params.getPassportUid(),
                                UnionCoreData.getInstance().getOpenId(), result.code, result.message);

                        wrappedCallback.onFailed(result);
                        // The result is also handed to LoginUtils.handleLoginResult with the
                        // wrapped application context, after the callback has been told.
                        LoginUtils.handleLoginResult((Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(UnionCoreData.getInstance().getContext(), "jaldalix.plugin.union"), Context.class, "jaldalix.plugin.union"), result);

                        if ((extraMap != null) && extraMap.containsKey("userId")) {
                            LoginReporter.reportLoginFailure(result.code, result.message, (((Long) ZeusTransformUtils.preCheckCast(extraMap.get("userId"), Long.class, "jaldalix.plugin.union")).longValue()));
                        } else {
                            LoginReporter.reportLoginFailureWithoutUid(result.code, result.message);
                        }
                    }

                }

                // LoginUtils receives the -3000 result even when the callback is null; the
                // LoginReporter call runs only for a non-null throwable.
                @Override
                public void onFailure(Call call, Throwable t) {
                    if (PatchProxy.proxy(new Object[]{call, t}, this, changeQuickRedirect, false, "6f860ca729451cdbef4ab8352a743138") != null) {
                        return;
                    }

                    call = (Call) ZeusTransformUtils.wrapperContextForParams(call, Call.class, "jaldalix.plugin.union");
                    UserInfoResult result = buildResult(null);
                    LoginUtils.handleLoginResult((Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(UnionCoreData.getInstance().getContext(), "jaldalix.plugin.union"), Context.class, "jaldalix.plugin.union"), result);

                    if (wrappedCallback != null)
                        wrappedCallback.onFailed(result);
                    AccountEventReporter.reportLoginResult(false, false, params.getLoginWay(), false, params.getPassportUid(), UnionCoreData.getInstance().getOpenId(), -3000, t.getMessage());
                    if (t != null) {
                        if ((extraMap != null) && extraMap.containsKey("userId")) {
                            LoginReporter.reportLoginFailure(-3000, t.getMessage(), (((Long) ZeusTransformUtils.preCheckCast(extraMap.get("userId"), Long.class, "jaldalix.plugin.union")).longValue()));
                        } else {
                            LoginReporter.reportLoginFailureWithoutUid(-3000, t.getMessage());
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ALogger.e(LOG_TAG, "", e);

        }
    }

    /**
     * Reads all stored UserInfoData rows once and rewrites each: the row whose userId matches gets
     * the new open id and goes through the one-argument updateUserInfo, the others through the
     * two-argument form with false.
     */
    private void updateLocalUserInfo(long userId, final String openId) {
        if (PatchProxy.proxy(new Object[]{new Long(userId), openId}, this, changeQuickRedirect, false, "aee26ee28f0e966bf7e2d459271648b1") != null) {
            return;
        }

        // queryAll returns LiveData, so the rows arrive after this method has returned.
        final LiveData<List<UserInfoData>> liveData = SdkDatabaseManager.getInstance().getDatabase()
                .loadUserInfoDao().queryAll();
        liveData.observeForever(new Observer<List<UserInfoData>>() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged(List<UserInfoData> userInfoData) {
                if (PatchProxy.proxy(new Object[]{userInfoData}, this, changeQuickRedirect, false, "6ab75e12f9d2d80ccc7cd9d2fe91321e") != null) {
                    return;
                }

                handleUserInfos((List<UserInfoData>) ZeusTransformUtils.preCheckCast(userInfoData, List.class, "jaldalix.plugin.union"));
            }

            private void handleUserInfos(List<UserInfoData> userInfoData) {
                if (PatchProxy.proxy(new Object[]{userInfoData}, this, changeQuickRedirect, false, "7b4e345aca803bc14375198e68796739") != null) {
                    return;
                }

                userInfoData = (List<UserInfoData>) ZeusTransformUtils.wrapperContextForParams(userInfoData, List.class, "jaldalix.plugin.union");

                // The observer is removed before the empty check, so only the first emission is
                // processed, including a null or empty one.
                liveData.removeObserver(this);
                if (userInfoData == null || userInfoData.isEmpty()) {
                    return;
                }
                for (Object dataObj : userInfoData) {
                    UserInfoData data = (UserInfoData) ZeusTransformUtils.preCheckCast(dataObj, UserInfoData.class, "jaldalix.plugin.union");
                    // Ids are compared as primitives; for userId 42 only rows holding 42 receive
                    // the open id.
                    if (data.userId == userId) {
                        data.sdkOpenId = openId;
                        new LoginRequest().updateUserInfo(data);
                    } else {
                        new LoginRequest().updateUserInfo(data, false);
                    }
                }
            }
        });
    }

    /**
     * Ends the session locally: reports the logout, clears is_auto_login when a context is given,
     * resets UnionCoreData and the analytics user, and reports code 0 with message success. No
     * server call is made, and callback must be non-null.
     */
    public void logout(Context context, int loginWay, String reason, IAccountCallback<UserInfoResult> callback) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(loginWay), reason, callback}, this, changeQuickRedirect, false, "ff6feed30c4818fb0947cff9375ac960") != null) {
            return;
        }

        context = (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.union");
        callback = (IAccountCallback<UserInfoResult>) ZeusTransformUtils.wrapperContextForParams(callback, IAccountCallback.class, "jaldalix.plugin.union");

        // The current account comes from SessionLoginManager and may be null, in which case the
        // report uses zeros and empty strings.
        UserInfo2 userInfo = SessionLoginManager.getInstance().getCurrentAccount();
        // A user counts as a guest unless the stored login type is "5" or the account's user type
        // is 1; for example, login type "2" with user type 3 is a guest, while login type "5"
        // never is.
        boolean isGuest = !"5".equals(UnionCoreData.getInstance().getLoginType())
                && (userInfo == null || userInfo.getUserType() != 1);
        // Without an account the stored login type is parsed; a null or non-numeric value leaves
        // -1.
        int loginType = -1;
        if (userInfo != null) {
            loginType = userInfo.getLoginWay();
        } else {
            try {
                loginType = Integer.parseInt(UnionCoreData.getInstance().getLoginType());
            } catch (Exception e) {
            }
        }
        // Reports passport uid and open id from the account, or 0 and an empty string without one,
        // along with the given login way and reason.
        AccountEventReporter.reportLogout(userInfo != null ? userInfo.passportUid : 0, "",
                userInfo != null ? userInfo.getSdkOpenId() : "",
                isGuest ? 1 : 0, loginType,
                loginWay, true, 0, "success", reason);
        // The flag is cleared only when a context is given; the session reset below runs either
        // way.
        if (context != null) {
            CachedDataUtils.putBoolean("is_auto_login", false);
        }
        UnionCoreData.getInstance().resetUserInfo();
        AppLogUtils.setUser(0, "");
        UserInfoResult userInfoResult = new UserInfoResult();
        userInfoResult.code = 0;
        userInfoResult.message = "success";
        callback.onSuccess(userInfoResult);
        ALogger.d(LOG_TAG, "gsdk logout success");

        // Tracked with 0 as the first argument and the account's user id, or 0 without an account.
        LoginTracker.trackLogout(0L,
                userInfo != null ? userInfo.getUserId() : 0L);

    }

    /**
     * Builds the success result for a cached or auto-login user and, as side effects, loads open
     * id, session token, create time and flags into UnionCoreData, marks the account logged in and
     * sets the analytics user. Code and message are left as UserInfoResult initialises them.
     */
    private UserInfoResult buildUserInfoResult(UserInfo2 userInfo2) {
        // When PatchProxy returns a result, its value is returned in place of the built one.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{userInfo2}, this, changeQuickRedirect, false, "02c31fac56344a6246dbac6745d5b9dd");
        if (proxyResult != null) {
            return (UserInfoResult) proxyResult.result;
        }

        UserInfoResult result = new UserInfoResult();
        UserInfo userInfo = new UserInfo();
        UnionCoreData.getInstance().setOpenId(userInfo2.getSdkOpenId());
        AccountStateHolder.getInstance().setState(AccountStateHolder.STATE_LOGGED_IN);
        // Uses the user id and login type that loginWithCachedInfo stored in UnionCoreData before
        // calling here.
        AppLogUtils.setUser(UnionCoreData.getInstance().getUserId(), UnionCoreData.getInstance().getLoginType());
        UnionCoreData.getInstance().setAccessToken(userInfo2.getSessionToken());
        UnionCoreData.getInstance().setAccountInfo(userInfo2.getCreateTime());
        UnionCoreData.getInstance().setLoginFlag(userInfo2.isVerified());
        UnionCoreData.getInstance().setPendingFlag(userInfo2.isPackageNewUser());
        userInfo.setToken(userInfo2.getSessionToken());
        ExtraData extraData = new ExtraData();
        // The device flag is true only for user type 1.
        extraData.setDevice(1 == userInfo2.getUserType());
        extraData.setUserType(userInfo2.getUserType());
        extraData.setAgeType(userInfo2.getAgeType());
        extraData.setVerified(userInfo2.isVerified());
        extraData.setIdentityType(IdentityManager.getInstance().getIdentityType());
        extraData.setNewUser(userInfo2.isNewUser());
        extraData.setChannel("bsdk");
        extraData.setAvatarUrl(userInfo2.getAvatarUrl());
        extraData.setNickname(userInfo2.getNickname());
        //用外部传入的信息覆盖
        if (this.extraMap != null) {
            // Each extraMap value overrides the field set above; a failing cast stops the
            // overrides at that key, leaves the earlier ones applied and is only logged.
            try {
                extraData.setUserId((Long) ZeusTransformUtils.preCheckCast(this.extraMap.get("userId"), Long.class, "jaldalix.plugin.union"));
                extraData.setNickname((String) ZeusTransformUtils.preCheckCast(this.extraMap.get("nickName"), String.class, "jaldalix.plugin.union"));
                extraData.setAvatarUrl((String) ZeusTransformUtils.preCheckCast(this.extraMap.get("avatarUrl"), String.class, "jaldalix.plugin.union"));
                extraData.setToken((String) ZeusTransformUtils.preCheckCast(this.extraMap.get("token"), String.class, "jaldalix.plugin.union"));
                extraData.setBound((Boolean) ZeusTransformUtils.preCheckCast(this.extraMap.get("isBound"), Boolean.class, "jaldalix.plugin.union"));
                extraData.setLoginTime((Long) ZeusTransformUtils.preCheckCast(this.extraMap.get("loginTime"), Long.class, "jaldalix.plugin.union"));
                extraData.setHasPwd((Boolean) ZeusTransformUtils.preCheckCast(this.extraMap.get("hasPwd"), Boolean.class, "jaldalix.plugin.union"));
                extraData.setMobile((String) ZeusTransformUtils.preCheckCast(this.extraMap.get("mobile"), String.class, "jaldalix.plugin.union"));
            } catch (Exception e) {
                ALogger.e(LOG_TAG, "", e);
            }
        }
        // Set after the overrides, so channel id and user id come from here even when extraMap
        // held a userId.
        extraData.setChannelId("bsdk");
        extraData.setUserId(userInfo2.getUserId());
        userInfo.setExtraData(extraData);
        result.data = userInfo;
        return result;
    }

    /**
     * Maps a server login response to a result. Without a body, data or params it returns only
     * code and message, code -1 for a null body, and changes no state. With data it copies code
     * and message and loads the session into UnionCoreData, taking user type, age type, channel id
     * and user id from params rather than from the server.
     */
    private UserInfoResult buildLoginResult(SdkUserInfo sdkUserInfo, LoginParams params) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{sdkUserInfo, params}, this, changeQuickRedirect, false, "581a0a9401badbb3cee72d7386d66deb");
        if (proxyResult != null) {
            return (UserInfoResult) proxyResult.result;
        }

        UserInfoResult result = new UserInfoResult();
        if (sdkUserInfo == null || sdkUserInfo.getData() == null || params == null) {
            if (sdkUserInfo != null) {
                result.code = sdkUserInfo.getCode();
                result.message = sdkUserInfo.getMessage();
            } else {
                result.code = -1;
            }
            return result;
        }
        result.message = sdkUserInfo.getMessage();
        result.code = sdkUserInfo.getCode();
        UserInfo userInfo = new UserInfo();
        UnionCoreData.getInstance().setOpenId(sdkUserInfo.getData().getSdkOpenId());
        AccountStateHolder.getInstance().setState(AccountStateHolder.STATE_LOGGED_IN);
        AppLogUtils.setUser(UnionCoreData.getInstance().getUserId(), UnionCoreData.getInstance().getLoginType());
        UnionCoreData.getInstance().setAccessToken(sdkUserInfo.getData().getAccessToken());
        UnionCoreData.getInstance().setAccountInfo(sdkUserInfo.getData().getCreateTime());
        UnionCoreData.getInstance().setLoginFlag(sdkUserInfo.getData().isVerified());
        UnionCoreData.getInstance().setPendingFlag(sdkUserInfo.getData().isPackageNewUser());
        userInfo.setToken(sdkUserInfo.getData().getAccessToken());
        ExtraData extraData = new ExtraData();
        extraData.setDevice(1 == params.getUserType());
        extraData.setUserType(params.getUserType());
        extraData.setAgeType(params.getAgeType());
        extraData.setVerified(sdkUserInfo.getData().isVerified());
        extraData.setIdentityType(IdentityManager.getInstance().getIdentityType());
        extraData.setNewUser(sdkUserInfo.getData().isNewUser());
        extraData.setChannel("bsdk");
        extraData.setAvatarUrl(sdkUserInfo.getData().getAvatarUrl());
        extraData.setNickname(sdkUserInfo.getData().getNickName());
        //用外部传入的信息覆盖
        if (this.extraMap != null) {
            try {
                extraData.setUserId((Long) ZeusTransformUtils.preCheckCast(this.extraMap.get("userId"), Long.class, "jaldalix.plugin.union"));
                extraData.setNickname((String) ZeusTransformUtils.preCheckCast(this.extraMap.get("nickName"), String.class, "jaldalix.plugin.union"));
                extraData.setAvatarUrl((String) ZeusTransformUtils.preCheckCast(this.extraMap.get("avatarUrl"), String.class, "jaldalix.plugin.union"));
                extraData.setToken((String) ZeusTransformUtils.preCheckCast(this.extraMap.get("token"), String.class, "jaldalix.plugin.union"));
                extraData.setBound((Boolean) ZeusTransformUtils.preCheckCast(this.extraMap.get("isBound"), Boolean.class, "jaldalix.plugin.union"));
                extraData.setLoginTime((Long) ZeusTransformUtils.preCheckCast(this.extraMap.get("loginTime"), Long.class, "jaldalix.plugin.union"));
                extraData.setHasPwd((Boolean) ZeusTransformUtils.preCheckCast(this.extraMap.get("hasPwd"), Boolean.class, "jaldalix.plugin.union"));
                extraData.setMobile((String) ZeusTransformUtils.preCheckCast(this.extraMap.get("mobile"), String.class, "jaldalix.plugin.union"));
            } catch (Exception e) {
                ALogger.e(LOG_TAG, "", e);
            }
        }
        // As in buildUserInfoResult, params' channel id and user id replace any userId applied
        // from extraMap.
        extraData.setChannelId(params.getChannelId());
        extraData.setUserId(params.getUserId());
        userInfo.setExtraData(extraData);
        result.data = userInfo;
        return result;
    }

    /**
     * Uses the same early return as buildLoginResult, but with data it writes the access token and
     * open id to the cache and resets the expired flag to false instead of touching UnionCoreData;
     * result.data is set to null.
     */
    private UserInfoResult saveStandaloneLogin(SdkUserInfo sdkUserInfo, LoginParams params) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{sdkUserInfo, params}, this, changeQuickRedirect, false, "467cb587ee13a8f44fe5a7011c34f7ef");
        if (proxyResult != null) {
            return (UserInfoResult) proxyResult.result;
        }

        UserInfoResult result = new UserInfoResult();
        if (sdkUserInfo == null || sdkUserInfo.getData() == null || params == null) {
            if (sdkUserInfo != null) {
                result.code = sdkUserInfo.getCode();
                result.message = sdkUserInfo.getMessage();
            } else {
                result.code = -1;
            }
            return result;
        }
        result.message = sdkUserInfo.getMessage();
        result.code = sdkUserInfo.getCode();
        result.data = null;
        CachedDataUtils.putString("stand_alone_phone_login_token", sdkUserInfo.getData().getAccessToken());
        CachedDataUtils.putBoolean("stand_alone_phone_login_token_expired", false);
        CachedDataUtils.putString("stand_alone_sdk_open_id", sdkUserInfo.getData().getSdkOpenId());
        return result;
    }

    /**
     * A null body maps to -3000 with the network error message; otherwise the body's code and
     * message are copied. The callers in this class pass null.
     */
    private UserInfoResult buildResult(SdkUserInfo sdkUserInfo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{sdkUserInfo}, this, changeQuickRedirect, false, "288f3a18a878fdbac8bce0ce9cdf6d9c");
        if (proxyResult != null) {
            return (UserInfoResult) proxyResult.result;
        }

        UserInfoResult userInfoResult = new UserInfoResult();
        if (sdkUserInfo != null) {
            userInfoResult.message = sdkUserInfo.getMessage();
            userInfoResult.code = sdkUserInfo.getCode();
        } else {
            userInfoResult.message = NETWORK_ERROR_MESSAGE;
            userInfoResult.code = -3000;
        }
        return userInfoResult;
    }

    /**
     * Same mapping for an auto-login LoginResponse: null gives -3000 with the network error
     * message, otherwise the server's code and message are copied unchanged.
     */
    private UserInfoResult buildResultFromResponse(LoginResponse response) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, "82fe86a54351fe41faa98ffd8aca9f3e");
        if (proxyResult != null) {
            return (UserInfoResult) proxyResult.result;
        }

        UserInfoResult result = new UserInfoResult();
        if (response != null) {
            result.message = response.message;
            result.code = response.code;
        } else {
            result.message = NETWORK_ERROR_MESSAGE;
            result.code = -3000;
        }
        return result;
    }

    /**
     * Packs a code and message into a new ErrorResult.
     */
    private ErrorResult newErrorResult(int code, String message) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, "bd9bb6197b6dc99c05f880a98dfcb7d1");
        if (proxyResult != null) {
            return (ErrorResult) proxyResult.result;
        }

        ErrorResult result = new ErrorResult();
        result.code = code;
        result.message = message;
        return result;
    }

    /**
     * False for a null body or null data, so a response without data never counts as a new package
     * user.
     */
    final boolean isPackageNewUser(SdkUserInfo sdkUserInfo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{sdkUserInfo}, this, changeQuickRedirect, false, "4b4a9288b4546050c8bb8b854c314fc6");
        if (proxyResult != null) {
            return (Boolean) proxyResult.result;
        }

        if ((sdkUserInfo != null) && (sdkUserInfo.getData() != null)) {
            return sdkUserInfo.getData().isPackageNewUser();
        }
        return false;
    }
}
