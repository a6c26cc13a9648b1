/*
 * Static helpers that start third-party and device logins for the login screen and post their
 * outcomes, as LoginResponse objects, to the result event of the LoginViewModel owned by the
 * hosting LoginActivity. Most entry points wrap the incoming Activity through ZeusTransformUtils
 * and return early when it is null or finishing. They then call the union provider, a network
 * client or a navigation controller, and their callbacks write the shared "is_auto_login" cached
 * flag and report events. Device login takes two steps: a "user_info" request yields an auth code,
 * which is handed to a SessionLoginManager listener through onLoginSuccess. The remaining helpers
 * build clickable agreement links, open protocol and phone-verification fragments, and adjust
 * touch areas and icons.
 */
package jaldalix.optional.union;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bytedance.ttgame.tob.common.host.framework.cache.CachedDataUtils;
import com.bytedance.ttgame.tob.common.host.framework.network.Resource;
import com.bytedance.ttgame.tob.common.host.framework.util.CustomToast;
import com.bytedance.ttgame.tob.common.host.framework.util.DpUtils;
import com.bytedance.ttgame.tob.optional.union.account.impl.login.ui.LoginActivity;
import com.bytedance.ttgame.tob.optional.union.account.impl.login.viewmodel.LoginViewModel;
import com.bytedance.ttgame.tob.optional.union.base.db.entity.UserInfoData;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import jaldalix.android.arch.lifecycle.ViewModelProviders;
import jaldalix.android.support.v4.app.Fragment;
import jaldalix.android.support.v4.app.FragmentActivity;
import jaldalix.plugin.union.R;

import java.util.ArrayList;

/**
 * 账号登录工具类
 * 
 * 职责：
 * 1. 登录流程辅助方法
 * 2. 登录结果处理
 * 3. 协议处理
 */
public class AccountLoginHelper {
    
    private static String cachedText = "";
    
    /**
     * Icon width and height in dp for setLeftIcon. It is converted to pixels by DpUtils.dip2px for
     * the current density, so the icon is always square.
     */
    public static final int ICON_SIZE_DP = 28;
    
    /**
     * Passed as "is_agree" to showProtocolFragment when the agreement checkbox is ticked at click
     * time, and DISAGREED_FLAG otherwise. Neither field is final, so any code can reassign them
     * and change what the fragment receives.
     */
    public static int AGREED_FLAG = 1;
    public static int DISAGREED_FLAG = 2;
    
    /**
     * Starts a login through the union provider with LoginPlatform.Toutiao. The outcome arrives
     * asynchronously in the listener, which posts it to the LoginViewModel of the host
     * LoginActivity. Only failures are reported here, so the request report is left to the caller,
     * as loginViaToutiao does.
     */
    public static void loginWithToutiao(Activity activity) {
        // The provider and the listener both use the wrapped activity. A null or finishing
        // activity stops the call before any login starts, so no callback runs and no event fires.
        final Activity hostActivity = (Activity) ZeusTransformUtils.wrapperContextForParams(activity, Activity.class, "jaldalix.plugin.union");
        if (hostActivity == null || hostActivity.isFinishing()) {
            return;
        }
        UnionProviderHolder.getProvider().login(hostActivity, LoginPlatform.Toutiao, new LoginCallbacks.LoginListener() {
            // The listener keeps its own wrapped copy of the activity and casts it to
            // LoginActivity when a result arrives, so callers must pass a LoginActivity.
            final Activity activity = (Activity) ZeusTransformUtils.wrapperContextForParams(hostActivity, Activity.class, "jaldalix.plugin.union");
            
            @Override
            public void onSuccess(LoginResponse loginResult) {
                // A successful result is tagged with login way 4, the same value loginViaToutiao
                // stores as the login type. The null checks let an empty result still be posted
                // unchanged.
                if (loginResult != null && loginResult.data != null) {
                    loginResult.data.loginWay = 4;
                }
                ((LoginViewModel) ZeusTransformUtils.preCheckCast(
                        ViewModelProviders.of((LoginActivity) ZeusTransformUtils.preCheckCast(activity, LoginActivity.class, "jaldalix.plugin.union")).get(LoginViewModel.class), LoginViewModel.class, "jaldalix.plugin.union")).getResultEvent().setValue(loginResult);
                // Marks the next launch as eligible for automatic login. Every login path in this
                // class writes the same key, so whichever result arrives last decides the stored
                // value.
                CachedDataUtils.putBoolean("is_auto_login", true);
            }
            
            @Override
            public void onError(int errorCode, String errorMsg) {
                // A failure is reshaped into a fresh LoginResponse that carries only the code and
                // message, so observers of the result event handle success and failure through one
                // type.
                LoginResponse loginResult = new LoginResponse();
                loginResult.code = errorCode;
                loginResult.message = errorMsg;
                ((LoginViewModel) ZeusTransformUtils.preCheckCast(
                        ViewModelProviders.of((LoginActivity) ZeusTransformUtils.preCheckCast(activity, LoginActivity.class, "jaldalix.plugin.union")).get(LoginViewModel.class), LoginViewModel.class, "jaldalix.plugin.union")).getResultEvent().setValue(loginResult);
                CachedDataUtils.putBoolean("is_auto_login", false);
                // Reports the failure with type 4 and the provider's code and message. There is no
                // matching success report in this listener.
                AccountEventReporter.reportLoginResultByType(false, 4, false, 0L, "", errorCode, errorMsg);
            }

            @Override
            public void onError(int errorCode, String errorMsg, long network_time) {

            }
        });
    }
    
