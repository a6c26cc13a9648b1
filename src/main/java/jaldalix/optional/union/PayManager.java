/*
 * Serves as the single entry point for starting payments, querying order state and opening pay
 * pages inside a fragment. pay allows at most one accepted call per second and fails callers who
 * have neither an open id nor a login. It then records timing parameters and fills the order's
 * open id from the session. When the user is logged in without an access token, it runs a device
 * login first. Each call that passes these checks hands the order to a PayChannel chosen from the
 * platform id, with a PayResultDispatcher carrying the outcome back. The singleton also keeps the
 * open pay page's callback and builds the device snapshot used for risk control.
 */
package jaldalix.optional.union;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.ttgame.tob.common.host.base.api.core.ICoreDataService;
import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger;
import com.bytedance.ttgame.tob.common.host.framework.network.AppExecutors;
import com.bytedance.ttgame.tob.common.host.framework.util.AppInfoUtil;
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager;
import com.bytedance.ttgame.tob.optional.union.account.api.IAccountService;
import com.bytedance.ttgame.tob.optional.union.api.account.IAccountCallback;
import com.bytedance.ttgame.tob.optional.union.api.account.UserInfoResult;
import com.bytedance.ttgame.tob.optional.union.api.pay.IPayCallback;
import com.bytedance.ttgame.tob.optional.union.api.pay.PayInfo;
import com.bytedance.ttgame.tob.optional.union.api.pay.PayResult;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import jaldalix.android.support.v4.app.FragmentActivity;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * 发起支付总入口.
 * 持有 {@link PayChannel} 的具体实现 {@link UnionPayChannel} {@link LivePayChannel}
 */
public class PayManager {

    private static final String logTag = "PayManager";

    /**
     * 记录最后一次支付时间
     */
    private long lastPayTime;

    /**
     * 两次支付调用时间不得小于该时间间隔.
     */
    private static final long payIntervalMillis = 1000;

    /**
     * The instance is created eagerly, so lastPayTime and payCallback are shared by every caller
     * of getInstance.
     */
    private static final PayManager instance = new PayManager();

    /**
     * The handler of the pay page that is open (BasePayHandler); the page's result goes to it.
     */
    private PayCallback payCallback;

    public static PayManager getInstance() {
        return instance;
    }

    public PayCallback getPayCallback() {
        return payCallback;
    }

    public void setPayCallback(PayCallback payCallback) {
        this.payCallback = payCallback;
    }

    /**
     * Sends a pay event with the failure's message and status.
     */
    public void logPayEvent(Context context, String eventName, String failMessage, int failStatus) {
        // If either put fails, the error is logged and the event is still sent with whatever
        // params were added.
        JSONObject params = new JSONObject();
        try {
            params.put(PayReporter.KEY_FAIL_MSG, failMessage);
            params.put(PayReporter.KEY_FAIL_STATUS, failStatus);
        } catch (Exception e) {
            ALogger.e(logTag, "log pay event error, caused by " + e);
        }
        UnionCoreData.getInstance().sendLogEvent(eventName, params);
    }

