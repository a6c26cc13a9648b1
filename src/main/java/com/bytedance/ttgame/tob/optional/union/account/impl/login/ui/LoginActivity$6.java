/*
 * A one-shot observer of the stored user table that picks the activity's first page for an action
 * string passed by observeUserInfoForLogin. On first delivery it stores the list in the host's
 * userInfoList, detaches itself, and falls back to tryAutoLogin when the list is null or empty.
 * Otherwise the action decides the page. "is_auto_login" shows the first user, watches bind
 * results and sends a bind request for that user. "is_login" and "is_switch" choose
 * AwemeLoginFragment or LoginErrorFragment based on LoginUtils.isUserLoggedIn.
 * "is_login_refresh_auth" retries the account-center auth. Other actions do nothing.
 */
package com.bytedance.ttgame.tob.optional.union.account.impl.login.ui;

import com.bytedance.ttgame.tob.common.host.base.api.core.ICoreDataService;
import com.bytedance.ttgame.tob.common.host.framework.network.Resource;
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager;
import com.bytedance.ttgame.tob.optional.union.base.db.entity.UserInfoData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import jaldalix.android.arch.lifecycle.LiveData;
import jaldalix.android.arch.lifecycle.Observer;
import jaldalix.optional.union.AccountEventReporter;
import jaldalix.optional.union.LoginErrorFragment;
import jaldalix.optional.union.LoginResponse;
import jaldalix.optional.union.LoginUtils;
import jaldalix.optional.union.MigrateManager;
import jaldalix.optional.union.AwemeLoginFragment;
import jaldalix.optional.union.UnionCoreData;

import java.util.HashMap;
import java.util.List;

public class LoginActivity$6 implements Observer<List<UserInfoData>> {
    public static ChangeQuickRedirect changeQuickRedirect;
    final LoginActivity host;
    final LiveData liveData;
    /**
     * The callers in LoginActivity pass "is_auto_login", "is_login", "is_login_refresh_auth" or
     * "is_switch".
     */
    final String loginAction;

    LoginActivity$6(LoginActivity host, LiveData liveData, String loginAction) {
        this.host = (LoginActivity) ZeusTransformUtils.wrapperContextForParams(host, LoginActivity.class,
                "jaldalix.plugin.union");
        this.liveData = liveData;
        this.loginAction = loginAction;
    }

    /**
     * A static accessor that LoginActivity$6$1 uses to hand each bind result to
     * handleAutoLoginResult below.
     */
    static void access$4700(LoginActivity$6 observer, UserInfoData userInfo, Resource resource) {
        if (PatchProxy.proxy(new Object[]{observer, userInfo, resource}, null, changeQuickRedirect, true,
                "39fd7c4dbe4919ac26b2e258ea0b856f") != null) {
            return;
        }
        observer.handleAutoLoginResult(userInfo, resource);
    }

