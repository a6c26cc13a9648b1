/*
 * Runs as an intent service that reports the current play duration to the health endpoint and
 * forwards the server's anti-addiction answer. onCreate must run first: it builds the HealthApi
 * client for the bsdk domain and a HealthHandler bound to the thread that created it. Each handled
 * intent reads the duration, open id, token and current account from shared singletons. It sends a
 * report only when all of them are present and the game has not disabled the service. It also
 * reports a play session and passes the duration to the toast manager. A successful reply is
 * handed to the handler as a Message, and the handler posts the data on the default EventBus.
 */
package com.bytedance.ttgame.tob.optional.union.account.impl.health;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger;
import com.bytedance.ttgame.tob.common.host.framework.network.IRetrofitService;
import com.bytedance.ttgame.tob.common.host.framework.network.settings.NetworkSettingsConfig;
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager;
import com.bytedance.ttgame.tob.optional.union.account.impl.api.HealthApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.service.PluginIntentService;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import jaldalix.optional.union.AccountEventReporter;
import jaldalix.optional.union.AntiAddictionResponse;
import jaldalix.optional.union.ErrorToastManager;
import jaldalix.optional.union.PlayDurationManager;
import jaldalix.optional.union.SessionLoginManager;
import jaldalix.optional.union.UnionCoreData;
import jaldalix.optional.union.UserInfo2;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class HealthService extends PluginIntentService {
    /**
     * Patch hook shared by every method here; each one calls PatchProxy.proxy first and returns at
     * once when that call yields a non-null result.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "HealthService";
    public HealthService() {
        super("HealthService");
    }

    private HealthApi healthApi;
    /**
     * Created in onCreate, so it runs on that thread's looper rather than on the worker thread
     * that runs onHandleIntent.
     */
    Handler handler;

    @Override
    public void onCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "3d1dd057adda42a91ab811dbf6187118") != null) {
            return;
        }
        super.onCreate();
        ALogger.i(TAG, "HealthService onCreate");
        // The client targets the bsdkDomain from NetworkSettingsConfig; because it is built here,
        // onHandleIntent can rely on healthApi being set.
        healthApi = (HealthApi) ZeusTransformUtils.preCheckCast(((IRetrofitService) ZeusTransformUtils.preCheckCast(ServiceManager.getService(IRetrofitService.class), IRetrofitService.class, "jaldalix.plugin.union")).getRetrofit(NetworkSettingsConfig.getInstance().bsdkDomain)
                .create(HealthApi.class), HealthApi.class, "jaldalix.plugin.union");
        handler = new HealthHandler(this);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f6a937880e26f92cdefa3ba0cf75c3a3") != null) {
            return;
        }
        // Pending anti-addiction messages queued before this point are dropped, so they are not
        // posted after the service is destroyed.
        handler.removeCallbacksAndMessages(null);
      super.onDestroy();
    }

    // Users of type 101 only report play time while game anti-addiction is not enabled
    public static boolean shouldUseHealth(UserInfo2 userInfo) {
        // The target argument is null because this method is static.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{userInfo}, null, changeQuickRedirect, true, "92a76439717ea56da170a32083f099c4");
        if (proxyResult != null) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // For example, a type 101 user with game anti-addiction enabled gets false, and one
        // without it gets true; a null user or any other type gets true.
        if (userInfo != null && userInfo.getUserType() == 101) {
            return !userInfo.isGameAntiAddictionEnabled();
        }
        return true;
    }

    @Override
    public void onHandleIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, "f46985cf614edebb9a81aa82c23c7a16") != null) {
            return;
        }
        // A duration of 0 means there is no play time to report, which the gate below and the
        // session fallback both check.
        int duration = PlayDurationManager.getInstance().getDuration();
        String openId = UnionCoreData.getInstance().getOpenId();
        String accessToken = UnionCoreData.getInstance().getAccessToken();
        UserInfo2 userInfo = SessionLoginManager.getInstance().getCurrentAccount();
        boolean isGameCaseUseHealth = shouldUseHealth(userInfo);
        // The token is logged only as "empty" or "***", never as its value.
        ALogger.d(TAG, "onHandleIntent() called with: " +
                "intent = " + intent + " duration = " + duration +
                " disableHealthService = " + UnionCoreData.getInstance().getGameConfig().disableHealthService + " openid = " + openId + "token = " + (TextUtils.isEmpty(accessToken) ? "empty" : "***") + "isGameCaseUseHealth = " + isGameCaseUseHealth + "userinfo = " + (userInfo != null));

        // Every condition must hold: a non-null intent, a non-zero duration, the service not
        // disabled in the game config, a non-empty open id and token, a current account, and
        // shouldUseHealth returning true.
        if (intent != null && duration != 0 &&
                !UnionCoreData.getInstance().getGameConfig().disableHealthService &&
                !TextUtils.isEmpty(openId) &&
                !TextUtils.isEmpty(accessToken) && userInfo != null && isGameCaseUseHealth) {
            Map<String, Object> params = new HashMap<>();
            params.put("app_id", UnionCoreData.getInstance().getGameConfig().appId);
            // source and platform_id are fixed values sent on every report.
            params.put("source", 3);
            params.put("platform_id", 2);
            // A fresh random UUID is made for each report, so two reports never share a seq_id.
            params.put("seq_id", UUID.randomUUID().toString());
            params.put("open_id", openId);
            params.put("access_token", accessToken);
            params.put("duration", duration);
            // The call returns at once; the reply is handled later in the callback, after this
            // intent may already be finished.
            requestUpdateTime(params);
        } else {
            ALogger.e(TAG, "Not login or health service closed");
        }
        // Only the open id and current account are needed here, so the session is reported even
        // when the health report was skipped. A duration of 0 is sent as 30, while 45 is sent as
        // 45.
        if (!TextUtils.isEmpty(openId) && userInfo != null) {
            AccountEventReporter.reportPlaySession(
                    userInfo.getUserType() == 1,
                    userInfo.getLoginWay(),
                    userInfo.getPassportUid(),
                    openId,
                    duration != 0 ? duration : 30);
        }
        // Reached on every intent, including those where the duration is 0 or nothing was
        // reported.
        ErrorToastManager.getInstance().handleDuration(duration);
    }

    private void requestUpdateTime(Map<String, Object> params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, "f513cadfe91145994369a2050e4c619c") != null) {
            return;
        }
        Map<String, Object> finalParams = (Map<String, Object>) ZeusTransformUtils.wrapperContextForParams(params, Map.class, "jaldalix.plugin.union");
        // enqueue runs the request asynchronously and calls back onResponse or onFailure.
        healthApi.updateTime(finalParams).enqueue(new Callback<AntiAddictionResponse>() {
            @Override
            public void onResponse(Call<AntiAddictionResponse> call, SsResponse<AntiAddictionResponse> response) {
                if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, "dff17d767fee99d0a67eee5c629c2eeb") != null) {
                    return;
                }
                call = (Call) ZeusTransformUtils.wrapperContextForParams(call, Call.class, "jaldalix.plugin.union");
                // Success needs a non-null response, a non-null body, isSuccess() true and
                // non-null data; anything less falls through to the logging branches.
                if (response != null && response.body() != null && ((AntiAddictionResponse) ZeusTransformUtils.preCheckCast(response.body(), AntiAddictionResponse.class, "jaldalix.plugin.union")).isSuccess() && ((AntiAddictionResponse) ZeusTransformUtils.preCheckCast(response.body(), AntiAddictionResponse.class, "jaldalix.plugin.union")).data != null) {
                    AntiAddictionResponse.AntiAddictionData data = ((AntiAddictionResponse) ZeusTransformUtils.preCheckCast(response.body(), AntiAddictionResponse.class, "jaldalix.plugin.union")).data;
                    ALogger.i(TAG, "updateTime success --- " + data.toString());
                    // The operation code goes into message.what and the data into message.obj;
                    // handleMessage posts obj whatever the what value is.
                    Message message = ((HealthService) ZeusTransformUtils.wrapperContextForParams(HealthService.this, HealthService.class, "jaldalix.plugin.union")).handler.obtainMessage();
                    message.what = data.operation;
                    message.obj = data;
                    ((HealthService) ZeusTransformUtils.wrapperContextForParams(HealthService.this, HealthService.class, "jaldalix.plugin.union")).handler.sendMessage(message);
                } else if (response != null && response.body() != null) {
                    ALogger.e(TAG, "updateTime fail --- errorCode: " + ((AntiAddictionResponse) ZeusTransformUtils.preCheckCast(response.body(), AntiAddictionResponse.class, "jaldalix.plugin.union")).code + ", errorMsg: " + ((AntiAddictionResponse) ZeusTransformUtils.preCheckCast(response.body(), AntiAddictionResponse.class, "jaldalix.plugin.union")).message);
                } else {
                    ALogger.e(TAG, "updateTime fail --- no response");
                }
            }

            @Override
            public void onFailure(Call<AntiAddictionResponse> call, Throwable throwable) {
                if (PatchProxy.proxy(new Object[]{call, throwable}, this, changeQuickRedirect, false, "a2edafaec8e4cbddccfde8940fe4eea2") != null) {
                    return;
                }
                call = (Call) ZeusTransformUtils.wrapperContextForParams(call, Call.class, "jaldalix.plugin.union");
                // A transport failure is only logged; nothing retries or notifies the handler.
                ALogger.e(TAG, "updateTime fail --- " + throwable.getLocalizedMessage());
            }
        });
    }


    // Dispatches anti-addiction data only while the service is still referenced
    public static class HealthHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Held weakly so the handler does not keep the service from being collected; once the
         * reference clears, handleMessage drops messages.
         */
        private WeakReference<IntentService> serviceRef;

        /**
         * The implicit Handler() super call binds this handler to the looper of the calling
         * thread, which is the onCreate thread when HealthService creates it.
         */
        public HealthHandler(IntentService service) {
            IntentService service2 = (IntentService) ZeusTransformUtils.wrapperContextForParams(service, IntentService.class, "jaldalix.plugin.union");
            this.serviceRef = new WeakReference<>(service2);
        }

        @Override
        public void handleMessage(Message msg) {
            // Returns early when a patch result comes back or the service reference has been
            // cleared.
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, "2cfd6cf08dd2018e942a617c2a973e76") != null || (IntentService) ZeusTransformUtils.preCheckCast(this.serviceRef.get(), IntentService.class, "jaldalix.plugin.union") == null) {
                return;
            }
            // Subscribers to AntiAddictionData on the default EventBus receive the object from
            // this handler's thread.
            EventBus.getDefault().post((AntiAddictionResponse.AntiAddictionData) ZeusTransformUtils.preCheckCast(msg.obj, AntiAddictionResponse.AntiAddictionData.class, "jaldalix.plugin.union"));
        }
    }
}
