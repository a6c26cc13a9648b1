/*
 * Observes the bind-device view model's result stream. Each non-null Resource goes to
 * ResourceHandler.handleLoginResource together with the host activity, its pendingUserId and the
 * constant 2. onChanged only casts the value and passes it to handleResource.
 */
package com.bytedance.ttgame.tob.optional.union.account.impl.login.ui;

import com.bytedance.ttgame.tob.common.host.framework.network.Resource;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import jaldalix.android.arch.lifecycle.Observer;
import jaldalix.optional.union.LoginResponse;
import jaldalix.optional.union.ResourceHandler;

public class LoginActivity$2 implements Observer<Resource<LoginResponse>> {
    public static ChangeQuickRedirect changeQuickRedirect;
    final LoginActivity host;

    LoginActivity$2(LoginActivity host) {
        this.host = (LoginActivity) ZeusTransformUtils.wrapperContextForParams(host, LoginActivity.class,
                "jaldalix.plugin.union");
    }

    @Override
    public void onChanged(Resource<LoginResponse> resource) {
        if (PatchProxy.proxy(new Object[]{resource}, this, changeQuickRedirect, false, "d435f25d39b8dfde31aaef27943be597") != null) {
            return;
        }
        handleResource((Resource) ZeusTransformUtils.preCheckCast(resource, Resource.class, "jaldalix.plugin.union"));
    }

    public void handleResource(Resource<LoginResponse> resource) {
        if (PatchProxy.proxy(new Object[]{resource}, this, changeQuickRedirect, false, "96ba8e20aa2959389d689d4e7e945d91") != null) {
            return;
        }
        // A null resource is ignored, so onNavigateForward is not called for it.
        if (resource != null) {
            // Any status other than LOADING means the request has finished, so the host's
            // onNavigateForward runs before the resource is handed on.
            if (resource.status != Resource.Status.LOADING) {
                this.host.onNavigateForward();
            }
            LoginActivity activity = this.host;
            // pendingUserId is the ttUserId that showBindDeviceDialog stored when a response asked
            // for rebinding; it stays 0 if no such dialog was shown.
            ResourceHandler.handleLoginResource(resource, activity, LoginActivity.access$7400(activity), 2);
        }
    }
}
