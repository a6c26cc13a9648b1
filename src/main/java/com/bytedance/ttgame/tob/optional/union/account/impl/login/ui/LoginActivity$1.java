/*
 * Delays the handling of an auto-login result until LoginActivity's user-info dialog has been
 * visible long enough. It is the callback of the activity's main-looper handler.
 * postDelayedLoginResult posts a message with what 1, the user type in arg1 and a UserInfoHolder
 * in obj. The callback routes that result by user type and by the current account's verification
 * state, then clears the host's userInfoShown flag.
 */
package com.bytedance.ttgame.tob.optional.union.account.impl.login.ui;

import android.os.Handler;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import jaldalix.optional.union.UserInfo2;
import jaldalix.optional.union.SessionLoginManager;
import jaldalix.optional.union.UserInfoHolder;

public class LoginActivity$1 implements Handler.Callback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final LoginActivity host;

    LoginActivity$1(LoginActivity host) {
        this.host = (LoginActivity) ZeusTransformUtils.wrapperContextForParams(host, LoginActivity.class,
                "jaldalix.plugin.union");
    }

    @Override
    public boolean handleMessage(Message msg) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false,
                "43b226b2f102c08aead8f14fd47a7937");
        if (result != null) {
            return (Boolean) result.result;
        }
        // Three cases are consumed with no effect: a message other than what 1, or one that
        // arrives after userInfoShown was cleared (switchAccount clears it, and so does step 49
        // here). Returning true keeps Handler from falling back to its own handleMessage.
        if (msg == null || msg.what != 1 || !LoginActivity.access$7100(this.host)) {
            return true;
        }
        UserInfoHolder userInfo = (UserInfoHolder) ZeusTransformUtils.preCheckCast(msg.obj, UserInfoHolder.class,
                "jaldalix.plugin.union");
        int userType = msg.arg1;
        UserInfo2 currentAccount = SessionLoginManager.getInstance().getCurrentAccount();
        // UI work is skipped on a finishing or destroyed activity, but the flag below is still
        // cleared.
        if (!this.host.isFinishing() && !this.host.isDestroyed()) {
            // userType 1 goes to onLoginResult. For any other type, a missing or verified current
            // account posts the login event and closes the page, and an unverified one opens the
            // verify page with type 1.
            if (userType == 1) {
                LoginActivity.access$7000(this.host, userInfo);
            } else if (currentAccount == null || currentAccount.isVerified()) {
                LoginActivity.access$7600(this.host, userInfo);
                this.host.finish();
            } else {
                LoginActivity.access$4700(this.host, 1, userInfo);
            }
        }
        // Clearing userInfoShown makes the guard above ignore any later what 1 message that is
        // still queued.
        LoginActivity.access$7300(this.host, false);
        return true;
    }
}
