/*
 * Handles account requests in two ways: against the current account held by SessionLoginManager,
 * or through the login screen. Screen requests store their callback in waiting under a status,
 * then show LoginPopupWindow. Later, onLoginResult takes the callback whose status matches the
 * posted UserInfoHolder and answers it on the main thread. Requests without a screen are answered
 * at once by answer. The constructor registers the instance on the default EventBus, so screen
 * results reach callbacks only while an instance is registered.
 */
package jaldalix.optional.union;

import android.content.Context;
import android.os.Bundle;

import com.bytedance.ttgame.tob.common.host.framework.callback.ICallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.Map;

/**
 * The login screen's side of the account flows: opens LoginActivity for a login, a quiet
 * re-auth, an account switch or a real-name check, and answers the waiting callback with the
 * UserInfoHolder that the screen posts on the EventBus (status 1 login, 2 switch, 4 real name).
 */
public class AuthSessionManager {
    private static final int STATUS_LOGIN = UserInfoHolder.STATUS_ONE;
    private static final int STATUS_SWITCH = UserInfoHolder.STATUS_TWO;
    private static final int STATUS_VERIFY = UserInfoHolder.STATUS_FOUR;

    /**
     * Holds one callback per status, so a second request with the same status replaces the first
     * callback, and the first is never answered. Access is synchronized because open may run on
     * any thread while onLoginResult runs on the main thread.
     */
    private final Map<Integer, ICallback<LoginInfo>> waiting = new HashMap<>();

    public AuthSessionManager() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void login(Context context, ICallback<LoginInfo> callback) {
        open(context, new Bundle(), STATUS_LOGIN, callback);
    }

    public void refreshQuietly(Context context, ICallback<LoginInfo> callback) {
        Bundle args = new Bundle();
        // The result comes back under STATUS_LOGIN, so a quiet re-auth and a normal login share
        // one waiting slot.
        args.putBoolean("is_login_refresh_auth", true);
        open(context, args, STATUS_LOGIN, callback);
    }

    public void logoutWithCallback(Context context, ICallback<LoginInfo> callback) {
        Bundle args = new Bundle();
        // The screen answers a switch under status 2, which keeps this callback apart from a
        // pending login.
        args.putBoolean("is_switch", true);
        open(context, args, STATUS_SWITCH, callback);
    }

    public void verifyRealName(Context context, int verifyType, int maxTimes, ICallback<LoginInfo> callback) {
        Bundle args = new Bundle();
        args.putBoolean("verify_name", true);
        args.putInt("verify_type", verifyType);
        open(context, args, STATUS_VERIFY, callback);
    }

    /** The current account again, without a screen. */
    public void refresh(ICallback<LoginInfo> callback) {
        answer(SessionLoginManager.getInstance().getCurrentAccount(), callback);
    }

    /** The current account when it is the one named by open id (or user id); else a login screen if fallBack. */
    public void authenticate(Context context, String openId, boolean isUid, boolean fallBack, String interfaceTag,
                             ICallback<LoginInfo> callback) {
        UserInfo2 current = SessionLoginManager.getInstance().getCurrentAccount();
        // For example, with isUid true and current user id 42, openId "42" matches. Then "43" with
        // fallBack true opens the login screen, and with fallBack false it fails with code -1.
        boolean same = current != null && openId != null
                && openId.equals(isUid ? String.valueOf(current.getUserId()) : current.getSdkOpenId());
        if (!same && fallBack) {
            login(context, callback);
        } else {
            answer(same ? current : null, callback);
        }
    }

    /** The current account when its session token is the one given. */
    public void authenticateWithToken(Context context, String token, ICallback<LoginInfo> callback) {
        UserInfo2 current = SessionLoginManager.getInstance().getCurrentAccount();
        // A null token, or no current account, fails with code -1 instead of throwing.
        answer(current != null && token != null && token.equals(current.getSessionToken()) ? current : null, callback);
    }

    public String getSessionToken() {
        UserInfo2 current = SessionLoginManager.getInstance().getCurrentAccount();
        // Returns "" rather than null when no one is logged in, so callers can use the result
        // directly.
        return current == null ? "" : current.getSessionToken();
    }

    private void open(Context context, Bundle args, int status, ICallback<LoginInfo> callback) {
        synchronized (waiting) {
            // The callback is stored before the screen is shown, so a result posted quickly still
            // finds it.
            waiting.put(status, callback);
        }
        LoginPopupWindow.show(context, args, 0);
    }

    private static void answer(UserInfo2 account, ICallback<LoginInfo> callback) {
        LoginInfo info = new LoginInfo();
        info.userInfo = account;
        // Code 0 with message "success" means there is an account, and -1 means there is none;
        // onLoginResult uses the same code 0 test.
        info.code = account == null ? -1 : 0;
        info.message = account == null ? "no logged-in account" : "success";
        if (account == null) {
            callback.onFailed(info);
        } else {
            callback.onSuccess(info);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginResult(UserInfoHolder holder) {
        ICallback<LoginInfo> callback;
        synchronized (waiting) {
            // Removing the callback means it is answered only once, and a holder whose status has
            // no waiting callback is ignored.
            callback = waiting.remove(holder.getStatus());
        }
        if (callback == null) {
            return;
        }
        LoginInfo info = holder.getUserInfo();
        // Success needs both code 0 and an account. Anything else, including a holder with no
        // info, goes to onFailed, possibly with null.
        if (info != null && info.code == 0 && info.userInfo != null) {
            callback.onSuccess(info);
        } else {
            callback.onFailed(info);
        }
    }
}