    public static boolean isCustomLoginEnabled() {
        return false;
    }

    /**
     * Follows the same flow as loginWithToutiao, but for LoginPlatform.Aweme. The caller's method
     * string is forwarded both to the provider and to the authorize reports, and a successful
     * result is tagged with login way 3.
     */
    public static void loginWithAweme(Activity activity, String method) {
        final Activity hostActivity = (Activity) ZeusTransformUtils.wrapperContextForParams(activity, Activity.class, "jaldalix.plugin.union");
        if (hostActivity == null || hostActivity.isFinishing()) return;
        
        // The jump is reported before the provider call, so it is recorded even if the provider
        // never calls back.
        AccountEventReporter.reportJumpDouyinAuthorize(method);
        
        UnionProviderHolder.getProvider().login(hostActivity, LoginPlatform.Aweme, method, new LoginCallbacks.LoginListener() {
            // Captured so that the success report names the same source as the jump report above.
            final String requestSource = method;

            final Activity activity = (Activity) ZeusTransformUtils.wrapperContextForParams(hostActivity, Activity.class, "jaldalix.plugin.union");

            @Override
            public void onSuccess(LoginResponse loginResult) {
                // A successful authorization is reported with code 0 and an empty message before
                // the result is posted.
                AccountEventReporter.reportDouyinAuthorize(requestSource, true, 0, "");

                if (loginResult != null && loginResult.data != null) {
                    loginResult.data.loginWay = 3;
                }
                ((LoginViewModel) ZeusTransformUtils.preCheckCast(
                        ViewModelProviders.of((LoginActivity) ZeusTransformUtils.preCheckCast(activity, LoginActivity.class, "jaldalix.plugin.union")).get(LoginViewModel.class), LoginViewModel.class, "jaldalix.plugin.union")).getResultEvent().setValue(loginResult);
                CachedDataUtils.putBoolean("is_auto_login", true);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                LoginResponse loginResult = new LoginResponse();
                loginResult.code = errorCode;
                loginResult.message = errorMsg;
                ((LoginViewModel) ZeusTransformUtils.preCheckCast(
                        ViewModelProviders.of((LoginActivity) ZeusTransformUtils.preCheckCast(activity, LoginActivity.class, "jaldalix.plugin.union")).get(LoginViewModel.class), LoginViewModel.class, "jaldalix.plugin.union")).getResultEvent().setValue(loginResult);
                CachedDataUtils.putBoolean("is_auto_login", false);

                // The failure is reported as a login result of type 3. The authorize report that
                // success sends is not sent on this path.
                AccountEventReporter.reportLoginResultByType(false, 3, false, 0L, "", errorCode, errorMsg);
            }

            @Override
            public void onError(int errorCode, String errorMsg, long network_time) {

            }
        });
    }

