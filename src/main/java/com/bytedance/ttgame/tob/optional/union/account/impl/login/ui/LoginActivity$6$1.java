/*
 * Observes the login view model's bind live data for one auto-login attempt. It holds the user
 * record chosen for that attempt, so every Resource update, LOADING included, is passed on with
 * that record. The path runs through LoginActivity$6 to LoginActivity.handleAutoLoginResult.
 */
package com.bytedance.ttgame.tob.optional.union.account.impl.login.ui;

import com.bytedance.ttgame.tob.common.host.framework.network.Resource;
import com.bytedance.ttgame.tob.optional.union.base.db.entity.UserInfoData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import jaldalix.android.arch.lifecycle.Observer;
import jaldalix.optional.union.LoginResponse;

public class LoginActivity$6$1 implements Observer<Resource<LoginResponse>> {
    public static ChangeQuickRedirect changeQuickRedirect;
    final LoginActivity$6 outer;
    /**
     * This is element 0 of the host's userInfoList, the record that LoginActivity$6 picked for
     * auto login.
     */
    final UserInfoData userInfo;

    LoginActivity$6$1(LoginActivity$6 outer, UserInfoData userInfo) {
        this.outer = outer;
        this.userInfo = userInfo;
    }

    @Override
    public void onChanged(Resource<LoginResponse> resource) {
        if (PatchProxy.proxy(new Object[]{resource}, this, changeQuickRedirect, false, "8da9a0c99655d21db15f08bf4680c9a7") != null) {
            return;
        }
        handleResource((Resource) ZeusTransformUtils.preCheckCast(resource, Resource.class, "jaldalix.plugin.union"));
    }

    public void handleResource(Resource<LoginResponse> resource) {
        if (PatchProxy.proxy(new Object[]{resource}, this, changeQuickRedirect, false, "6bde962ab56c0167cdadd9dda3d57af7") != null) {
            return;
        }
        // The path is LoginActivity$6.access$4700, then the outer handleAutoLoginResult, then the
        // activity's private handleAutoLoginResult through access$6800.
        LoginActivity$6.access$4700(this.outer, this.userInfo, resource);
    }
}
