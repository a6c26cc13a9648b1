/*
 * Hosts the union account login flow. onCreate reads intent extras and cached flags to pick one
 * entry path, then wires three view-model observers. The paths are a compatible fragment,
 * stand-alone phone login, device upgrade, account switch, real-name verification, auto login or
 * refresh auth, and the default login. Most paths read the stored user table once through
 * LoginActivity$6. An auto login's bind result comes back to handleAutoLoginResult and then
 * reaches LoginActivity$3 through the result event. Results leave as UserInfoHolder posts on the
 * default EventBus or through UnionResultSender. userInfoShown, resourceHandled and the handler
 * keep the auto-login dialog up for at least 3000 ms.
 */
package com.bytedance.ttgame.tob.optional.union.account.impl.login.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.bytedance.ttgame.tob.common.host.framework.SingleLiveEvent;
import com.bytedance.ttgame.tob.common.host.framework.cache.CachedDataUtils;
import com.bytedance.ttgame.tob.common.host.framework.network.Resource;
import com.bytedance.ttgame.tob.common.host.framework.popup.PopupManager;
import com.bytedance.ttgame.tob.common.host.framework.util.CustomToast;
import com.bytedance.ttgame.tob.optional.union.account.impl.login.ui.dialog.TipsAuthBindDeviceDialog;
import com.bytedance.ttgame.tob.optional.union.account.impl.login.viewmodel.BindDeviceViewModel;
import com.bytedance.ttgame.tob.optional.union.account.impl.login.viewmodel.DouyinCompatibilityViewModel;
import com.bytedance.ttgame.tob.optional.union.account.impl.login.viewmodel.LoginViewModel;
import com.bytedance.ttgame.tob.optional.union.base.db.entity.UserInfoData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import jaldalix.android.arch.lifecycle.LiveData;
import jaldalix.android.arch.lifecycle.ViewModelProvider;
import jaldalix.android.arch.lifecycle.ViewModelProviders;
import jaldalix.android.support.v4.app.Fragment;
import jaldalix.optional.union.AccountEventReporter;
import jaldalix.optional.union.UserInfo2;
import jaldalix.optional.union.AccountLoginHelper;
import jaldalix.optional.union.AuthErrorUtils;
import jaldalix.optional.union.AutoLoginDialogFragment;
import jaldalix.optional.union.BackController;
import jaldalix.optional.union.BackInterceptor;
import jaldalix.optional.union.BindDeviceRepository;
import jaldalix.optional.union.BindDeviceViewModelFactory;
import jaldalix.optional.union.DeviceUpgradeFragment;
import jaldalix.optional.union.ErrorCodeConfig;
import jaldalix.optional.union.RealNameChooseFragment;
import jaldalix.optional.union.LoadingActivity;
import jaldalix.optional.union.LoginErrorFragment;
import jaldalix.optional.union.LoginIconHelper;
import jaldalix.optional.union.LoginInfo;
import jaldalix.optional.union.PhoneLoginFragment;
import jaldalix.optional.union.LoginRequest;
import jaldalix.optional.union.LoginResponse;
import jaldalix.optional.union.LoginStateHelper;
import jaldalix.optional.union.LoginTracker;
import jaldalix.optional.union.LoginUtils;
import jaldalix.optional.union.LoginViewModelFactory;
import jaldalix.optional.union.NavController;
import jaldalix.optional.union.NavigationFragment;
import jaldalix.optional.union.NavigationUtils;
import jaldalix.optional.union.AwemeLoginFragment;
import jaldalix.optional.union.RealNameFragment;
import jaldalix.optional.union.SdkDatabaseManager;
import jaldalix.optional.union.SecureCheckHelper;
import jaldalix.optional.union.ServiceConfig;
import jaldalix.optional.union.SessionLoginManager;
import jaldalix.optional.union.TouchEventHelper;
import jaldalix.optional.union.UnionProviderHolder;
import jaldalix.optional.union.UnionResultSender;
import jaldalix.optional.union.UserInfoHolder;
import jaldalix.plugin.union.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * As a BackController it lets fragments lock back presses and register interceptors, which
 * onBackPressed asks from the most recently added to the oldest.
 */
public class LoginActivity extends LoadingActivity implements BackController {
    /**
     * Passed to every PatchProxy.proxy call below. Whenever that call returns a non-null result,
     * the method returns it, or simply returns, instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "LoginActivity";

    // Stored users; auto login uses the first one
    List<UserInfoData> userInfoList = new ArrayList<>();

    /**
     * Created in onCreate after the entry path has run; LoginActivity$7 reaches it through
     * access$8900.
     */
    BindDeviceViewModel bindDeviceViewModel;
    /**
     * Null until showBindDeviceDialog creates it; LoginActivity$3 dismisses it after a successful
     * response.
     */
    TipsAuthBindDeviceDialog tipsDialog;
    private ViewModelProvider.Factory viewModelFactory;
    /**
     * The ttUserId taken from a response that needs a rebind, stored by showBindDeviceDialog.
     * LoginActivity$2 and $4 pass it to ResourceHandler, and it stays 0 until then.
     */
    long pendingUserId;

    /**
     * Assigned at the end of onCreate, after the entry path, so the entry methods must not use it
     * directly. LoginActivity$6 and $7 reach it only from callbacks.
     */
    LoginViewModel loginViewModel;

    /**
     * Toggled by disableBack and enableBack. While it is true, onBackPressed returns before
     * sending any result or asking interceptors.
     */
    private boolean backPressLocked = false;
    NavController navigator;                                // Navigator of the fragment host

    /**
     * Read from the "popup_window_id" extra with a default of 0; onDestroy tells PopupManager only
     * when the value is above 0.
     */
    private int popupWindowId = 0;                          // popup id, dismissed in onDestroy
    /**
     * Falls back to "other" when the extra is missing. It is passed into analytics events and into
     * page arguments.
     */
    String enterFrom;                                       // Current page enter from

    /**
     * Stored by handleVerifyResult. finishPendingLogin posts it at most once and then clears it.
     */
    private UserInfoHolder pendingLoginStatus = null;       // Posted when the user backs out of verification
    /**
     * Holds no nulls and no duplicates; capacity 4 is only the initial size.
     */
    private final List<BackInterceptor> backPressListeners = new ArrayList<>(4);
    /**
     * Decides in onCreate whether the compatible-fragment path is taken and which fragment class
     * it uses.
     */
    private DouyinCompatibilityViewModel douyinViewModel;

    /**
     * Messages with what 1 carry delayed auto-login results to LoginActivity$1. switchAccount
     * removes them, and onDestroy removes every pending message.
     */
    private Handler handler = new Handler(Looper.getMainLooper(), new LoginActivity$1(this));

