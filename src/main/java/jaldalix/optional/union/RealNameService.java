/*
 * Singleton entry point for real-name features. Verification is handed to a new
 * RealNameAuthHandler on each call. The status lookup builds the real-name API on the configured
 * bsdk domain and returns its LiveData query. Neither class holds fields, so the only per-request
 * state is what each handler call creates.
 */
package jaldalix.optional.union;

import android.app.Activity;

import com.bytedance.ttgame.tob.common.host.base.api.pojo.Response;
import com.bytedance.ttgame.tob.common.host.framework.callback.ICallback;
import com.bytedance.ttgame.tob.common.host.framework.network.ApiResponse;
import com.bytedance.ttgame.tob.common.host.framework.network.IRetrofitService;
import com.bytedance.ttgame.tob.common.host.framework.network.settings.NetworkSettingsConfig;
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager;
import com.bytedance.ttgame.tob.optional.union.account.impl.realname.RealNameApi;

import jaldalix.android.arch.lifecycle.LiveData;

/**
 * 实名认证服务单例门面类
 * 通过单例提供实名认证入口
 */
public class RealNameService {

    /**
     * Created eagerly when the class loads; with no fields, the single instance carries no state.
     */
    private static final RealNameService INSTANCE = new RealNameService();

    public static RealNameService getInstance() {
        return INSTANCE;
    }

    /**
     * 发起实名认证
     *
     * @param activity         宿主Activity
     * @param sessionId        会话ID
     * @param sourcePage       来源页面
     * @param realName         姓名
     * @param idCard           身份证号码
     * @param authStep         认证步骤枚举
     * @param ticket           凭证TICKET（GUARDIAN/CONFIRM 步骤时传入）
     * @param resultCallback   结果回调(ICallback包裹Object类型)
     */
    public void verifyRealName(Activity activity, String sessionId, String sourcePage,
                               String realName, String idCard,
                               AuthStep authStep, String ticket,
                               ICallback<Object> resultCallback) {
        // A new handler per call keeps each request's tracker and captured values separate.
        new RealNameAuthHandler().verifyRealName(activity, sessionId, sourcePage,
                realName, idCard, authStep, ticket, resultCallback);
    }

    /**
     * 查询当前用户实名认证状态
     * <p>
     * @return LiveData包含 Response<VerifyResult>，无符合条件的账户时返回 null
     */
    public LiveData<ApiResponse<Response<VerifyResult>>> queryRealNameStatus() {
        UserInfo2 userInfo = SessionLoginManager.getInstance().getCurrentAccount();
        // A query is issued only for a verified current account; with no account or an unverified
        // one this returns null, so callers must check before observing.
        if (userInfo != null && userInfo.isVerified()) {
            RealNameApi realNameApi = ServiceManager.getService(IRetrofitService.class)
                    .getRetrofit(NetworkSettingsConfig.getInstance().bsdkDomain)
                    .create(RealNameApi.class);
            // Sends the account's token and its numeric user id as a string, not the session
            // token.
            return realNameApi.queryRealName(
                    userInfo.getToken(),
                    String.valueOf(userInfo.getUserId())
            );
        }
        return null;
    }
}