    /**
     * Re-runs authorization on LoginPlatform.Aweme with the fixed source "refresh_aweme_auth".
     * That source is used as the provider method and in both reports, and results are posted the
     * same way as in loginWithAweme.
     */
    public static void refreshAwemeAuth(Activity activity) {
        final Activity hostActivity = (Activity) ZeusTransformUtils.wrapperContextForParams(activity, Activity.class, "jaldalix.plugin.union");
        if (hostActivity == null || hostActivity.isFinishing()) return;
        AccountEventReporter.reportJumpDouyinAuthorize("refresh_aweme_auth");
        UnionProviderHolder.getProvider().login(hostActivity, LoginPlatform.Aweme, "refresh_aweme_auth", new LoginCallbacks.LoginListener() {
            final Activity activity = (Activity) ZeusTransformUtils.wrapperContextForParams(hostActivity, Activity.class, "jaldalix.plugin.union");

            @Override
            public void onSuccess(LoginResponse loginResult) {
                AccountEventReporter.reportDouyinAuthorize("refresh_aweme_auth", true, 0, "");
                
                if (loginResult != null && loginResult.data != null) {
                    loginResult.data.loginWay = 3;
                }
                ((LoginViewModel) ZeusTransformUtils.preCheckCast(
                        ViewModelProviders.of((LoginActivity) ZeusTransformUtils.preCheckCast(activity, LoginActivity.class, "jaldalix.plugin.union")).get(LoginViewModel.class), LoginViewModel.class, "jaldalix.plugin.union")).getResultEvent().setValue(loginResult);
                CachedDataUtils.putBoolean("is_auto_login", true);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                LoginResponse loginResult = new LoginResponse();
                loginResult.code = errorCode == -2 ? -100030 : errorCode; // -2 is passed on as -100030
                loginResult.message = errorMsg;
                ((LoginViewModel) ZeusTransformUtils.preCheckCast(
                        ViewModelProviders.of((LoginActivity) ZeusTransformUtils.preCheckCast(activity, LoginActivity.class, "jaldalix.plugin.union")).get(LoginViewModel.class), LoginViewModel.class, "jaldalix.plugin.union")).getResultEvent().setValue(loginResult);
                // The report carries the provider's raw errorCode. For example, a -2 is reported
                // as -2 here, while observers of the result event receive -100030.
                AccountEventReporter.reportLoginResultByType(false, 3, false, 0L, "", errorCode, errorMsg);
            }

            @Override
            public void onError(int errorCode, String errorMsg, long network_time) {

            }

        });
    }

    
    /**
     * 处理登录结果
     */
    public static void handleLoginResult(FragmentActivity activity, LoginRequest loginRequest, Resource<LoginResponse> resource) {
        // Processes a finished login Resource. On SUCCESS with a successful LoginResponse it posts
        // the result, updates loginRequest and records timing. On SUCCESS with a null or failed
        // response it takes the failure path. On ERROR it shows a network error, and any other
        // status is ignored.
        activity = (FragmentActivity) ZeusTransformUtils.wrapperContextForParams(activity, FragmentActivity.class, "jaldalix.plugin.union");
        // Taken on entry, so the duration later passed to trackAutoLogin measures only the time
        // spent inside this method, not the request that produced the resource.
        long startTime = System.currentTimeMillis();
        // A null resource is dropped without touching the cached flag, the view model or any
        // report.
        if (resource == null) return;
        
        switch (resource.status) {
            case SUCCESS:
                LoginResponse loginResult = (LoginResponse) ZeusTransformUtils.preCheckCast(resource.data, LoginResponse.class, "jaldalix.plugin.union");
                // A SUCCESS status only means the request completed. The payload's own isSuccess
                // decides the branch, so a response whose isSuccess is false goes down this
                // failure path.
                if (loginResult == null || !loginResult.isSuccess()) {
                    // 登录失败
                    CachedDataUtils.putBoolean("is_auto_login", false);
                    // The failure is posted only while the activity can still host its view model.
                    // Clearing the flag and the reports below run either way.
                    if (activity != null && !activity.isFinishing()) {
                        ((LoginViewModel) ZeusTransformUtils.preCheckCast(ViewModelProviders.of(activity).get(LoginViewModel.class), LoginViewModel.class, "jaldalix.plugin.union")).getResultEvent().setValue(resource.data);
                    }
                    if (resource != null && resource.data != null) {
                        // The failure is reported with type 5 and the response's own code and
                        // message. With a null payload, both this report and the failure tracking
                        // are skipped.
                        AccountEventReporter.reportLoginResultByType(true, 5, false, 0L, "",
                                ((LoginResponse) ZeusTransformUtils.preCheckCast(resource.data, LoginResponse.class, "jaldalix.plugin.union")).code, ((LoginResponse) ZeusTransformUtils.preCheckCast(resource.data, LoginResponse.class, "jaldalix.plugin.union")).message);
                        LoginTracker.trackLoginFailure(((LoginResponse) ZeusTransformUtils.preCheckCast(resource.data, LoginResponse.class, "jaldalix.plugin.union")).code, ((LoginResponse) ZeusTransformUtils.preCheckCast(resource.data, LoginResponse.class, "jaldalix.plugin.union")).message, "");
                    }
                    return;
                }
                // On success, an activity that is gone returns before the view model, loginRequest
                // and the cached flag are touched, so nothing of the result is kept.
                if (activity == null || activity.isFinishing()) return;
                long endTime = System.currentTimeMillis();
                if (activity == null) return;
                ((LoginViewModel) ZeusTransformUtils.preCheckCast(ViewModelProviders.of(activity).get(LoginViewModel.class), LoginViewModel.class, "jaldalix.plugin.union")).getResultEvent().setValue(resource.data);

                UserInfoData data = loginResult.data;
                // loginRequest must be non-null on this path. It receives the user data even when
                // that data is null.
                loginRequest.updateUserInfo(data);
                CachedDataUtils.putBoolean("is_auto_login", true);
                if (data != null) {
                    // Runs only when user data is present, because it needs userId.
                    LoginTracker.trackAutoLogin(data.userId, endTime - startTime);
                }
                break;
                
            case ERROR:
                // The ERROR path shows the shared network error and clears the flag. Tracking uses
                // the fixed code -3000 with the payload's message and is skipped when no payload
                // came back.
                AuthErrorUtils.showNetworkError();
                
                CachedDataUtils.putBoolean("is_auto_login", false);
                if (resource != null && resource.data != null) {
                    LoginTracker.trackLoginFailure(-3000, ((LoginResponse) ZeusTransformUtils.preCheckCast(resource.data, LoginResponse.class, "jaldalix.plugin.union")).message, "");
                }
                break;
                
            default:
                break;
        }
    }
    
