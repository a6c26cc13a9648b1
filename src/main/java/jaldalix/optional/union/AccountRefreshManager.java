package jaldalix.optional.union;

import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger;

/**
 * Follows the VIP info of the current account. observeVipInfo runs after each successful login
 * and takes the VIP info the current account carries; a new account or changed VIP info is
 * recorded and logged, an unchanged one is left alone.
 */
public class AccountRefreshManager {

    private static final String TAG = "AccountRefreshManager";

    public static final AccountRefreshManager INSTANCE = new AccountRefreshManager();

    private long observedUserId = -1L;
    private CloudConfig observedVipInfo;

    private AccountRefreshManager() {
    }

    public synchronized void observeVipInfo() {
        UserInfo2 account = SessionLoginManager.getInstance().getCurrentAccount();
        if (account == null) {
            observedUserId = -1L;
            observedVipInfo = null;
            return;
        }
        long userId = account.getUserId();
        CloudConfig vipInfo = account.getVipInfo();
        if (userId == observedUserId && vipInfo == observedVipInfo) {
            return;
        }
        observedUserId = userId;
        observedVipInfo = vipInfo;
        ALogger.i(TAG, "vip info of user " + userId + (vipInfo == null ? " not set" : " updated"));
    }
}