    @Override
    public void onChanged(List<UserInfoData> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, "3fb4de86fda545c25b39edb915096c15") != null) {
            return;
        }
        handleUserInfoList((List) ZeusTransformUtils.preCheckCast(list, List.class, "jaldalix.plugin.union"));
    }

    public void handleUserInfoList(List<UserInfoData> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, "47db47e1213b46261c8d8d38434dea57") != null) {
            return;
        }
        List userInfoList = (List) ZeusTransformUtils.wrapperContextForParams(list, List.class, "jaldalix.plugin.union");
        // This replaces the host's list before any check, so handleAutoLoginResult later reads
        // this query result, including its size and element 0.
        this.host.userInfoList = userInfoList;
        // Detaching first keeps later database writes, such as the updateUserInfo call after a
        // successful auto login, from running this routing again.
        this.liveData.removeObserver(this);
        // An empty table leads to tryAutoLogin for every action, so no action-specific page is
        // shown.
        if (this.host.userInfoList == null || this.host.userInfoList.size() <= 0) {
            LoginActivity.access$8800(this.host);
            return;
        }
        switch (this.loginAction) {
            case "is_auto_login": {
                // Auto login always uses the first stored record, even when the list holds
                // several.
                this.host.onNavigateForward();
                UserInfoData user = (UserInfoData) ZeusTransformUtils.preCheckCast(this.host.userInfoList.get(0),
                        UserInfoData.class, "jaldalix.plugin.union");
                AccountEventReporter.reportLoginRequest(user.userType == 1, 0, Long.valueOf(user.ttUserId),
                        UnionCoreData.getInstance().getOpenId(), "auto_login");
                // showUserInfo opens the user-info dialog, sets userInfoShown and starts the 3000
                // ms clock. This happens before the bind request, so postDelayedLoginResult can
                // later measure how long the dialog has been visible.
                LoginActivity.access$6700(this.host, user);
                // The observer is attached before requestBind is called, so the LOADING and final
                // states of this request reach handleAutoLoginResult with this record.
                LoginActivity.access$8700(this.host).getBindLiveData().observe(this.host, new LoginActivity$6$1(this, user));
                // The bind request carries the stored user id, token and type, a fixed channel of
                // "bsdk", two attribution values from ICoreDataService and the legacy-migration
                // flag.
                HashMap<String, Object> params = new HashMap<>();
                params.put("user_id", user.userId);
                params.put("token", user.token);
                params.put("user_type", user.userType);
                params.put("channel_id", "bsdk");
                params.put("attribution", ((ICoreDataService) ZeusTransformUtils.preCheckCast(ServiceManager.getService(ICoreDataService.class),
                        ICoreDataService.class, "jaldalix.plugin.union")).getApkAttribution());
                params.put("attribution_ex", ((ICoreDataService) ZeusTransformUtils.preCheckCast(ServiceManager.getService(ICoreDataService.class),
                        ICoreDataService.class, "jaldalix.plugin.union")).getApkAttributionEx());
                params.put("migrate_from", MigrateManager.INSTANCE.isLegacyMigrationNeeded());
                LoginActivity.access$8700(this.host).requestBind(params);
                return;
            }
            case "is_login":
                if (userInfoList != null && !userInfoList.isEmpty()) {
                    // For a logged-in user the source is "cp_change_account" when the intent's
                    // is_switch is set, and "direct_join" otherwise. A user who is not logged in
                    // gets LoginErrorFragment. Both use navigator.replace2 without
                    // onNavigateForward.
                    if (LoginUtils.isUserLoggedIn()) {
                        this.host.navigator.replace2(AwemeLoginFragment.newInstance(false,
                                !LoginActivity.access$8500(this.host) ? "direct_join" : "cp_change_account"));
                    } else {
                        this.host.navigator.replace2(new LoginErrorFragment());
                    }
                } else {
                    LoginActivity.access$8800(this.host);
                }
                return;
            // The stored list is not used further here; goToAccountCenter starts the auth retry.
            case "is_login_refresh_auth":
                LoginActivity.access$8600(this.host);
                return;
            // Unlike "is_login", this goes through showFragment, which also calls
            // onNavigateForward. The source is "cp_change_account" with the is_switch extra and
            // "sdk_change_account" without it.
            case "is_switch":
                if (LoginUtils.isUserLoggedIn()) {
                    LoginActivity loginActivity = this.host;
                    String switchType;
                    if (LoginActivity.access$8500(loginActivity)) {
                        switchType = "cp_change_account";
                    } else {
                        switchType = "sdk_change_account";
                    }
                    LoginActivity.access$6900(loginActivity, AwemeLoginFragment.newInstance(false, switchType));
                } else {
                    LoginActivity.access$6900(this.host, new LoginErrorFragment());
                }
                return;
            default:
                return;
        }
    }

    /**
     * This forwards to the activity's private handleAutoLoginResult through access$6800.
     */
    final void handleAutoLoginResult(UserInfoData userInfo, Resource<LoginResponse> resource) {
        if (PatchProxy.proxy(new Object[]{userInfo, resource}, this, changeQuickRedirect, false,
                "a191a208df2159195118cef7cf48b827") != null) {
            return;
        }
        LoginActivity.access$6800(this.host, userInfo, resource);
    }
}