    public void pay(Activity activity, PayInfo payInfo, IPayCallback<PayResult> callback) {
        // Both arguments are wrapped for the plugin before anything else, and all later code,
        // including the device-login callback, uses the wrapped values.
        activity = (Activity) ZeusTransformUtils.wrapperContextForParams(activity, Activity.class, "jaldalix.plugin.union");
        callback = (IPayCallback) ZeusTransformUtils.wrapperContextForParams(callback, IPayCallback.class, "jaldalix.plugin.union");
        // Reporting runs before any check, so throttled and rejected calls are reported too.
        PayReporter.reportCallPayInterface(payInfo, PayUtils.isNewPath(payInfo));
        // lastPayTime is only set once the login check passes. After an accepted call at 500 ms, a
        // call at 1000 ms gives 500 < 1000 and returns silently with no callback. A rejected call
        // does not start a new window.
        if (System.currentTimeMillis() - lastPayTime < payIntervalMillis) {
            ALogger.i(logTag, "you are pay too frequently.");
            return;
        }

        // Rejection needs both an empty stored open id and no login. A stored open id lets the
        // call through even when LoginDelegate reports no login.
        if (TextUtils.isEmpty(UnionCoreData.getInstance().getOpenId())) {
            if (!LoginDelegate.getInstance().isLoggedIn()) {
                // 未登录
                if (callback != null) {
                    PayErrorMessages errorMessage = PayErrorMessages.getInstance();
                    // The result uses CODE_PAY_ERROR (-101) as the SDK code and the same number as
                    // the channel code string. Without a callback, the method returns with no
                    // message shown.
                    PayResult result = PayResult.newRocketErrorPayResult(PayErrorCodes.CODE_PAY_ERROR,
                            errorMessage.message);
                    result.setChannelCode("-101");
                    result.setChannelMsg(errorMessage.message);
                    callback.onFailed(result);
                    PayUtils.showMessage(activity, result.getSdkMessage());
                }
                return;
            }
        }

        ALogger.i(logTag, "begin to pay, params: " + payInfo.toString());
        // Timing starts here, and params left from an earlier pay are removed before this order's
        // params are put. The result later sent by PayResultDispatcher therefore carries only this
        // order's data.
        TimeCostReporter.registerStart(EventNames.EVENT_PAY, "pay");
        TimeCostReporter.removeParams(EventNames.EVENT_PAY);
        HashMap<String, Object> params = new HashMap<>();
        params.put("product_id", payInfo.getProductId());
        params.put("product_name", payInfo.getProductName());
        params.put("total_amount", payInfo.getAmountInCent());
        // total_amount and actually_amount both take the same cent amount.
        params.put("actually_amount", payInfo.getAmountInCent());
        params.put("cp_order_id", payInfo.getCpOrderId());
        params.put("pay_path_method", PayUtils.isNewPath(payInfo) ? "new_path" : "old_path");
        TimeCostReporter.putParams(EventNames.EVENT_PAY, params);
        lastPayTime = System.currentTimeMillis();
        // One dispatcher is made per call and binds this call's callback to the main-thread
        // executor; whichever channel runs the order reports through it.
        final PayResultDispatcher dispatcher = new PayResultDispatcher(AppExecutors.getInstance(), callback);
        if (LoginDelegate.getInstance().isLoggedIn() && TextUtils.isEmpty(payInfo.getSdkOpenId())) {
            // 支付的时候需要填充的字段，这里你需要从会话对象中获取并填充.
            payInfo.setSdkOpenId(UnionCoreData.getInstance().getOpenId());
        }

        // 支付发起时必须持有一个openid+token才能支付.
        if (LoginDelegate.getInstance().isLoggedIn() && TextUtils.isEmpty(UnionCoreData.getInstance().getAccessToken())) {
            ALogger.i(logTag, "paying with empty token, try relogin as device");
            // With a login but no access token, a standalone device login runs first. The channel
            // is called from both its success and failure callbacks, so the order proceeds either
            // way, and failure only adds a log line.
            IAccountService accountService = (IAccountService) ZeusTransformUtils.preCheckCast(ServiceManager.getService(IAccountService.class),
                    IAccountService.class, "jaldalix.plugin.union");
            // Final copies are needed because activity and payInfo were reassigned above, and the
            // anonymous callback can only capture effectively final locals.
            final Activity finalActivity = activity;
            final PayInfo finalPayInfo = payInfo;
            accountService.startStandAloneDeviceLogin(new IAccountCallback<UserInfoResult>() {
                @Override
                public void onSuccess(UserInfoResult userInfoResult) {
                    continuePay(userInfoResult);
                }

                @Override
                public void onFailed(UserInfoResult userInfoResult) {
                    logAndContinuePay(userInfoResult);
                }

                public void continuePay(UserInfoResult userInfoResult) {
                    getPayChannel().pay(finalActivity, finalPayInfo, dispatcher);
                }

                public void logAndContinuePay(UserInfoResult userInfoResult) {
                    ALogger.i(logTag, "check pay with empty token");
                    getPayChannel().pay(finalActivity, finalPayInfo, dispatcher);
                }
            });
        } else {
            // Without the token problem, the channel is called at once on the caller's thread.
            getPayChannel().pay(activity, payInfo, dispatcher);
        }
    }

    public boolean queryPayState(int shortOrderId, int platformId) {
        // The channel is chosen anew here, so the query follows the current platform id.
        return getPayChannel().queryPayState(shortOrderId, platformId);
    }

    public void payInFragment(FragmentActivity fragmentActivity, PayFragmentInfo fragmentInfo, PayFragmentCallback callback) {
        fragmentActivity = (FragmentActivity) ZeusTransformUtils.wrapperContextForParams(fragmentActivity, FragmentActivity.class, "jaldalix.plugin.union");
        callback = (PayFragmentCallback) ZeusTransformUtils.wrapperContextForParams(callback, PayFragmentCallback.class, "jaldalix.plugin.union");
        getPayChannel().payInFragment(fragmentActivity, fragmentInfo, callback);
    }


    /**
     * 通过 mode 发起支付通道
     */
    final PayChannel getPayChannel() {
        // No channel is cached: each call builds a new one. Platform id 1 selects LivePayChannel,
        // and any other value, including 0, selects UnionPayChannel.
        int platformId = UnionCoreData.getInstance().getPlatformId();
        // 开放平台连麦模式
        PayChannel channel;
        if (platformId == 1) {
            ALogger.d(logTag, "exec pay with union mode live");
            channel = new LivePayChannel();
        } else {
            ALogger.d(logTag, "exec pay with union mode union");
            channel = new UnionPayChannel();
        }
        return channel;
    }


