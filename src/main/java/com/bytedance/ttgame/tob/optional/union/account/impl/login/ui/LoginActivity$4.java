/*
 * Observes the login view model's login live data. Each non-null Resource goes to
 * ResourceHandler.handleResource with the host, its pendingUserId and the constant 2. It matches
 * LoginActivity$2 except for the stream it watches and the ResourceHandler method it calls.
 */
package com.bytedance.ttgame.tob.optional.union.account.impl.login.ui;

import com.bytedance.ttgame.tob.common.host.framework.network.Resource;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import jaldalix.android.arch.lifecycle.Observer;
import jaldalix.optional.union.LoginResponse;
import jaldalix.optional.union.ResourceHandler;

public class LoginActivity$4 implements Observer<Resource<LoginResponse>> {
    public static ChangeQuickRedirect changeQuickRedirect;
    final LoginActivity host;

    LoginActivity$4(LoginActivity host) {
        this.host = (LoginActivity) ZeusTransformUtils.wrapperContextForParams(host, LoginActivity.class,
                "jaldalix.plugin.union");
    }

    @Override
    public void onChanged(Resource<LoginResponse> resource) {
        if (PatchProxy.proxy(new Object[]{resource}, this, changeQuickRedirect, false, "bf692dfbff3e17f9a60231d8bae469a3") != null) {
            return;
        }
        handleResource((Resource) ZeusTransformUtils.preCheckCast(resource, Resource.class, "jaldalix.plugin.union"));
    }

    public void handleResource(Resource<LoginResponse> resource) {
        if (PatchProxy.proxy(new Object[]{resource}, this, changeQuickRedirect, false, "0e3f1eef631ca10f90403f21da16f909") != null) {
            return;
        }
        // A null resource is dropped without any navigation.
        if (resource != null) {
            // onNavigateForward runs only once the request has left LOADING, so it does not run
            // twice for one request.
            if (resource.status != Resource.Status.LOADING) {
                this.host.onNavigateForward();
            }
            LoginActivity activity = this.host;
            // pendingUserId is 0 unless showBindDeviceDialog has stored a user id.
            ResourceHandler.handleResource(resource, activity, LoginActivity.access$7400(activity), 2);
        }
    }
}
