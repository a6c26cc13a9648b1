/*
 * Runs one real-name verification request and reports its outcome. Events are reported first, then
 * the name and ID are checked locally except on the CONFIRM step, and a parameter map is built
 * whose credentials depend on the current account. The map is sent as an asynchronous call. A
 * successful body marks the account verified and secured and copies the returned ageType into the
 * account and the login result; any other outcome shows a toast, is reported and ends in
 * onFailed(null). Each branch calls the result callback once.
 */
package jaldalix.optional.union;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ttgame.tob.common.host.framework.callback.ICallback;
import com.bytedance.ttgame.tob.common.host.framework.network.IRetrofitService;
import com.bytedance.ttgame.tob.common.host.framework.network.settings.NetworkSettingsConfig;
import com.bytedance.ttgame.tob.common.host.framework.util.CustomToast;
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager;
import com.bytedance.ttgame.tob.optional.union.account.impl.realname.RealNameApi;
import com.bytedance.ttgame.tob.optional.union.floating.api.IFloatingService;

import jaldalix.plugin.union.R;

import java.util.HashMap;

/**
 * 实名认证业务处理器
 * 负责参数校验、上报、发起请求与回调分发
 */
public class RealNameAuthHandler {
    
    /**
     * 执行实名认证流程
     *
     * @param activity         宿主Activity
     * @param sessionId        会话ID
     * @param sourcePage       来源页面
     * @param realName         姓名
     * @param idCard           身份证号码
     * @param authStep         认证步骤枚举
     * @param ticket           凭证TICKET（GUARDIAN/CONFIRM 步骤时传入）
     * @param resultCallback   结果回调
     */
    public void verifyRealName(Activity activity,
                               String sessionId,
                               String sourcePage,
                               String realName,
                               String idCard,
                               AuthStep authStep,
                               String ticket,
                               ICallback<Object> resultCallback) {

        // Final copies read by the anonymous callback below, which runs after this method has
        // returned.
        final Activity hostActivity = activity;
        final ICallback<Object> hostCallback = resultCallback;
        final String eventSessionId = sessionId;
        final String eventSourcePage = sourcePage;

        // Both events are sent before validation, so rejected input still produces a start event
        // and a request event.
        AccountEventReporter.reportRealNameVerifyStart();
        AccountEventReporter.reportNameVerifyRequest(eventSessionId, eventSourcePage, AuthStep.toWireString(authStep));

        // 1. 提交数据前的参数校验
        // CONFIRM 步骤跳过姓名和身份证校验
        if (authStep != AuthStep.CONFIRM && !RealNameValidator.validate(realName.trim(), idCard.trim())) {
            // Only the trimmed values are checked; the untrimmed ones are what get sent. Outside
            // CONFIRM both strings must be non-null, since trim() is called on them. A rejection
            // shows a toast, reports code -1 and calls onFailed(null) before any request is built.
            CustomToast.showToast(hostActivity,
                hostActivity.getString(R.string.union_sdk_real_name_authentication_params_fail));
            AccountEventReporter.reportNameVerifyResult(eventSessionId, eventSourcePage,
                false, -1, "用户未输入真实身份信息", AuthStep.toWireString(authStep));
            hostCallback.onFailed(null);
            return;
        }

        // 2. 获取网络请求服务
        final RealNameRequestTracker requestRecord = new RealNameRequestTracker();

        final RealNameApi realNameApi = ServiceManager.getService(IRetrofitService.class)
                .getRetrofit(NetworkSettingsConfig.getInstance().bsdkDomain)
                .create(RealNameApi.class);
        
        // 3. 构建请求参数
        HashMap<String, Object> params = new HashMap<>();
        // On CONFIRM, name and ID are still put in the map even though they were never validated.
        params.put("real_name", realName);
        params.put("identity_number", idCard);
        params.put("step", AuthStep.toWireString(authStep));
        // The ticket key is added only for GUARDIAN and CONFIRM; other steps leave it out
        // entirely.
        if (authStep == AuthStep.GUARDIAN || authStep == AuthStep.CONFIRM) {
            params.put("ticket", ticket);
        }
        UserInfo2 userInfo = SessionLoginManager.getInstance().getCurrentAccount();
        // A non-empty game user id selects access_token with the session token; otherwise token
        // and user_id are sent; with no current account neither credential is added.
        if (userInfo != null && userInfo.getGameUserId() != null && !userInfo.getGameUserId().isEmpty()) {
            params.put("access_token", userInfo.getSessionToken());
        } else if (userInfo != null) {
            params.put("token", userInfo.getToken());
            params.put("user_id", userInfo.getUserId());
        }

        // 4. 发起网络请求
        requestRecord.recordStartTime(System.currentTimeMillis());
        // The start time is stored in requestRecord just before enqueueing, and both callbacks
        // report their outcome through that same tracker.
        realNameApi.verifyRealName(true, params).enqueue(new Callback<RealNameVerifyResponse>() {
            @Override
            public void onResponse(Call<RealNameVerifyResponse> call, SsResponse<RealNameVerifyResponse> response) {
                // A null body and a non-success body both take the failure branch, but only a
                // non-null body is shown in a toast and reported to the tracker.
                RealNameVerifyResponse body = response.body();
                if (body != null && body.isSuccess()) {
                    // The account is read again at response time; this local shadows the userInfo
                    // used to build the request.
                    UserInfo2 userInfo = SessionLoginManager.getInstance().getCurrentAccount();
                    if (userInfo != null) {
                        userInfo.setVerified(true);
                        userInfo.setSecured(true);
                    }
                    // The login flag and the floating red dot are updated even when no current
                    // account exists.
                    UnionCoreData.getInstance().setLoginFlag(true);
                    ((IFloatingService)ServiceManager.getService(IFloatingService.class)).refreshRedDot(true);

                    if (userInfo != null) {
                        AccountEventReporter.reportRealNameVerifySuccess(
                                LoginIconHelper.getUserTypeName(userInfo.getUserType()));
                        // The tracker gets the account's user id here, or -1L when there is no
                        // account, the same marker the failure reports use.
                        requestRecord.reportSuccess(userInfo.getUserId());
                    } else {
                        requestRecord.reportSuccess(-1L);
                    }

                    // 同步 ageType 到账户信息
                    if (body.data != null) {
                        if (userInfo != null) {
                            // The same ageType is written to the account, to the login result when
                            // it and its data exist, and to the result sender.
                            userInfo.setAgeType(body.data.ageType);
                        }
                        // 同步到 LoginResult 中的 ageType
                        if (SessionLoginManager.getInstance().getLoginResult() != null
                                && SessionLoginManager.getInstance().getLoginResult().data != null) {
                            SessionLoginManager.getInstance().getLoginResult().data.ageType = body.data.ageType;
                        }
                        // 实名回调上报
                        UnionResultSender.sendRealNameResult(body.code, body.message, body.data.ageType);
                    } else {
                        // Without data, the result is sent with ageType -1, and onSuccess below
                        // receives null.
                        UnionResultSender.sendRealNameResult(body.code, body.message, -1);
                    }
                    
                    hostCallback.onSuccess(body.data);
                } else {
                    // The server message is shown only when it is non-empty; no fallback text is
                    // shown.
                    if (body != null && !TextUtils.isEmpty(body.message)) {
                        CustomToast.showToast(hostActivity, body.message);
                    }

                    if (body != null) {
                        if (SessionLoginManager.getInstance().getCurrentAccount() != null) {
                            requestRecord.reportFailure(SessionLoginManager.getInstance().getCurrentAccount().getUserId(),
                                    body.code, body.message);
                        } else {
                            requestRecord.reportFailure(-1L, body.code, body.message);
                        }
                    }
                    hostCallback.onFailed(null);
                }

                // The result event is sent after the host callback in every response case; a null
                // body is reported as a failure with code -1 and a fixed message.
                if (body != null) {
                    AccountEventReporter.reportNameVerifyResult(eventSessionId, eventSourcePage,
                        body.isSuccess(), body.code, body.message, AuthStep.toWireString(authStep));
                } else {
                    AccountEventReporter.reportNameVerifyResult(eventSessionId, eventSourcePage,
                        false, -1, "real name error", AuthStep.toWireString(authStep));
                }
            }
            
            @Override
            public void onFailure(Call<RealNameVerifyResponse> call, Throwable t) {
                // 网络异常时展示默认异常提示
                if (hostActivity != null && !hostActivity.isFinishing()) {
                    // The toast is skipped when the activity is null or finishing, but the reports
                    // and the callback still run.
                    CustomToast.showToast(hostActivity, hostActivity.getString(R.string.union_sdk_real_name_authentication_network_fail));
                }
                // Transport failures use code -3000 in both the event and the tracker report, with
                // the throwable's message or a fixed fallback text.
                AccountEventReporter.reportNameVerifyResult(eventSessionId, eventSourcePage,
                    false, -3000, t != null ? t.getMessage() : "real name error", AuthStep.toWireString(authStep));
                if (SessionLoginManager.getInstance().getCurrentAccount() != null) {
                    requestRecord.reportFailure(SessionLoginManager.getInstance().getCurrentAccount().getUserId(),
                            -3000, t != null ? t.getMessage() : "real name error");
                } else {
                    requestRecord.reportFailure(-1L, -3000, t != null ? t.getMessage() : "real name error");
                }
                hostCallback.onFailed(null);
            }
        });
    }

}