    /**
     * 设置协议链接
     */
    public static void setupAgreementLinks(Activity activity, TextView agreeTv, CheckBox checkBox) {
        // Turns the full agreement sentence into a Spannable with two clickable ranges: one over
        // the user agreement title and one over the privacy policy title. Each range opens a
        // protocol page built from a single ProtocolInfo. The checkbox is read at click time, so
        // the flag follows its latest state.
        final Activity hostActivity = (Activity) ZeusTransformUtils.wrapperContextForParams(activity, Activity.class, "jaldalix.plugin.union");
        if (hostActivity == null || hostActivity.isFinishing()) return;

        // The two titles come from plugin resources through the core context, while the full
        // sentence comes from the host activity. The span ranges rely on each title appearing
        // verbatim inside that sentence.
        Context context = (Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(UnionCoreData.getInstance().getContext(), "jaldalix.plugin.union"), Context.class, "jaldalix.plugin.union");
        String content = hostActivity.getString(ZeusTransformUtils.mapRes(R.string.gsdk_account_full_content, "string", "gsdk_account_full_content"));
        String userService = ZeusTransformUtils.getResources(context, "jaldalix.plugin.union").getString(ZeusTransformUtils.mapRes(R.string.gsdk_account_user_center_user_agreement, "string", "gsdk_account_user_center_user_agreement"));
        String privacyPolicy = ZeusTransformUtils.getResources(context, "jaldalix.plugin.union").getString(ZeusTransformUtils.mapRes(R.string.gsdk_account_user_center_privacy_policy, "string", "gsdk_account_user_center_privacy_policy"));
        
        // Each range runs from indexOf(title) to that index plus the title's length. For example,
        // with content "Agree to A and B" and title "A", the span covers 9 to 10. Each title must
        // occur in content, because indexOf returns -1 otherwise.
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(content);
        int userPrivacyLength = userService.length();
        int privacyLength = privacyPolicy.length();
        
        // 用户服务协议
        ProtocolInfo userAgreement = new ProtocolInfo();
        userAgreement.name = userService;
        // The URL is read from the ProtocolConfig singleton when the links are set up, and that
        // value is stored in the ProtocolInfo.
        userAgreement.url = ProtocolConfig.getInstance().getUserAgreementUrl();
        ArrayList<ProtocolInfo> userList = new ArrayList<>();
        userList.add(userAgreement);
        
        // Both link spans use the same brownish grey colour from the plugin resources.
        spannable.setSpan(new ClickableLinkSpan(new View.OnClickListener() {
            final Activity activity = (Activity) ZeusTransformUtils.wrapperContextForParams(hostActivity, Activity.class, "jaldalix.plugin.union");

            @Override
            public void onClick(View v) {
                // Opens the single-entry list with AGREED_FLAG or DISAGREED_FLAG, depending on the
                // checkbox state at the moment of the tap.
                showProtocolFragment(activity, userList, checkBox.isChecked() ? AGREED_FLAG : DISAGREED_FLAG);
            }
        }, ZeusTransformUtils.getResources((Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(UnionCoreData.getInstance().getContext(), "jaldalix.plugin.union"), Context.class, "jaldalix.plugin.union"), "jaldalix.plugin.union").getColor(ZeusTransformUtils.mapRes(R.color.union_sdk_brownish_grey, "color", "union_sdk_brownish_grey"))), 
        content.indexOf(userService), content.indexOf(userService) + userPrivacyLength, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        
        // 隐私政策
        ProtocolInfo privacyInfo = new ProtocolInfo();
        privacyInfo.name = privacyPolicy;
        privacyInfo.url = ProtocolConfig.getInstance().getPrivacyPolicyUrl();
        ArrayList<ProtocolInfo> privacyList = new ArrayList<>();
        privacyList.add(privacyInfo);
        
        spannable.setSpan(new ClickableLinkSpan(new View.OnClickListener() {
            final Activity activity = (Activity) ZeusTransformUtils.wrapperContextForParams(hostActivity, Activity.class, "jaldalix.plugin.union");

            @Override
            public void onClick(View v) {
                showProtocolFragment(activity, privacyList, checkBox.isChecked() ? AGREED_FLAG : DISAGREED_FLAG);
            }
        }, ZeusTransformUtils.getResources((Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(UnionCoreData.getInstance().getContext(), "jaldalix.plugin.union"), Context.class, "jaldalix.plugin.union"), "jaldalix.plugin.union").getColor(ZeusTransformUtils.mapRes(R.color.union_sdk_brownish_grey, "color", "union_sdk_brownish_grey"))), 
        content.indexOf(privacyPolicy), content.indexOf(privacyPolicy) + privacyLength, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        
        // A transparent highlight removes the default tint on pressed links. LinkMovementMethod is
        // what routes taps to the clickable spans, so without it the links would not respond.
        agreeTv.setHighlightColor(ZeusTransformUtils.getResources((Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(UnionCoreData.getInstance().getContext(), "jaldalix.plugin.union"), Context.class, "jaldalix.plugin.union"), "jaldalix.plugin.union").getColor(android.R.color.transparent));
        agreeTv.setText(spannable);
        agreeTv.setMovementMethod(LinkMovementMethod.getInstance());
    }
    
    /**
     * 显示协议Fragment
     */
    public static void showProtocolFragment(Activity activity, ArrayList<ProtocolInfo> protocols, int isAgree) {
        // Builds the arguments first, then, if the activity is still usable, pushes a
        // ProtocolFragment under the tag "ProtocolFragment" on the controller registered for
        // my_nav_host_fragment. If no controller is found for that id, nothing is shown.
        activity = (Activity) ZeusTransformUtils.wrapperContextForParams(activity, Activity.class, "jaldalix.plugin.union");
        Bundle args = new Bundle();
        // The list goes into the Bundle as a Serializable, which is why the parameter is an
        // ArrayList. ProtocolInfo must be serializable for the bundle to be saved.
        args.putSerializable("protocol_info", protocols);
        args.putInt("is_agree", isAgree);
        
        if (activity == null || activity.isFinishing()) return;

        Fragment protocolFragment = new ProtocolFragment();
        protocolFragment.setArguments(args);
        NavController navController = NavigationUtils.peek(ZeusTransformUtils.mapRes(R.id.my_nav_host_fragment, "id", "my_nav_host_fragment"));
        if (navController != null) {
            navController.navigate(protocolFragment, "ProtocolFragment");
        }
    }
    
    /**
     * 扩展触摸区域
     */
    public static void expandTouchArea(final View view) {
        // The view's parent is fetched and cast right away, so the view must already have a View
        // parent when this is called.
        final View parent = (View) ZeusTransformUtils.preCheckCast(view.getParent(), View.class, "jaldalix.plugin.union");
        // Posting defers the work until the parent's message queue runs it, by which time layout
        // normally has set the view's hit rect.
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect touchDelegate = new Rect();
                view.getHitRect(touchDelegate);
                // Grows the hit rect by 50 pixels on each side, raw pixels rather than dp. For
                // example, a 100x40 rect becomes 200x140.
                touchDelegate.top -= 50;
                touchDelegate.bottom += 50;
                touchDelegate.left -= 50;
                touchDelegate.right += 50;
                // A parent holds a single TouchDelegate. Calling this for two children of the same
                // parent leaves only the later child enlarged.
                parent.setTouchDelegate(new TouchDelegate(touchDelegate, view));
            }
        });
    }
    
    /**
     * 设置左侧图标
     */
    public static void setLeftIcon(TextView button, int iconResId) {
        // The drawable is loaded from plugin resources through the core context, so iconResId must
        // be a plugin resource id. Its bounds are set explicitly because setCompoundDrawables
        // draws using the drawable's current bounds.
        Drawable drawable = ZeusTransformUtils.getResources((Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(UnionCoreData.getInstance().getContext(), "jaldalix.plugin.union"), Context.class, "jaldalix.plugin.union"), "jaldalix.plugin.union").getDrawable(iconResId);
        // Both sides use ICON_SIZE_DP converted for the screen density. At a density of 2.0, for
        // example, that is about 56 pixels.
        drawable.setBounds(0, 0,
                DpUtils.dip2px((Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(UnionCoreData.getInstance().getContext(), "jaldalix.plugin.union"), Context.class, "jaldalix.plugin.union"), ICON_SIZE_DP),
                DpUtils.dip2px((Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(UnionCoreData.getInstance().getContext(), "jaldalix.plugin.union"), Context.class, "jaldalix.plugin.union"), ICON_SIZE_DP));
        // Replaces all four compound drawables, so any existing top, right or bottom drawable on
        // the button is cleared.
        button.setCompoundDrawables(drawable, null, null, null);
    }
    
    /**
     * 直接登录
     */
    public static void directJoin(Activity activity, String from) {
        // Reports a "direct_join" request with type 5, then runs the device login that brackets
        // the exchange with onNavigateBack and onNavigateForward.
        activity = (Activity) ZeusTransformUtils.wrapperContextForParams(activity, Activity.class, "jaldalix.plugin.union");
        AccountEventReporter.reportLoginRequest(true, 5, 0L, "", "direct_join");
        fetchUserInfoWithLoading(activity);
    }
    
    /**
     * 获取用户信息
     */
    public static void fetchUserInfoFromSource(Activity activity, String from) {
        // Runs the device login through fetchUserInfo, which sends no request report of its own.
        activity = (Activity) ZeusTransformUtils.wrapperContextForParams(activity, Activity.class, "jaldalix.plugin.union");
        fetchUserInfo(activity);
    }
    
    /**
     * 显示手机验证码登录
     */
    public static void showPhoneVerify(Activity activity, String phoneNumber, String from) {
        // The login type "2" is recorded and the request reported before the activity is checked,
        // so both happen even when no fragment opens. The phone number and login_way 2 are then
        // passed to MobileVerificationCodeLoginFragment, which is pushed with the tag
        // "VerifyFragment".
        activity = (Activity) ZeusTransformUtils.wrapperContextForParams(activity, Activity.class, "jaldalix.plugin.union");
        // 显示手机登录UI
        Bundle args = new Bundle();
        UnionCoreData.getInstance().setLoginType(String.valueOf(2));
        AccountEventReporter.reportLoginRequest(false, 2, 0L, "", from);
        args.putString("phone", phoneNumber);
        args.putInt("login_way", 2);
        if (activity == null || activity.isFinishing()) return;

        Fragment verifyFragment = new MobileVerificationCodeLoginFragment();
        verifyFragment.setArguments(args);
        // Uses the same navigation host lookup as showProtocolFragment. A missing controller means
        // the fragment is not shown.
        NavController navController = NavigationUtils.peek(ZeusTransformUtils.mapRes(R.id.my_nav_host_fragment, "id", "my_nav_host_fragment"));
        if (navController != null) {
            navController.navigate(verifyFragment, "VerifyFragment");
        }
    }
    
    /**
     * 头条登录入口
     */
    public static void loginViaToutiao(Activity activity, String from) {
        // Stores the shared login type "4" and reports the request before delegating.
        // loginWithToutiao checks the activity only afterwards, so the type and the report are
        // recorded even if no login starts.
        activity = (Activity) ZeusTransformUtils.wrapperContextForParams(activity, Activity.class, "jaldalix.plugin.union");
        UnionCoreData.getInstance().setLoginType(String.valueOf(4));
        AccountEventReporter.reportLoginRequest(false, 4, 0L, "", from);
        loginWithToutiao(activity);
    }
    
    /**
     * 抖音登录入口
     */
    public static void loginViaAweme(Activity activity, String from) {
        // Stores login type "3" and reports the request. It then forwards from as the method,
        // which also becomes the source in the authorize reports.
        activity = (Activity) ZeusTransformUtils.wrapperContextForParams(activity, Activity.class, "jaldalix.plugin.union");
        UnionCoreData.getInstance().setLoginType(String.valueOf(3));
        AccountEventReporter.reportLoginRequest(false, 3, 0L, "", from);
        loginWithAweme(activity, from);
    }
    
    /**
     * 刷新抖音授权
     */
    public static void retryAwemeAuth(Activity activity) {
        // Uses "refresh_aweme_auth" as the source for the request report, matching the source that
        // refreshAwemeAuth uses for its own reports.
        activity = (Activity) ZeusTransformUtils.wrapperContextForParams(activity, Activity.class, "jaldalix.plugin.union");
        UnionCoreData.getInstance().setLoginType(String.valueOf(3));
        AccountEventReporter.reportLoginRequest(false, 3, 0L, "", "refresh_aweme_auth");
        refreshAwemeAuth(activity);
    }
    
    /**
     * 获取用户信息并显示加载
     */
    public static void fetchUserInfoWithLoading(Activity activity) {
        // Runs the device login in two steps. A "user_info" request on the activity's network
        // client returns a DeviceAuthResponse, whose authCode is stored under "code" and handed
        // through onLoginSuccess to a Device-platform listener from SessionLoginManager.
        // onNavigateBack runs before the request, and the error handler and both device callbacks
        // call onNavigateForward.
        final Activity hostActivity = (Activity) ZeusTransformUtils.wrapperContextForParams(activity, Activity.class, "jaldalix.plugin.union");
        if (hostActivity == null || hostActivity.isFinishing()) return;

        NetworkClient networkClient = NetworkClientProvider.getClient(hostActivity);
        // Both durations are measured from here. trackLoginDuration covers only the user_info
        // request, while trackAutoLogin covers the request plus the device login.
        long startTime = System.currentTimeMillis();
        ((LoginActivity) ZeusTransformUtils.preCheckCast(hostActivity, LoginActivity.class, "jaldalix.plugin.union")).onNavigateBack();
        
        networkClient.request("user_info", null, new RequestCallback() {
            // Every callback casts this activity to LoginActivity, as the onNavigateBack call
            // above does, so hostActivity must be a LoginActivity.
            final Activity activity = (Activity) ZeusTransformUtils.wrapperContextForParams(hostActivity, Activity.class, "jaldalix.plugin.union");

            @Override
            public void onError(NetworkResponse networkResponse, int errorCode) {
                // The network response is cast to DeviceAuthResponse, so the client must deliver
                // that type for "user_info".
                handleError((DeviceAuthResponse) ZeusTransformUtils.preCheckCast(networkResponse, DeviceAuthResponse.class, "jaldalix.plugin.union"), errorCode);
            }
            
            @Override
            public void onSuccess(NetworkResponse networkResponse) {
                handleSuccess((DeviceAuthResponse) ZeusTransformUtils.preCheckCast(networkResponse, DeviceAuthResponse.class, "jaldalix.plugin.union"));
            }
            
           private void handleSuccess(DeviceAuthResponse response) {
               // A response counts only when success is true. A delivered but unsuccessful or null
               // response is passed to handleError with -1005.
               if (response != null && response.success) {
                   long endTime = System.currentTimeMillis();
                   // Measures the user_info request alone. For example, a request started at 1000
                   // and answered at 1250 records 250 ms.
                   LoginTracker.trackLoginDuration(endTime - startTime);
                   Bundle extra = new Bundle();
                   extra.putString("code", response.authCode);
                   // 用返回的 code 发起设备登录
                   SessionLoginManager.getInstance().createLoginListener(activity, LoginPlatform.Device, new LoginCallbacks.LoginListener() {
                        @Override
                        public void onSuccess(LoginResponse loginResult) {
                            ((LoginActivity) ZeusTransformUtils.preCheckCast(activity, LoginActivity.class, "jaldalix.plugin.union")).onNavigateForward();
                            // Tags the result with login way 5, the same type used in this path's
                            // failure reports.
                            if (loginResult.data != null) {
                                loginResult.data.loginWay = 5;
                            }
                            long stopTime = System.currentTimeMillis();
                            // The result is posted only while the activity is alive. The flag
                            // write and the tracking below still run either way.
                            if (activity != null && !activity.isFinishing()) {
                                ((LoginViewModel) ZeusTransformUtils.preCheckCast(
                                        ViewModelProviders.of((LoginActivity) ZeusTransformUtils.preCheckCast(activity, LoginActivity.class, "jaldalix.plugin.union")).get(LoginViewModel.class), LoginViewModel.class, "jaldalix.plugin.union")).getResultEvent().setValue(loginResult);
                            }
                            Context ctx = (Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(UnionCoreData.getInstance().getContext(), "jaldalix.plugin.union"), Context.class, "jaldalix.plugin.union");
                            // The cached flag is written only when the core context exists.
                            if (ctx != null) {
                                CachedDataUtils.putBoolean("is_auto_login", true);
                            }
                            // The result is stored in SessionLoginManager only when it carries
                            // user data.
                            if (loginResult != null && loginResult.data != null) {
                                // Records the user id and the full time from the user_info request
                                // to the device login result.
                                LoginTracker.trackAutoLogin(loginResult.data.userId, stopTime - startTime);
                                // 设置登录结果
                                SessionLoginManager.getInstance().setLoginResult(loginResult);
                            }
                        }

                        @Override
                        public void onError(int errorCode, String errorMsg) {
                            ((LoginActivity) ZeusTransformUtils.preCheckCast(activity, LoginActivity.class, "jaldalix.plugin.union")).onNavigateForward();
                            LoginResponse loginResult = new LoginResponse();
                            loginResult.code = errorCode;
                            loginResult.message = errorMsg;
                            if (activity != null && !activity.isFinishing()) {
                                ((LoginViewModel) ZeusTransformUtils.preCheckCast(
                                        ViewModelProviders.of((LoginActivity) ZeusTransformUtils.preCheckCast(activity, LoginActivity.class, "jaldalix.plugin.union")).get(LoginViewModel.class), LoginViewModel.class, "jaldalix.plugin.union")).getResultEvent().setValue(loginResult);
                            }
                            Context ctx = (Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(UnionCoreData.getInstance().getContext(), "jaldalix.plugin.union"), Context.class, "jaldalix.plugin.union");
                            if (ctx != null) {
                                CachedDataUtils.putBoolean("is_auto_login", false);
                            }
                            // Failures of the device step are reported with type 5 and tracked
                            // with the source tag "bsdk_fail".
                            AccountEventReporter.reportLoginResultByType(true, 5, false, 0L, "", errorCode, errorMsg);
                            LoginTracker.trackLoginFailure(errorCode, errorMsg, "bsdk_fail");
                        }

                       @Override
                       public void onError(int errorCode, String errorMsg, long network_time) {
                           // The three-argument error is folded into the two-argument handler,
                           // with network_time dropped, so it posts and reports in the same way.
                           onError(errorCode, errorMsg);
                       }
                   }).onLoginSuccess(extra);

               } else {
                   // -1005 marks a response that was delivered but is absent or unsuccessful.
                   // handleError turns it into the network error text when the response carries no
                   // message.
                   handleError(response, -1005);
               }
           }
           
           private void handleError(DeviceAuthResponse response, int errorCode) {
               ((LoginActivity) ZeusTransformUtils.preCheckCast(activity, LoginActivity.class, "jaldalix.plugin.union")).onNavigateForward();
               // A null response yields an empty message.
               String errorMessage = response != null ? response.errorMessage : "";
               // Only -1005 gets a fallback message. For example, -1005 with an empty message
               // shows gsdk_account_network_error, while any other code with an empty message
               // shows no toast.
               if (TextUtils.isEmpty(errorMessage) && errorCode == -1005) {
                   Context ctx = (Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(UnionCoreData.getInstance().getContext(), "jaldalix.plugin.union"), Context.class, "jaldalix.plugin.union");
                   errorMessage = ZeusTransformUtils.getResources(ctx, "jaldalix.plugin.union").getString(ZeusTransformUtils.mapRes(R.string.gsdk_account_network_error, "string", "gsdk_account_network_error"));
               }
               if (!TextUtils.isEmpty(errorMessage)) {
                     Context ctx = (Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(UnionCoreData.getInstance().getContext(), "jaldalix.plugin.union"), Context.class, "jaldalix.plugin.union");
                     CustomToast.showToast(ctx, errorMessage);
               }

                // The report carries the final message, including the fallback text when one was
                // used.
                AccountEventReporter.reportLoginResultByType(true, 5, false, 0L, "", errorCode, errorMessage);
           }
       });
    }

    /**
     * 获取用户信息
     */
    public static void fetchUserInfo(Activity activity) {
        // Runs the same two-step device login as fetchUserInfoWithLoading, with these differences:
        // no request report is sent, onNavigateBack runs only once user_info succeeds, no loginWay
        // tag is set, and the result is not stored in SessionLoginManager. Device-step failures
        // are tracked but not reported.
        final Activity hostActivity = (Activity) ZeusTransformUtils.wrapperContextForParams(activity, Activity.class, "jaldalix.plugin.union");
        if (hostActivity == null || hostActivity.isFinishing()) return;

        NetworkClient networkClient = NetworkClientProvider.getClient(hostActivity);
        long startTime = System.currentTimeMillis();
        networkClient.request("user_info", null, new RequestCallback() {
            final Activity activity = (Activity) ZeusTransformUtils.wrapperContextForParams(hostActivity, Activity.class, "jaldalix.plugin.union");

            @Override
            public void onError(NetworkResponse networkResponse, int errorCode) {
                handleError((DeviceAuthResponse) ZeusTransformUtils.preCheckCast(networkResponse, DeviceAuthResponse.class, "jaldalix.plugin.union"), errorCode);
            }
            
            @Override
            public void onSuccess(NetworkResponse networkResponse) {
                handleSuccess((DeviceAuthResponse) ZeusTransformUtils.preCheckCast(networkResponse, DeviceAuthResponse.class, "jaldalix.plugin.union"));
            }
            
           private void handleSuccess(DeviceAuthResponse response) {
               // Only a response whose success is true continues to the device login.
               if (response != null && response.success) {
                   long endTime = System.currentTimeMillis();
                   LoginTracker.trackLoginDuration(endTime - startTime);
                   ((LoginActivity) ZeusTransformUtils.preCheckCast(activity, LoginActivity.class, "jaldalix.plugin.union")).onNavigateBack();
                   // onNavigateBack has just run, and the device callbacks below call
                   // onNavigateForward once the device login finishes.
                   Bundle extra = new Bundle();
                   extra.putString("code", response.authCode);
                   // 用返回的 code 发起设备登录
                   SessionLoginManager.getInstance().createLoginListener(activity, LoginPlatform.Device, new LoginCallbacks.LoginListener() {
                        @Override
                        public void onSuccess(LoginResponse loginResult) {
                            ((LoginActivity) ZeusTransformUtils.preCheckCast(activity, LoginActivity.class, "jaldalix.plugin.union")).onNavigateForward();
                            // Measured before the post, so the tracked time covers the user_info
                            // request plus the device login.
                            long stopTime = System.currentTimeMillis();
                            if (activity != null && !activity.isFinishing()) {
                                ((LoginViewModel) ZeusTransformUtils.preCheckCast(
                                        ViewModelProviders.of((LoginActivity) ZeusTransformUtils.preCheckCast(activity, LoginActivity.class, "jaldalix.plugin.union")).get(LoginViewModel.class), LoginViewModel.class, "jaldalix.plugin.union")).getResultEvent().setValue(loginResult);
                            }
                            Context ctx = (Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(UnionCoreData.getInstance().getContext(), "jaldalix.plugin.union"), Context.class, "jaldalix.plugin.union");
                            if (ctx != null) {
                                CachedDataUtils.putBoolean("is_auto_login", true);
                            }
                            // Tracking needs the user id, so a result without data is posted but
                            // not tracked.
                            if (loginResult != null && loginResult.data != null) {
                                LoginTracker.trackAutoLogin(loginResult.data.userId, stopTime - startTime);
                            }
                        }

                        @Override
                        public void onError(int errorCode, String errorMsg) {
                            ((LoginActivity) ZeusTransformUtils.preCheckCast(activity, LoginActivity.class, "jaldalix.plugin.union")).onNavigateForward();
                            LoginResponse loginResult = new LoginResponse();
                            loginResult.code = errorCode;
                            loginResult.message = errorMsg;
                            if (activity != null && !activity.isFinishing()) {
                                ((LoginViewModel) ZeusTransformUtils.preCheckCast(
                                        ViewModelProviders.of((LoginActivity) ZeusTransformUtils.preCheckCast(activity, LoginActivity.class, "jaldalix.plugin.union")).get(LoginViewModel.class), LoginViewModel.class, "jaldalix.plugin.union")).getResultEvent().setValue(loginResult);
                            }
                            Context ctx = (Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(UnionCoreData.getInstance().getContext(), "jaldalix.plugin.union"), Context.class, "jaldalix.plugin.union");
                            if (ctx != null) {
                                CachedDataUtils.putBoolean("is_auto_login", false);
                            }
                            // Device-step failures are tracked with the source tag "bsdk_fail",
                            // and no login result report is sent.
                            LoginTracker.trackLoginFailure(errorCode, errorMsg, "bsdk_fail");
                        }

                       // The three-argument error is routed through the two-argument handler, with
                       // network_time dropped.
                       @Override
                       public void onError(int errorCode, String errorMsg, long network_time) {
                           onError(errorCode, errorMsg);
                       }
                   }).onLoginSuccess(extra);

               }
           }
           
           // Shows the server message as a toast when one is present, with no fallback text for
           // any code. The failure is then tracked through the two-argument trackLoginFailure.
           private void handleError(DeviceAuthResponse response, int errorCode) {
               ((LoginActivity) ZeusTransformUtils.preCheckCast(activity, LoginActivity.class, "jaldalix.plugin.union")).onNavigateForward();
               String errorMessage = response != null ? response.errorMessage : "";
               if (!TextUtils.isEmpty(errorMessage)) {
                    Context ctx = (Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(UnionCoreData.getInstance().getContext(), "jaldalix.plugin.union"), Context.class, "jaldalix.plugin.union");
                    CustomToast.showToast(ctx, errorMessage);
               }
               // Tracks the server message when it is present, and a fixed descriptive string
               // otherwise, so the tracked message is never empty.
               if (response != null && !TextUtils.isEmpty(response.errorMessage)) {
                    LoginTracker.trackLoginFailure(errorCode, response.errorMessage);
               } else {
                    LoginTracker.trackLoginFailure(errorCode, "mAccountAPI.userDeviceLogin onError");
               }

            }
       });
    }
}