    public String getRiskControlInfo() {
        // Builds a flat JSON object of app and device facts. If any step throws, filling stops but
        // the keys already added are still returned, so the result is never null and at least
        // "{}".
        JSONObject payContext = new JSONObject();
        try {
            payContext.put("app_name", AppInfoUtil.getAppName((Context) ZeusTransformUtils.preCheckCast((Context) ZeusTransformUtils.wrapperContext(UnionCoreData.getInstance().getContext(), "jaldalix.plugin.union"), Context.class, "jaldalix.plugin.union")));
            payContext.put("bd_did", UnionCoreData.getInstance().getDeviceId());
            payContext.put("iid", UnionCoreData.getInstance().getInstallId());
            payContext.put("os_version", Build.VERSION.RELEASE);
            payContext.put("app_package", ((Context) ZeusTransformUtils.preCheckCast((Context) ZeusTransformUtils.wrapperContext(UnionCoreData.getInstance().getContext(), "jaldalix.plugin.union"), Context.class, "jaldalix.plugin.union")).getPackageName());
            payContext.put("version_code", String.valueOf(AppInfoUtil.getAppVersionCode((Context) ZeusTransformUtils.preCheckCast((Context) ZeusTransformUtils.wrapperContext(UnionCoreData.getInstance().getContext(), "jaldalix.plugin.union"), Context.class, "jaldalix.plugin.union"))));
            payContext.put("device_platform", "android");
            payContext.put("device_type", Build.MODEL);
            payContext.put("device_brand", Build.BRAND);
            payContext.put("channel", ((ICoreDataService) ZeusTransformUtils.preCheckCast((ICoreDataService) ServiceManager.getService(ICoreDataService.class), ICoreDataService.class, "jaldalix.plugin.union")).getPackageChannel());
            // The host version pair supplies update_version_code from its second element, as a
            // string, and sdk_version from its first element.
            payContext.put("update_version_code", ((Integer) ZeusTransformUtils.preCheckCast(((ICoreDataService) ZeusTransformUtils.preCheckCast((ICoreDataService) ServiceManager.getService(ICoreDataService.class), ICoreDataService.class, "jaldalix.plugin.union")).getHostVersion().second, Integer.class, "jaldalix.plugin.union")).toString());
            payContext.put("sdk_version", ((ICoreDataService) ZeusTransformUtils.preCheckCast((ICoreDataService) ServiceManager.getService(ICoreDataService.class), ICoreDataService.class, "jaldalix.plugin.union")).getHostVersion().first);
            payContext.put("aid", UnionCoreData.getInstance().getGameConfig().appId);
            payContext.put("language", Locale.getDefault().getLanguage());
            payContext.put("open_udid", UnionCoreData.getInstance().getOpenUdid2());
            // This call comes before the reads of ScreenInfo's static screenWidth, screenHeight
            // and screenDensity fields used below.
            ScreenInfo.getScreenInfo((Context) ZeusTransformUtils.preCheckCast((Context) ZeusTransformUtils.wrapperContext(UnionCoreData.getInstance().getContext(), "jaldalix.plugin.union"), Context.class, "jaldalix.plugin.union"));
            // Joined as width*height, for example 1080*2400.
            payContext.put("resolution", ScreenInfo.screenWidth + "*" + ScreenInfo.screenHeight);
            payContext.put("os", "android");
            payContext.put("os_api", Build.VERSION.SDK_INT);
            // Uses the same version code as version_code above.
            payContext.put("manifest_version_code", String.valueOf(AppInfoUtil.getAppVersionCode((Context) ZeusTransformUtils.preCheckCast((Context) ZeusTransformUtils.wrapperContext(UnionCoreData.getInstance().getContext(), "jaldalix.plugin.union"), Context.class, "jaldalix.plugin.union"))));
            payContext.put("dpi", ScreenInfo.screenDensity);
            payContext.put("screen_width", ScreenInfo.screenWidth);
            payContext.put("version_name", AppInfoUtil.getAppVersionName((Context) ZeusTransformUtils.preCheckCast((Context) ZeusTransformUtils.wrapperContext(UnionCoreData.getInstance().getContext(), "jaldalix.plugin.union"), Context.class, "jaldalix.plugin.union")));
            payContext.put("uuid", "");
            // If the http.agent property is null, JSONObject.put removes the key instead of
            // storing a null.
            payContext.put("user_agent", System.getProperty("http.agent"));
            payContext.put("is_cloud_env", false);
        } catch (Throwable t) {
            ALogger.e(logTag, "get risk control info error, caused by " + t);
        }
        return payContext.toString();
    }
}
