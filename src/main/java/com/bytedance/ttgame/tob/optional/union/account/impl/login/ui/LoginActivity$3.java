/*
 * Turns each LoginResponse pushed to the login view model's result event into the activity's next
 * step. handleAutoLoginResult in LoginActivity pushes finished auto-login responses here after
 * setting resourceHandled to true. While that flag is set, a successful response takes the delayed
 * path through postDelayedLoginResult, and the flag is cleared at the end. Five outcomes are
 * handled: code -100030 ends the page with an event, success stores the account and routes by user
 * type, a rebind code opens the bind-device dialog, and an ignorable code or a refresh-auth auto
 * login finishes with the error; anything else clears the stored user and shows the error.
 */
package com.bytedance.ttgame.tob.optional.union.account.impl.login.ui;

import com.bytedance.ttgame.tob.optional.union.base.db.entity.UserInfoData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import jaldalix.android.arch.lifecycle.Observer;
import jaldalix.optional.union.UserInfo2;
import jaldalix.optional.union.AppLogUtils;
import jaldalix.optional.union.AuthErrorUtils;
import jaldalix.optional.union.LoginInfo;
import jaldalix.optional.union.LoginResponse;
import jaldalix.optional.union.ServiceConfig;
import jaldalix.optional.union.SessionLoginManager;
import jaldalix.optional.union.UnionCoreData;
import jaldalix.optional.union.UserInfoHolder;

public class LoginActivity$3 implements Observer<LoginResponse> {
    public static ChangeQuickRedirect changeQuickRedirect;
    final LoginActivity host;

    LoginActivity$3(LoginActivity host) {
        this.host = (LoginActivity) ZeusTransformUtils.wrapperContextForParams(host, LoginActivity.class,
                "jaldalix.plugin.union");
    }

    @Override
    public void onChanged(LoginResponse response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, "96b845b2fbad1404bf2586693b8729fb") != null) {
            return;
        }
        handleLoginResponse((LoginResponse) ZeusTransformUtils.preCheckCast(response, LoginResponse.class, "jaldalix.plugin.union"));
    }

    public void handleLoginResponse(LoginResponse response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, "0d4197c669afbdb9a74995fde9993330") != null) {
            return;
        }
        UserInfoHolder holder;
        // This runs before the null check, so even a null response triggers onNavigateForward.
        this.host.onNavigateForward();
        if (response == null) {
            return;
        }
        // This code is posted back as a LoginInfo with no user info and with the host's getType,
        // and the activity then closes. The early return skips the resourceHandled reset at the
        // end.
        if (response.code == -100030) {
            LoginInfo loginInfo = new LoginInfo();
            loginInfo.code = response.code;
            loginInfo.message = response.message;
            LoginActivity activity = this.host;
            LoginActivity.access$7600(activity, new UserInfoHolder(loginInfo, LoginActivity.access$7800(activity)));
            this.host.finish();
            return;
        } else if ((response.code == 0 || SessionLoginManager.requiresVerification(response)) && response.data != null) {
            // The bind-device tips dialog exists only after showBindDeviceDialog has run once, so
            // it is null-checked before being dismissed.
            if (LoginActivity.access$7900(this.host) != null) {
                LoginActivity.access$7900(this.host).dismissLifecycleDialog();
            }
            UserInfoData data = response.data;
            UserInfo2 info = SessionLoginManager.getInstance().toAccountInfo(data);
            // The account becomes the current session account and the analytics user unless
            // secured-account mode is on and userType is 2. In that mode a type-2 account is
            // routed below without being set as current.
            if (!ServiceConfig.getInstance().isSecuredAccount() || data.userType != 2) {
                AppLogUtils.setUser(data.userId, String.valueOf(data.loginType));
                SessionLoginManager.getInstance().setCurrentAccount(info);
            }
            LoginInfo loginInfo2 = new LoginInfo();
            loginInfo2.userInfo = info;
            loginInfo2.code = response.code;
            loginInfo2.message = response.message;
            holder = new UserInfoHolder(loginInfo2, LoginActivity.access$7800(this.host));
            // resourceHandled is checked first, so a response from the auto-login path always goes
            // to the delayed dialog timing, whatever the user type. Only direct responses reach
            // the userType and verification checks.
            if (LoginActivity.access$8000(this.host)) {
                LoginActivity.access$7500(this.host, data.userType, holder);
            } else if (data.userType == 1) {
                LoginActivity.access$7000(this.host, holder);
            } else if (data.isVerified || (ServiceConfig.getInstance().isSecuredAccount() && data.userType == 2)) {
                LoginActivity.access$7600(this.host, holder);
                this.host.finish();
            } else {
                LoginActivity.access$4700(this.host, 1, holder);
            }
        } else if (AuthErrorUtils.isRebindRequired(response.code)) {
            UserInfoData data = response.data;
            if (data != null) {
                LoginActivity.access$6600(this.host, data.ttUserId);
            }
        } else if ((LoginActivity.access$8100(this.host) && LoginActivity.access$8200(this.host) && LoginActivity.access$8300(this.host))
                || LoginActivity.access$7200(this.host, response.code)) {
            if (!LoginActivity.access$7200(this.host, response.code)) {
                AuthErrorUtils.showError(response.code, response.message);
            }
            LoginActivity.access$6500(this.host, response.code, response.message);
        } else {
            // Any other failure wipes the stored user info and resets the analytics user to id 0
            // before showing the error.
            UnionCoreData.getInstance().resetUserInfo();
            AppLogUtils.setUser(0L, "");
            AuthErrorUtils.showError(response.code, response.message);
        }
        // The flag is cleared so that the next response on this event is handled as a direct one,
        // not as an auto-login result.
        if (LoginActivity.access$8000(this.host)) {
            LoginActivity.access$7700(this.host, false);
        }
    }
}
