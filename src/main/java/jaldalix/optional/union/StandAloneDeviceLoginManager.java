/*
 * Singleton that runs a silent device login on request, or whenever the network becomes available
 * while no user is logged in. init must run first. It builds the shared loginCallback and
 * registers this object for network changes; before that, login fails at once with a null result.
 * login stores the caller's callback in pendingCallback, sets loginInProgress, and hands
 * loginCallback to LoginDelegate's device login. That callback later clears the flag, forwards the result to
 * pendingCallback once, and on success may show a health warning. loginWithToken skips this state
 * and passes straight to LoginDelegate.
 */
package jaldalix.optional.union;

import android.content.Context;

import com.bytedance.ttgame.tob.common.host.base.api.utils.NetworkChangeManager;
import com.bytedance.ttgame.tob.common.host.base.api.utils.NetworkChangeReceiver;
import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger;
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager;
import com.bytedance.ttgame.tob.optional.union.account.api.IAccountService;
import com.bytedance.ttgame.tob.optional.union.api.account.IAccountCallback;
import com.bytedance.ttgame.tob.optional.union.api.account.UserInfoResult;
import com.volcengine.zeus.transform.ZeusTransformUtils;

public class StandAloneDeviceLoginManager implements NetworkChangeReceiver.INetworkAvailable {
    private static final String LOG_TAG = "StandAloneDeviceLogin"; // Log 前缀

    /**
     * Set only by init and never cleared, so calling init again rebuilds loginCallback and
     * registers for network changes again.
     */
    private boolean initialized = false;
    /**
     * Volatile so that a clear made in the result callback is visible to a later login call on
     * another thread.
     */
    private volatile boolean loginInProgress = false;  // 登录进行中锁

    /**
     * Holder idiom: INSTANCE is created when getInstance first touches this class, and the JVM's
     * class initialization guarantees a single instance.
     */
    public static class SingletonHolder {
        private static final StandAloneDeviceLoginManager INSTANCE = new StandAloneDeviceLoginManager();

        private SingletonHolder() {
        }
    }

    public static StandAloneDeviceLoginManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private IAccountCallback<UserInfoResult> loginCallback;  // 登录结果回调
    /**
     * Holds the caller's callback for the one login in flight. It is replaced when the result is
     * delivered, so each caller hears back at most once.
     */
    private IAccountCallback<UserInfoResult> pendingCallback;