    // We need to determine if user info is shown because login process may take less than minimum delay time
    boolean userInfoShown = false;                      // true when user info is shown
    /**
     * Set to true by handleAutoLoginResult just before it pushes a finished response to the result
     * event, and cleared again by LoginActivity$3. While it is true, LoginActivity$3 takes the
     * delayed-dialog path.
     */
    boolean resourceHandled = false;

    /**
     * Wall-clock time at which showUserInfo opened the auto-login dialog; postDelayedLoginResult
     * subtracts it from the current time.
     */
    private long startTime = 0L;

    /**
     * The static accessors from here to access$8900 let the LoginActivity$ observer and listener
     * classes reach private members. Each one asks PatchProxy first, like the instance methods do.
     */
    static void access$4700(LoginActivity activity, int verifyType, UserInfoHolder userInfo) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(verifyType), userInfo}, null, changeQuickRedirect, true,
                "251b7239093350a40297da64863c920d") != null) {
            return;
        }
        ((LoginActivity) ZeusTransformUtils.wrapperContextForParams(activity, LoginActivity.class, "jaldalix.plugin.union"))
                .handleVerifyResult(verifyType, userInfo);
    }

    static void access$6500(LoginActivity activity, int errorCode, String errorMessage) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(errorCode), errorMessage}, null, changeQuickRedirect, true,
                "9f10cb7206a0f2649a43f2657adcf25b") != null) {
            return;
        }
        ((LoginActivity) ZeusTransformUtils.wrapperContextForParams(activity, LoginActivity.class, "jaldalix.plugin.union"))
                .finishWithError(errorCode, errorMessage);
    }

    static void access$6600(LoginActivity activity, long userId) {
        if (PatchProxy.proxy(new Object[]{activity, new Long(userId)}, null, changeQuickRedirect, true,
                "84bd139424bedcaf09e8dc2b15e03ea3") != null) {
            return;
        }
        ((LoginActivity) ZeusTransformUtils.wrapperContextForParams(activity, LoginActivity.class, "jaldalix.plugin.union"))
                .showBindDeviceDialog(userId);
    }

    static void access$6700(LoginActivity activity, UserInfoData userInfoData) {
        if (PatchProxy.proxy(new Object[]{activity, userInfoData}, null, changeQuickRedirect, true,
                "e641bbe1bf5374630ba9391bcb215fd3") != null) {
            return;
        }
        ((LoginActivity) ZeusTransformUtils.wrapperContextForParams(activity, LoginActivity.class, "jaldalix.plugin.union"))
                .showUserInfo(userInfoData);
    }

    static void access$6800(LoginActivity activity, UserInfoData userInfoData, Resource resource) {
        if (PatchProxy.proxy(new Object[]{activity, userInfoData, resource}, null, changeQuickRedirect, true,
                "5f93bc6f5ee2fd652e2dd6e2e55b5148") != null) {
            return;
        }
        ((LoginActivity) ZeusTransformUtils.wrapperContextForParams(activity, LoginActivity.class, "jaldalix.plugin.union"))
                .handleAutoLoginResult(userInfoData, resource);
    }

    static void access$6900(LoginActivity activity, Fragment fragment) {
        if (PatchProxy.proxy(new Object[]{activity, fragment}, null, changeQuickRedirect, true,
                "527a84ffd6e79996f087ba0e662920fc") != null) {
            return;
        }
        ((LoginActivity) ZeusTransformUtils.wrapperContextForParams(activity, LoginActivity.class, "jaldalix.plugin.union"))
                .showFragment(fragment);
    }

    static void access$7000(LoginActivity activity, UserInfoHolder userInfoHolder) {
        if (PatchProxy.proxy(new Object[]{activity, userInfoHolder}, null, changeQuickRedirect, true,
                "779cd106d4f87863a60f408839da2b83") != null) {
            return;
        }
        ((LoginActivity) ZeusTransformUtils.wrapperContextForParams(activity, LoginActivity.class, "jaldalix.plugin.union"))
                .onLoginResult(userInfoHolder);
    }

    static boolean access$7100(LoginActivity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true,
                "1e5c196b3c55d9f6edadda285b263acb");
        if (result != null) {
            return (Boolean) result.result;
        }
        return ((LoginActivity) ZeusTransformUtils.wrapperContextForParams(activity, LoginActivity.class,
                "jaldalix.plugin.union")).isUserInfoShown();
    }

    static boolean access$7200(LoginActivity activity, int errorCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, new Integer(errorCode)}, null, changeQuickRedirect, true,
                "d339468717a1361c7ec0a8a1250f5191");
        if (result != null) {
            return (Boolean) result.result;
        }
        return ((LoginActivity) ZeusTransformUtils.wrapperContextForParams(activity, LoginActivity.class,
                "jaldalix.plugin.union")).isIgnorableErrorCode(errorCode);
    }

    /**
     * Writes userInfoShown and returns the value passed in. LoginActivity$1 calls it with false
     * after acting on a delayed result.
     */
    static boolean access$7300(LoginActivity activity, boolean shown) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, new Byte(shown ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, "fdbfbec63b9374a9348d1a0f16b189a1");
        if (result != null) {
            return (Boolean) result.result;
        }
        ((LoginActivity) ZeusTransformUtils.wrapperContextForParams(activity, LoginActivity.class, "jaldalix.plugin.union")).userInfoShown = shown;
        return shown;
    }

    /**
     * Returns 0 unless showBindDeviceDialog has stored a user id.
     */
    static long access$7400(LoginActivity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true,
                "9fc5d37e979acdc9e0cbaa2391cf75e9");
        if (result != null) {
            return (Long) result.result;
        }
        return ((LoginActivity) ZeusTransformUtils.wrapperContextForParams(activity, LoginActivity.class,
                "jaldalix.plugin.union")).pendingUserId;
    }

    static void access$7500(LoginActivity activity, int userType, UserInfoHolder userInfoHolder) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(userType), userInfoHolder}, null, changeQuickRedirect, true,
                "b9c3e55c981b9a4519b658a436b1c712") != null) {
            return;
        }
        ((LoginActivity) ZeusTransformUtils.wrapperContextForParams(activity, LoginActivity.class, "jaldalix.plugin.union"))
                .postDelayedLoginResult(userType, userInfoHolder);
    }

    static void access$7600(LoginActivity activity, UserInfoHolder userInfoHolder) {
        if (PatchProxy.proxy(new Object[]{activity, userInfoHolder}, null, changeQuickRedirect, true,
                "357c48b62b26fd7f1bd33582c6a8c312") != null) {
            return;
        }
        ((LoginActivity) ZeusTransformUtils.wrapperContextForParams(activity, LoginActivity.class, "jaldalix.plugin.union"))
                .postLoginEvent(userInfoHolder);
    }

    /**
     * Writes resourceHandled; LoginActivity$3 calls it with false after handling a response from
     * the auto-login path.
     */
    static boolean access$7700(LoginActivity activity, boolean handled) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, new Byte(handled ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, "2f5c1304eaacf9aa40443919317c8b1e");
        if (result != null) {
            return (Boolean) result.result;
        }
        ((LoginActivity) ZeusTransformUtils.wrapperContextForParams(activity, LoginActivity.class, "jaldalix.plugin.union")).resourceHandled = handled;
        return handled;
    }

    /**
     * Gives the observers the same type code that getType derives from the intent, for the
     * UserInfoHolder objects they build.
     */
    static int access$7800(LoginActivity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true,
                "7146fda3dea9e0f32749f5cc8c34179a");
        if (result != null) {
            return (Integer) result.result;
        }
        return ((LoginActivity) ZeusTransformUtils.wrapperContextForParams(activity, LoginActivity.class,
                "jaldalix.plugin.union")).getType();
    }

    /**
     * May return null when no bind-device dialog has been created yet, which is why
     * LoginActivity$3 checks it.
     */
    static TipsAuthBindDeviceDialog access$7900(LoginActivity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true,
                "c8137d84cd7868aaf29ef449e272ae30");
        if (result != null) {
            return (TipsAuthBindDeviceDialog) result.result;
        }
        return ((LoginActivity) ZeusTransformUtils.wrapperContextForParams(activity, LoginActivity.class,
                "jaldalix.plugin.union")).tipsDialog;
    }

    static boolean access$8000(LoginActivity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true,
                "54b72dcc865e0c2b6b9abbf17691fbad");
        if (result != null) {
            return (Boolean) result.result;
        }
        return ((LoginActivity) ZeusTransformUtils.wrapperContextForParams(activity, LoginActivity.class,
                "jaldalix.plugin.union")).resourceHandled;
    }

    static boolean access$8100(LoginActivity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true,
                "4bdafe6852698b7fb1f70c570f931143");
        if (result != null) {
            return (Boolean) result.result;
        }
        return ((LoginActivity) ZeusTransformUtils.wrapperContextForParams(activity, LoginActivity.class,
                "jaldalix.plugin.union")).isAutoLogin();
    }

    static boolean access$8200(LoginActivity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true,
                "570609ae136de4a35c0796a0a8954750");
        if (result != null) {
            return (Boolean) result.result;
        }
        return ((LoginActivity) ZeusTransformUtils.wrapperContextForParams(activity, LoginActivity.class,
                "jaldalix.plugin.union")).isAutoLoginEnabled();
    }

    static boolean access$8300(LoginActivity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true,
                "c0a561aad8d34446639418a6b1d0b84a");
        if (result != null) {
            return (Boolean) result.result;
        }
        return ((LoginActivity) ZeusTransformUtils.wrapperContextForParams(activity, LoginActivity.class,
                "jaldalix.plugin.union")).isLoginRefreshAuth();
    }

    static String access$8400(LoginActivity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true,
                "994e2389576df7e91be77332302e2266");
        if (result != null) {
            return (String) result.result;
        }
        return ((LoginActivity) ZeusTransformUtils.wrapperContextForParams(activity, LoginActivity.class,
                "jaldalix.plugin.union")).enterFrom;
    }

    static boolean access$8500(LoginActivity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true,
                "edaf232b3a47008a76d2d00afd44f1c2");
        if (result != null) {
            return (Boolean) result.result;
        }
        return ((LoginActivity) ZeusTransformUtils.wrapperContextForParams(activity, LoginActivity.class,
                "jaldalix.plugin.union")).isSwitchAccount();
    }

    static void access$8600(LoginActivity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, "55464645153bd3c5c105245ae9a7b0f9") != null) {
            return;
        }
        ((LoginActivity) ZeusTransformUtils.wrapperContextForParams(activity, LoginActivity.class, "jaldalix.plugin.union"))
                .goToAccountCenter();
    }

    static LoginViewModel access$8700(LoginActivity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true,
                "d7d2c6918a2d98959943f6544aea57bd");
        if (result != null) {
            return (LoginViewModel) result.result;
        }
        return ((LoginActivity) ZeusTransformUtils.wrapperContextForParams(activity, LoginActivity.class,
                "jaldalix.plugin.union")).loginViewModel;
    }

    static void access$8800(LoginActivity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, "419dec86e587a59002e29884bd8c752c") != null) {
            return;
        }
        ((LoginActivity) ZeusTransformUtils.wrapperContextForParams(activity, LoginActivity.class, "jaldalix.plugin.union"))
                .tryAutoLogin();
    }

    static BindDeviceViewModel access$8900(LoginActivity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true,
                "f602c9b164e631f204073a288388064a");
        if (result != null) {
            return (BindDeviceViewModel) result.result;
        }
        return ((LoginActivity) ZeusTransformUtils.wrapperContextForParams(activity, LoginActivity.class,
                "jaldalix.plugin.union")).bindDeviceViewModel;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
                "3ef7073e08454880b0deccb169bf475d") != null) {
            return;
        }
        super.onCreate(savedInstanceState);

        // The layout has to be set before the navigator is pushed onto its nav-host id. Every
        // entry path below calls replace2 on navigator, so this order is required.
        setContentView(ZeusTransformUtils.mapRes(R.layout.activity_login, "layout", "activity_login"));
        navigator = NavigationUtils.push(
                ZeusTransformUtils.mapRes(R.id.my_nav_host_fragment, "id", "my_nav_host_fragment"), getSupportFragmentManager()
        );
        // Fullscreen is applied to the window once per creation, before any page is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        douyinViewModel = (DouyinCompatibilityViewModel) ZeusTransformUtils.preCheckCast(ViewModelProviders.of(this)
                .get(DouyinCompatibilityViewModel.class), DouyinCompatibilityViewModel.class, "jaldalix.plugin.union");
        popupWindowId = getIntent().getIntExtra("popup_window_id", 0);
        enterFrom = getIntent().getStringExtra("enter_from");
        // A missing extra is replaced here, so enterFrom is never null when it reaches events or
        // bundles.
        if (enterFrom == null) {
            enterFrom = "other";
        }

        // The checks run in a fixed order. For example, an intent with both is_switch and
        // verify_name runs switchAccount, while getType still reports 4 because it tests
        // verify_name first.
        if (douyinViewModel.isCompatible()) {
            // The protocol source is "cp_change_account" when is_switch is set and "direct_join"
            // otherwise. Any fragment class other than AwemeLoginFragment leads to
            // PhoneLoginFragment.
            NavigationFragment fragment = douyinViewModel.getFragmentClass() == AwemeLoginFragment.class
                    ? AwemeLoginFragment.newInstance(
                            false,
                            isSwitchAccount() ? "cp_change_account" : "direct_join"
                    ) : new PhoneLoginFragment();
            navigator.replace2(fragment);
        } else if (isStandAlonePhoneLogin()) {
            showStandAlonePhoneLogin();
        } else if (isDeviceUpgrade()) {
            // The scene defaults to -1 when the intent does not carry one; onLoginResult uses
            // scene 0.
            showDeviceUpgradeFragment(
                    getIntent().getIntExtra("device_upgrade_scene", -1)
            );
        } else if (isSwitchAccount()) {
            switchAccount();
        } else if (isVerifyName()) {
            // A verify type of 0 means the type is taken from ServiceConfig; see
            // handleVerifyResult. The page verifies the current account, handed on as its login.
            int verifyType = getIntent().getIntExtra("verify_type", 0);
            LoginInfo current = new LoginInfo();
            current.userInfo = SessionLoginManager.getInstance().getCurrentAccount();
            handleVerifyResult(verifyType, new UserInfoHolder(current, UserInfoHolder.STATUS_ONE));
        } else if (isAutoLogin() && isAutoLoginEnabled()) {
            if (isLoginRefreshAuth()) {
                refreshAuth();
            } else {
                autoLogin();
            }
        } else {
            // Default login flow
            observeUserInfoForLogin("is_login", this);
        }

        // The view models are created only after the entry path. Their observers all use this
        // activity as lifecycle owner, so they stop with it.
        viewModelFactory = BindDeviceViewModelFactory.getInstance(new BindDeviceRepository());
        bindDeviceViewModel = (BindDeviceViewModel) ZeusTransformUtils.preCheckCast(ViewModelProviders.of(this, viewModelFactory)
                .get(BindDeviceViewModel.class), BindDeviceViewModel.class, "jaldalix.plugin.union");
        // Bind-device results are handled by LoginActivity$2.
        bindDeviceViewModel.getResultLiveData().observe(this, new LoginActivity$2(this));

        loginViewModel = (LoginViewModel) ZeusTransformUtils.preCheckCast(ViewModelProviders.of(this, new LoginViewModelFactory(new LoginRequest()))
                .get(LoginViewModel.class), LoginViewModel.class, "jaldalix.plugin.union");
        // LoginActivity$3 handles direct login results and the responses that
        // handleAutoLoginResult pushes after an auto login.
        loginViewModel.getResultEvent().observe(this, new LoginActivity$3(this));

        // The login live data goes to LoginActivity$4, which uses ResourceHandler.handleResource
        // instead of handleLoginResource.
        loginViewModel.getLoginLiveData().observe(this, new LoginActivity$4(this));
    }

    /**
     * Sends the holder on the default EventBus; a null holder is dropped.
     */
    private void postLoginEvent(UserInfoHolder userInfoHolder) {
        if (PatchProxy.proxy(new Object[]{userInfoHolder}, this, changeQuickRedirect, false,
                "b21c178c48eccaf8430fd91914561514") != null) {
            return;
        }
        if (userInfoHolder != null) {
            EventBus.getDefault().post(userInfoHolder);
        }
    }

    /**
     * Runs when a pending login is recorded in LoginStateHelper (hasLoggedInAccount). It clears
     * that record first, then posts the result and closes. Without a pending login, the
     * device-upgrade page opens with scene 0.
     */
    private void onLoginResult(UserInfoHolder userInfoHolder) {
        if (PatchProxy.proxy(new Object[]{userInfoHolder}, this, changeQuickRedirect, false,
                "69d38054c0397eefd1000152b430a5e3") != null) {
            return;
        }
        if (hasLoggedInAccount()) {
            LoginStateHelper.clearPendingLogin((Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(getApplicationContext(),
                    "jaldalix.plugin.union"), Context.class, "jaldalix.plugin.union"));
            postLoginEvent(userInfoHolder);
            finish();
        } else {
            showDeviceUpgradeFragment(0);
        }
    }

    /**
     * Opens the device-upgrade page. loadUserInfoList starts the one-shot visitor query first, and
     * the page then receives the scene, enterFrom and force_not_close.
     */
    private void showDeviceUpgradeFragment(int scene) {
        if (PatchProxy.proxy(new Object[]{new Integer(scene)}, this, changeQuickRedirect, false,
                "e108c7ba530075d32d99a9ef70015e4a") != null) {
            return;
        }
        loadUserInfoList();
        Bundle bundle = new Bundle();
        Intent intent = getIntent();
        // A null intent or a missing extra both give false.
        boolean forceNotClose = intent != null ? intent.getBooleanExtra("force_not_close", false) : false;
        // The login type is recorded with LoginStateHelper before the fragment is shown.
        LoginStateHelper.setLoginType(getType());
        bundle.putInt("device_upgrade_scene", scene);
        bundle.putString("enter_from", enterFrom);
        bundle.putBoolean("force_not_close", forceNotClose);
        Fragment fragment = new DeviceUpgradeFragment();
        fragment.setArguments(bundle);
        navigator.replace2(fragment);
        dimBackground();
    }

    /**
     * Runs a fresh queryAll; LoginActivity$5 removes itself from this query after the first
     * delivery.
     */
    private void loadUserInfoList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "630fc89097684f4748ba126d0a321fc7") != null) {
            return;
        }
        SdkDatabaseManager db = SdkDatabaseManager.getInstance();
        final LiveData<List<UserInfoData>> query = db.getDatabase().loadUserInfoDao().queryAll();
        query.observe(this, new LoginActivity$5(this, query));
    }

    private void showStandAlonePhoneLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "37270f99aea455da690a774a2d3be874") != null) {
            return;
        }
        Fragment fragment = new PhoneLoginFragment();
        Bundle bundle = new Bundle();
        Intent intent = getIntent();
        // Without an intent the bundle is still attached, just without a hint. With an intent, the
        // hint may be null if the extra is absent.
        if (intent != null) {
            String hint = intent.getStringExtra("stand_alone_phone_login_hint");
            bundle.putString("hint", hint);
        }
        fragment.setArguments(bundle);
        navigator.replace2(fragment);
        dimBackground();
    }

    /**
     * A verifyType of 0 means the identify type from ServiceConfig applies. With type 0 and
     * identify type 1, the flow ends with result -2 and no verify page. Otherwise a page is shown
     * only when userInfo carries a UserInfo2 (onCreate passes the current account).
     */
    private void handleVerifyResult(int verifyType, UserInfoHolder userInfo) {
        if (PatchProxy.proxy(new Object[]{new Integer(verifyType), userInfo}, this, changeQuickRedirect, false,
                "c3b7b20f735f6794807b9dd4540abd90") != null) {
            return;
        }
        // verifyType 0 combined with identify type 1 sends result -2 with the low-authentication
        // message and closes without showing any verify page.
        if (verifyType == 0
                && ServiceConfig.getInstance().getIdentifyType() == 1) {
            UnionResultSender.sendResult(
                    -2,
                    getString(ZeusTransformUtils.mapRes(R.string.gsdk_account_real_name_authentication_low, "string",
                            "gsdk_account_real_name_authentication_low"))
            );
            finish();
        } else if (userInfo != null
                && userInfo.getUserInfo() != null
                && userInfo.getUserInfo().userInfo != null) {
            // Login successful, go to verify
            UserInfo2 accountInfo = userInfo.getUserInfo().userInfo;

            // Kept so that a back press while a verify page is last can still post this login
            // through finishPendingLogin.
            pendingLoginStatus = userInfo;

            AccountEventReporter.reportNameVerifyClick(enterFrom, 0);
            Bundle bundle = new Bundle();
            // allow_close is the inverse of force_not_close, and allow_back is always false here.
            boolean shouldShowClose = !getIntent().getBooleanExtra("force_not_close", false);
            bundle.putBoolean("allow_back", false);
            bundle.putBoolean("allow_close", shouldShowClose);
            // The key is spelled "identify_Id". For example, verifyType 0 with a ServiceConfig
            // identify type of 2 puts 2, while verifyType 3 puts 3 as given.
            bundle.putInt("identify_Id",
                    verifyType == 0 ?
                            ServiceConfig.getInstance().getIdentifyType() : verifyType);

            Fragment fragment;
            bundle.putSerializable("login_status", userInfo);
            // RealNameChooseFragment needs authType above 0 or isNeedRealName, and also an ageType
            // of 0 or below or of 14 and above. For example, ageType 10 with authType 1 goes to
            // RealNameFragment.
            if ((accountInfo.getAuthType() > 0 || accountInfo.isNeedRealName())
                    && (accountInfo.getAgeType() <= 0 || accountInfo.getAgeType() >= 14)) {
                fragment = new RealNameChooseFragment();
            } else {
                // Only RealNameFragment is told that it was reached directly.
                bundle.putString("verify_previous_source", "direct_name");
                fragment = new RealNameFragment();
            }
            fragment.setArguments(bundle);
            navigator.replace2(fragment);
            dimBackground();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false,
                "6454f750847bcbdbbc25cf677365fafb") != null) {
            return;
        }
        // The base activity handles the result first; then the same request code, result code and
        // data go to the login provider.
        super.onActivityResult(requestCode, resultCode, data);
        // Forward the result to the login provider
        UnionProviderHolder.getProvider().onActivityResult(requestCode, resultCode, data);
    }

    final boolean isAutoLogin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "2a055307615ab987c3f0da6ec22850b8");
        if (result != null) {
            return (Boolean) result.result;
        }
        // Cached flag, false by default. switchAccount and a failed auto login set it to false,
        // and a successful auto login sets it to true.
        return CachedDataUtils.getBoolean("is_auto_login", false);
    }

    final boolean isAutoLoginEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "024c54973696d0daf0b558d706f7264e");
        if (result != null) {
            return (Boolean) result.result;
        }
        // Cached flag, true by default, so auto login stays enabled unless it is stored as false.
        return CachedDataUtils.getBoolean("is_auto_login_enable", true);
    }

    final boolean isSwitchAccount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "cca279f84b62c214b157a94c1bf1c52f");
        if (result != null) {
            return (Boolean) result.result;
        }
        // The intent extras read by this and the next checks all default to false when absent.
        return getIntent().getBooleanExtra("is_switch", false);
    }

    final boolean isLoginRefreshAuth() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f3961fce1ad2845f851ea5a7b6904762");
        if (result != null) {
            return (Boolean) result.result;
        }
        return getIntent().getBooleanExtra("is_login_refresh_auth", false);
    }

    private boolean isDeviceUpgrade() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f44e128f77134625f5a8c1b5e4c29f96");
        if (result != null) {
            return (Boolean) result.result;
        }
        return getIntent().getBooleanExtra("is_device_upgrade", false);
    }

    private boolean hasLoggedInAccount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "11c74325abf9e50b5f62e684c14c67ae");
        if (result != null) {
            return (Boolean) result.result;
        }
        // Despite the method's name, the result is LoginStateHelper's pending-login state for the
        // wrapped application context; onLoginResult branches on it.
        Context context = (Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(getApplicationContext(),
                "jaldalix.plugin.union"), Context.class, "jaldalix.plugin.union");
        return LoginStateHelper.isLoginPending(context);
    }

    /**
     * Posts a holder with no user info, with the given code and message and the current getType,
     * then closes the activity.
     */
    private void finishWithError(int errorCode, String errorMessage) {
        if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMessage}, this, changeQuickRedirect, false,
                "3b8d295b2477e586685f534988d1dee3") != null) {
            return;
        }
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.userInfo = null;
        loginInfo.code = errorCode;
        loginInfo.message = errorMessage;
        postLoginEvent(new UserInfoHolder(loginInfo, getType()));
        finish();
    }

    private boolean isIgnorableErrorCode(int errorCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(errorCode)}, this, changeQuickRedirect, false,
                "49360d27aad101bad7350cfb5ed0f976");
        if (result != null) {
            return (Boolean) result.result;
        }
        // An error is ignorable only if its code is in ErrorCodeConfig's ignored set.
        return ErrorCodeConfig.getInstance().ignoredCodes.contains(errorCode);
    }

    private boolean isVerifyName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "795ee89f604f567dc40a21b4bf36a508");
        if (result != null) {
            return (Boolean) result.result;
        }
        return getIntent().getBooleanExtra("verify_name", false);
    }

    private boolean isStandAlonePhoneLogin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "5712707d31d9b619371968c053ad21ac");
        if (result != null) {
            return (Boolean) result.result;
        }
        return getIntent().getBooleanExtra("is_stand_alone_phone_login", false);
    }

    private boolean isOpenUserCenter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "587e79e2fdab585641851001d6141b9b");
        if (result != null) {
            return (Boolean) result.result;
        }
        return getIntent().getBooleanExtra("is_open_user_center", false);
    }

    private void autoLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "86230d686807a3711f46b6b06dd866bb") != null) {
            return;
        }
        // onNavigateBack runs before the user table is queried. The query's result is delivered
        // later, in LoginActivity$6 with the "is_auto_login" action.
        onNavigateBack();
        observeUserInfoForLogin("is_auto_login", this);
    }

    private void refreshAuth() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "a52713e2b05d6a95d4340840d946a041") != null) {
            return;
        }
        // Follows the same order as autoLogin, but the action "is_login_refresh_auth" leads
        // LoginActivity$6 to goToAccountCenter.
        onNavigateBack();
        observeUserInfoForLogin("is_login_refresh_auth", this);
    }

    private void showUserInfo(UserInfoData userInfoData) {
        if (PatchProxy.proxy(new Object[]{userInfoData}, this, changeQuickRedirect, false,
                "9730070703504fd914b14adf037cb476") != null) {
            return;
        }
        // A null record shows nothing and leaves userInfoShown and startTime unchanged.
        if (userInfoData == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("user_info", userInfoData);
        Fragment fragment = new AutoLoginDialogFragment();
        fragment.setArguments(bundle);
        navigator.replace2(fragment);
        // The flag and the clock are set together, so postDelayedLoginResult can measure from the
        // moment the dialog appeared.
        userInfoShown = true;
        startTime = System.currentTimeMillis();
        // The user-info dialog is shown with no background dim; the other pages set a dim of 0.7.
        clearDimBackground();
    }

    final boolean isUserInfoShown() {
        return userInfoShown;
    }

    // Auto login may take less than minimum time for dialog, we should delay completion
    final void postDelayedLoginResult(int userType, UserInfoHolder userInfoHolder) {
        if (PatchProxy.proxy(new Object[]{new Integer(userType), userInfoHolder}, this, changeQuickRedirect, false,
                "13a5c6dd6aec8d2400f54393a0d83992") != null) {
            return;
        }
        // When the dialog was never shown, nothing is scheduled and the holder is not passed on.
        if (isUserInfoShown()) {
            long endTime = System.currentTimeMillis();
            // The elapsed time is clamped to the range 0 to 3000 ms. For example, 1200 ms gives a
            // delay of 1800, 5000 ms clamps to 3000 and gives a delay of 0, and a negative value
            // after a clock change clamps to 0 and gives the full 3000.
            long timeCost = endTime - startTime;
            if (timeCost > 3000L) {
                timeCost = 3000L;
            } else if (timeCost < 0L) {
                timeCost = 0L;
            }
            long remainingTime = 3000L - timeCost;

            // what 1 matches the only message that LoginActivity$1 acts on. arg1 and obj carry the
            // type and holder it routes on.
            Message message = Message.obtain(handler, 1);
            message.arg1 = userType;
            message.obj = userInfoHolder;
            handler.sendMessageDelayed(message, remainingTime);
        }
    }

    public void switchAccount() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "2980cd96132c75e13b8a5f76a181d4b9") != null) {
            return;
        }
        // The cached auto-login flag is cleared before the switch, and userInfoShown is reset with
        // any queued what 1 message removed. This way a delayed auto-login result cannot complete
        // the login after the user has chosen to switch.
        CachedDataUtils.putBoolean("is_auto_login", false);
        userInfoShown = false;
        handler.removeMessages(1);
        observeUserInfoForLogin("is_switch", this);
    }

    /**
     * Unlike a plain navigator.replace2, this also calls onNavigateForward.
     */
    private void showFragment(Fragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, "13528064c56f7ceb4c6647e658286ece") != null) {
            return;
        }
        // Compared with a plain replace2, the extra onNavigateForward call is what the is_switch
        // and auto-login-failure paths get.
        navigator.replace2(fragment);
        onNavigateForward();
    }

    private void observeUserInfoForLogin(final String action, Activity activity) {
        if (PatchProxy.proxy(new Object[]{action, activity}, this, changeQuickRedirect, false,
                "70cf36b711b9ef0e22221d351c920fca") != null) {
            return;
        }
        Activity wrappedActivity = (Activity) ZeusTransformUtils.wrapperContextForParams(activity, Activity.class,
                "jaldalix.plugin.union");
        SdkDatabaseManager db = SdkDatabaseManager.getInstance();
        // Each call starts a fresh queryAll and attaches a LoginActivity$6 for the given action.
        // The query is passed along so the observer can detach after its first delivery.
        final LiveData<List<UserInfoData>> query = db.getDatabase().loadUserInfoDao().queryAll();
        query.observe(this, new LoginActivity$6(this, query, action));
    }

    private boolean hasBindableUser(List<UserInfoData> userInfoList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{userInfoList}, this, changeQuickRedirect, false,
                "5e155fc65fb9feb28ea8792034319fdf");
        if (result != null) {
            return (Boolean) result.result;
        }
        List wrappedList = (List) ZeusTransformUtils.wrapperContextForParams(userInfoList, List.class, "jaldalix.plugin.union");
        if (wrappedList == null) {
            return false;
        }

        for (int i = 0; i < wrappedList.size(); ++i) {
            UserInfoData user = (UserInfoData) ZeusTransformUtils.preCheckCast(wrappedList.get(i), UserInfoData.class,
                    "jaldalix.plugin.union");
            if (user != null
                    && (user.userType == 3 || user.userType == 4)) {
                return true;
            }
        }
        return false;
    }

    final void goToAccountCenter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "5dc244a2cac08a2c451dbf7a62ba1913") != null) {
            return;
        }
        // AccountLoginHelper.retryAwemeAuth runs with this activity as its argument; nothing else
        // changes here.
        AccountLoginHelper.retryAwemeAuth(this);
    }

    private void handleAutoLoginResult(UserInfoData userInfoData,
                                       Resource<LoginResponse> resource) {
        if (PatchProxy.proxy(new Object[]{userInfoData, resource}, this, changeQuickRedirect, false,
                "7b2fb51ac025fa165bf6139ac9541811") != null) {
            return;
        }
        // Receives each bind-request update for the user record chosen in LoginActivity$6. LOADING
        // does nothing. SUCCESS either finishes the auto login or falls back to a login page, and
        // ERROR shows a fallback page plus a network error. Every finished status is then pushed
        // to the result event for LoginActivity$3.
        long requestTime = System.currentTimeMillis();
        if (resource != null) {
            LoginResponse response;
            switch (resource.status) {
                case LOADING:
                    break;
                case SUCCESS:
                    long responseTime = System.currentTimeMillis();
                    onNavigateForward();
                    response = (LoginResponse) ZeusTransformUtils.preCheckCast(resource.data, LoginResponse.class,
                            "jaldalix.plugin.union");
                    // A non-zero code still counts as success when SessionLoginManager says
                    // verification is required, as long as data is present.
                    if (response == null
                            || (
                            response.code != 0 && !SessionLoginManager.requiresVerification(response)
                    )
                            || response.data == null) {
                        // Any failure clears the cached auto-login flag, so the next start does
                        // not try auto login again.
                        CachedDataUtils.putBoolean("is_auto_login", false);
                        if (response != null) {
                            // An ignored code ends the activity at once. The return also skips the
                            // failure reports and the result-event push at the end.
                            if (isIgnorableErrorCode(response.code)) {
                                finishWithError(response.code, response.message);
                                return;
                            }
                            int errorCode = response.code;
                            String errorMessage = response.message;
                            // Reports use -1 as the user type and -1 as the user id when no record
                            // was passed.
                            AccountEventReporter.reportLoginFail(
                                    userInfoData != null ? userInfoData.userType : -1,
                                    errorCode,
                                    errorMessage,
                                    null
                            );
                            LoginTracker.trackLoginFailure(
                                    errorCode,
                                    errorMessage,
                                    userInfoData != null ? userInfoData.userId : -1L,
                                    userInfoData != null ? LoginIconHelper.getLoginTypeName(userInfoData.userType) : "",
                                    "bsdk_fail"
                            );
                            CustomToast.showToast(
                                    (Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(getApplicationContext(),
                                            "jaldalix.plugin.union"), Context.class, "jaldalix.plugin.union"),
                                    getString(ZeusTransformUtils.mapRes(R.string.union_sdk_auto_login_fail, "string",
                                            "union_sdk_auto_login_fail"))
                            );
                        }
                        // In both branches a logged-in user gets AwemeLoginFragment with source
                        // "auto_login_fail". Otherwise, stored users lead to LoginErrorFragment
                        // and an empty list leads to the phone login page.
                        if (userInfoList.size() > 0) {
                            if (LoginUtils.isUserLoggedIn()) {
                                showFragment(AwemeLoginFragment.newInstance(
                                        false,
                                        "auto_login_fail"
                                ));
                            } else {
                                showFragment(new LoginErrorFragment());
                            }
                        } else {
                            if (LoginUtils.isUserLoggedIn()) {
                                showFragment(AwemeLoginFragment.newInstance(
                                        false,
                                        "auto_login_fail"
                                ));
                            } else {
                                // Return to PhoneLoginFragment
                                showLoginPage();
                            }
                        }
                    } else {
                        UserInfoData data = response.data;
                        // Expects userInfoList to be non-empty. LoginActivity$6 starts auto login
                        // only after it has stored a non-empty list, and this call copies login
                        // fields from that first stored record into the response data.
                        if (userInfoList.get(0) != null) {
                            SessionLoginManager.getInstance().copyLoginFields((UserInfoData) ZeusTransformUtils.preCheckCast(
                                    userInfoList.get(0), UserInfoData.class, "jaldalix.plugin.union"), data);
                        }
                        // loginWay is set to 0 before the merged record is written back through
                        // LoginRequest.updateUserInfo.
                        data.loginWay = 0;
                        new LoginRequest().updateUserInfo(data);
                        // Sync successful
                        CachedDataUtils.putBoolean("is_auto_login", true);

                        if (response.data != null) {
                            // The duration reported is the time between requestTime and
                            // responseTime, both read inside this method call.
                            LoginTracker.trackLoginSuccess(Long.valueOf(data.userId),
                                    LoginIconHelper.getLoginTypeName(data.userType),
                                    responseTime - requestTime);
                        }

                        // Only a record with userType 1 stores the response with
                        // SessionLoginManager.setLoginResult. onDestroy may later save that result
                        // when a login is pending.
                        if (userInfoData.userType == 1) {
                            SessionLoginManager.getInstance().setLoginResult(response);
                        }
                    }
                    break;
                case ERROR:
                    onNavigateForward();
                    // The fallback is the same whether or not users are stored: AwemeLoginFragment
                    // for a logged-in user, LoginErrorFragment otherwise.
                    if (LoginUtils.isUserLoggedIn()) {
                        showFragment(AwemeLoginFragment.newInstance(
                                false,
                                "auto_login_fail"
                        ));
                    } else {
                        showFragment(new LoginErrorFragment());
                    }

                    if (userInfoData != null) {
                        // The login-result event carries the response's own code and message when
                        // data is present, and -3000 with the resource message when it is not. The
                        // tracker always records -3000.
                        if (resource.data != null) {
                            AccountEventReporter.reportLoginResultByType(userInfoData.userType == 1, 0, false, Long.valueOf(0L), "",
                                    ((LoginResponse) ZeusTransformUtils.preCheckCast(resource.data, LoginResponse.class,
                                            "jaldalix.plugin.union")).code,
                                    ((LoginResponse) ZeusTransformUtils.preCheckCast(resource.data, LoginResponse.class,
                                            "jaldalix.plugin.union")).message);
                        } else {
                            AccountEventReporter.reportLoginResultByType(userInfoData.userType == 1, 0, false, Long.valueOf(0L), "",
                                    -3000, resource.message);
                        }
                        LoginTracker.trackLoginFailure(
                                -3000,
                                resource.message,
                                userInfoData.userId,
                                LoginIconHelper.getLoginTypeName(userInfoData.userType),
                                "bsdk_fail"
                        );
                    }
                    AuthErrorUtils.showNetworkError();

                    break;
                default:
                    break;
            }
            // For any finished status, resourceHandled is set before resource.data is pushed, so
            // LoginActivity$3 sees the flag when it handles the value. The LoginViewModel is
            // looked up again from this activity's provider instead of through the loginViewModel
            // field.
            if (Resource.Status.LOADING != resource.status) {
                resourceHandled = true;
                ((SingleLiveEvent) ((LoginViewModel) ZeusTransformUtils.preCheckCast(ViewModelProviders.of(this)
                        .get(LoginViewModel.class), LoginViewModel.class, "jaldalix.plugin.union")).getResultEvent())
                        .setValue(resource.data);
            }
        }
    }

    @Override
    public void addBackInterceptor(BackInterceptor listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, "76a4c6a5e5e81c59074b01b8e57ec235") != null) {
            return;
        }
        // Nulls and interceptors that are already registered are ignored, so each interceptor is
        // asked at most once per back press.
        final BackInterceptor newInterceptor = (BackInterceptor) ZeusTransformUtils.wrapperContextForParams(listener,
                BackInterceptor.class, "jaldalix.plugin.union");
        if (newInterceptor != null && !backPressListeners.contains(newInterceptor)) {
            backPressListeners.add(newInterceptor);
        }
    }

    @Override
    public void removeBackInterceptor(BackInterceptor listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, "4294b88c83225cdfcee7ded49edb4cc9") != null) {
            return;
        }
        final BackInterceptor interceptor = (BackInterceptor) ZeusTransformUtils.wrapperContextForParams(listener,
                BackInterceptor.class, "jaldalix.plugin.union");
        // Removing an interceptor that was never added changes nothing.
        if (interceptor != null) {
            backPressListeners.remove(interceptor);
        }
    }

    @Override
    public void disableBack() {
        // Stays in effect until enableBack is called; the flag is not reset anywhere else in this
        // class.
        backPressLocked = true;
    }

    @Override
    public void enableBack() {
        backPressLocked = false;
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "dfa38284bdcf1839fd364c36c65fe579") != null) {
            return;
        }
        // A locked back press sends no result and does not reach the interceptors.
        if (backPressLocked) {
            return;
        }

        // Type 4, the verify-name entry, reports cancellation with -1. Other types post any
        // pending verify login instead. Either step happens before the interceptors are asked, so
        // it happens even when an interceptor then consumes the press.
        if (getType() == 4) {
            UnionResultSender.sendResult(
                    -1,
                    getString(ZeusTransformUtils.mapRes(R.string.gsdk_account_real_name_authentication_cancel, "string",
                            "gsdk_account_real_name_authentication_cancel"))
            );
        } else {
            finishPendingLogin();
        }

        // Interceptors are asked from the most recently added to the oldest, and the first one
        // that returns true stops the default back handling.
        for (int i = backPressListeners.size() - 1; i >= 0; --i) {
            BackInterceptor interceptor = (BackInterceptor) ZeusTransformUtils.preCheckCast(backPressListeners.get(i),
                    BackInterceptor.class, "jaldalix.plugin.union");
            if (interceptor.shouldInterceptBack()) {
                return;
            }
        }

        super.onBackPressed();
    }

    private void finishPendingLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "5525478658705266c8889c5edc179486") != null) {
            return;
        }
        // The stored login is posted only when the last page is a verify page. It is then cleared
        // so that a second back press cannot post it again.
        if (pendingLoginStatus != null && isShowingVerifyFragment()) {
            postLoginEvent(pendingLoginStatus);
            pendingLoginStatus = null;
        }
    }

    private boolean isShowingVerifyFragment() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "0f6b292d8f7d61dec7b995fcefc1f093");
        if (result != null) {
            return (Boolean) result.result;
        }
        // When the navigator reports that the last fragment is showing, the fragment in the
        // nav-host container is checked against both verify page classes. Otherwise the result is
        // false.
        if (navigator.isLastFragment()) {
            Fragment lastFragment = getSupportFragmentManager()
                    .findFragmentById(ZeusTransformUtils.mapRes(R.id.my_nav_host_fragment, "id", "my_nav_host_fragment"));
            return ZeusTransformUtils.instanceOf(lastFragment, RealNameFragment.class) ||
                    ZeusTransformUtils.instanceOf(lastFragment, RealNameChooseFragment.class);
        }
        return false;
    }

    final int getType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "7cc9bc931c21385232da01b68695f3f1");
        if (result != null) {
            return (Integer) result.result;
        }
        // The checks run in priority order: verify_name gives 4, stand-alone phone login gives 11,
        // is_switch gives 2, and everything else gives 1. For example, an intent with both
        // is_switch and is_stand_alone_phone_login gives 11.
        if (isVerifyName()) {
            return 4;
        } else if (isStandAlonePhoneLogin()) {
            return 11;
        } else {
            return isSwitchAccount() ? 2 : 1;
        }
    }

    private void showBindDeviceDialog(long userId) {
        if (PatchProxy.proxy(new Object[]{new Long(userId)}, this, changeQuickRedirect, false,
                "1b3d69343179a188ed47bc298a16ba4a") != null) {
            return;
        }
        // The user id is stored before the dialog appears, so LoginActivity$2 and $4 pass it to
        // ResourceHandler when a result arrives.
        pendingUserId = userId;
        tipsDialog = TipsAuthBindDeviceDialog.create(
                this,
                new LoginActivity$7(this)
        );
        tipsDialog.showDialog();
        // The show event is reported after showDialog has been called.
        AccountEventReporter.reportDeviceBindShow();
    }

    final void tryAutoLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "ceb9e72681ee2adc16a3de665a3d9a6f") != null) {
            return;
        }
        // A logged-in user gets LoginUtils.showLoginFragment, with the intent's is_switch flag,
        // after onNavigateForward. Otherwise the phone login page opens.
        if (LoginUtils.isUserLoggedIn()) {
            onNavigateForward();
            LoginUtils.showLoginFragment(this, navigator, isSwitchAccount());
        } else {
            showLoginPage();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false,
                "c319a601ca5fb599b5ee4bc4c749cde1");
        if (result != null) {
            return (Boolean) result.result;
        }
        // TouchEventHelper sees every touch event before the normal dispatch, whose return value
        // is passed through unchanged.
        TouchEventHelper.handleTouch(this, ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "e7cfb1d21a9b7dfaad4bd32fdae0adf7") != null) {
            return;
        }
        super.onDestroy();
        SecureCheckHelper.dismissCheckCode();
        // Dropping all pending messages keeps a delayed auto-login result from being delivered
        // after destruction.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        // When a login is still pending in LoginStateHelper, the session manager's current login
        // result is saved through it.
        if (LoginStateHelper.hasPendingLogin()) {
            LoginStateHelper.saveLoginResult(SessionLoginManager.getInstance().getLoginResult());
        }

        if (popupWindowId > 0) {
            PopupManager.INSTANCE.onPopupWindowDismiss(popupWindowId);
        }

        // Pops the navigation entry that onCreate pushed for the same nav-host id.
        NavigationUtils.pop(ZeusTransformUtils.mapRes(R.id.my_nav_host_fragment, "id", "my_nav_host_fragment"),
                getSupportFragmentManager());
    }

    private void dimBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "c1ecf0af1f050b0f5aead9fe4cfdf23c") != null) {
            return;
        }
        Window window = getWindow();
        if (window != null) {
            // Sets the window dim to 0.7 for the verify, phone and device-upgrade pages;
            // clearDimBackground sets it back to 0.
            window.setDimAmount(0.7f);
        }
    }

    private void clearDimBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "d75674df2c2beecc524dbfc556938759") != null) {
            return;
        }
        Window window = getWindow();
        if (window != null) {
            window.setDimAmount(0f);
        }
    }

    private void showLoginPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "21eb64be936074ba0fbc4e03408f9ec2") != null) {
            return;
        }
        // onNavigateForward runs before a new PhoneLoginFragment replaces the current page.
        onNavigateForward();
        PhoneLoginFragment fragment = new PhoneLoginFragment();
        navigator.replace2(fragment);
    }
}