    /**
     * 初始化
     * @param context 上下文
     */
    public void init(Context context) {
        // The context is wrapped for the plugin before it is handed to NetworkChangeManager.
        context = (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.union");
        // 初始化登录接口回调
        loginCallback = new IAccountCallback<UserInfoResult>() {
            /**
             * 业务登录成功处理
             * @param userInfoResult 返回用户配置信息
             */
            public void onLoginSuccess(UserInfoResult userInfoResult) {
                // The flag is cleared before forwarding, so a pendingCallback that calls login
                // again is not refused as still in progress.
                loginInProgress = false;

                // 调用还原
                if (null != pendingCallback) {
                    IAccountCallback<UserInfoResult> delivered = pendingCallback;
                    // Replaces the delivered callback with the wrapper of null, so a later result
                    // is not sent to this caller a second time.
                    pendingCallback = (IAccountCallback<UserInfoResult>) ZeusTransformUtils.wrapperContextForParams(null, IAccountCallback.class, "jaldalix.plugin.union");
                    delivered.onSuccess(userInfoResult);
                }

                // 健康提示
                LoginConfig loginConfig = LoginConfig.getInstance();
                // The health warning needs loginMode 1 and an age type from 0 to 99 inclusive. For
                // example, ageType 17 shows the warning, while -1 or 100 skips it.
                if (loginConfig.loginMode == 1) {
                    IAccountService accountService = (IAccountService) ZeusTransformUtils.preCheckCast(ServiceManager.getService(IAccountService.class), IAccountService.class, "jaldalix.plugin.union");
                    if (accountService.getAgeType() >= 0 && accountService.getAgeType() < 100) {
                        accountService.healthWarning((Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(UnionCoreData.getInstance().getContext(), "jaldalix.plugin.union"), Context.class, "jaldalix.plugin.union"), loginConfig.healthWarningText);
                    }
                }
                ALogger.d(LOG_TAG, "StandAloneDeviceLogin success");
            }

            /**
             * 业务登录失败处理
             * @param userInfoResult 返回错误码和错误消息
             */
            public void onLoginFailure(UserInfoResult userInfoResult) {
                loginInProgress = false;

                // Toast 提示报错，只提示 101101，其他报错不提示
                if(userInfoResult != null && userInfoResult.code == 101101) {
                    ErrorToastManager.getInstance().showToast(false, userInfoResult.message);
                }

                // 调用还原
                if (null != pendingCallback) {
                    IAccountCallback<UserInfoResult> delivered = pendingCallback;
                    pendingCallback = (IAccountCallback<UserInfoResult>) ZeusTransformUtils.wrapperContextForParams(null, IAccountCallback.class, "jaldalix.plugin.union");
                    delivered.onFailed(userInfoResult);
                }
                ALogger.d(LOG_TAG, "StandAloneDeviceLogin fail");
            }

            // The interface entry points cast the result through Zeus and then defer to the named
            // handlers above.
            @Override
            public void onSuccess(UserInfoResult userInfoResult) {
                onLoginSuccess((UserInfoResult) ZeusTransformUtils.preCheckCast(userInfoResult, UserInfoResult.class, "jaldalix.plugin.union"));
            }

            @Override
            public void onFailed(UserInfoResult userInfoResult) {
                onLoginFailure((UserInfoResult) ZeusTransformUtils.preCheckCast(userInfoResult, UserInfoResult.class, "jaldalix.plugin.union"));
            }
        };

        // The flag is set before registering, so a network callback fired during registration can
        // already pass login's initialized check.
        initialized = true;

        // 监听网络变化
        NetworkChangeManager.getInstance().register(context, this);
    }

    @Override
    public void isAvailable(boolean available) {
        // An unavailable network is ignored; nothing here cancels a login already in flight.
        if (available) {
            // 网络可用，如果未登录则发起登录
            if (!LoginDelegate.getInstance().isLoggedIn()) {
                ALogger.d(LOG_TAG, "StandAloneDeviceLogin start for network change");
                // With a null callback, the outcome is handled only by loginCallback's own toast,
                // health warning and logging.
                login(null);
            }
        }
    }

    /**
     * 静默登录
     * @param callback 登录回调
     */
    public void login(IAccountCallback<UserInfoResult> callback) {
        callback = (IAccountCallback<UserInfoResult>) ZeusTransformUtils.wrapperContextForParams(callback, IAccountCallback.class, "jaldalix.plugin.union");
        ALogger.d(LOG_TAG, "StandAloneDeviceLogin start");
        // Callers get onFailed with a null result, not an error object, so they must handle null.
        if (!initialized) {
            if (null != callback) {
                callback.onFailed(null);
            }
            return;
        }

        // 正在登录中或已登录时不触发
        if (loginInProgress || LoginDelegate.getInstance().isLoggedIn()) {
            if (null != callback) {
                callback.onFailed(null);
            }
            return;
        }

        // pendingCallback is set before LoginDelegate is involved, so a result that arrives right
        // away still finds the caller.
        pendingCallback = callback;
        loginInProgress = true;
        // The shared loginCallback goes to LoginDelegate's device login. pendingCallback and
        // loginInProgress are cleared only when that callback is invoked.
        LoginDelegate.getInstance().registerInnerAuthCallback(loginCallback);
        LoginDelegate.getInstance().deviceLogin(loginCallback);
    }

    /**
     * 使用 token 登录
     * @param context  上下文
     * @param token    登录使用的 token
     * @param callback 登录回调，为空时使用空回调
     */
    public void loginWithToken(Context context, String token, IAccountCallback<UserInfoResult> callback) {
        context = (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.union");
        callback = (IAccountCallback<UserInfoResult>) ZeusTransformUtils.wrapperContextForParams(callback, IAccountCallback.class, "jaldalix.plugin.union");
        // A null callback is replaced with an empty one, so authWithToken always receives a
        // callback.
        if (null == callback) {
            callback = new IAccountCallback<UserInfoResult>() {
                public void onLoginSuccess(UserInfoResult userInfoResult) {
                }

                public void onLoginFailure(UserInfoResult userInfoResult) {
                }

                @Override
                public void onSuccess(UserInfoResult userInfoResult) {
                    onLoginSuccess((UserInfoResult) ZeusTransformUtils.preCheckCast(userInfoResult, UserInfoResult.class, "jaldalix.plugin.union"));
                }

                @Override
                public void onFailed(UserInfoResult userInfoResult) {
                    onLoginFailure((UserInfoResult) ZeusTransformUtils.preCheckCast(userInfoResult, UserInfoResult.class, "jaldalix.plugin.union"));
                }
            };
        }

        // Token login neither checks nor sets loginInProgress or pendingCallback, so it can run
        // alongside a silent login.
        LoginDelegate.getInstance().authWithToken(context, token, callback);
    }

    /**
     * 获取缓存的 token
     * @return 缓存的 token
     */
    public String getCachedToken() {
        return LoginDelegate.getInstance().getSessionToken();
    }

}
