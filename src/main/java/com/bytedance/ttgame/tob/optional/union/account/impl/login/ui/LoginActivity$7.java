/*
 * Listens to the bind-device tips dialog opened by showBindDeviceDialog. Both buttons first call
 * the host's onNavigateBack. Confirm then sets the bind-device view model's input to 2. Cancel
 * asks the login view model for a login with arguments 0 and 2, whose results come back through
 * the observers wired in onCreate.
 */
package com.bytedance.ttgame.tob.optional.union.account.impl.login.ui;

import com.bytedance.ttgame.tob.optional.union.account.impl.login.ui.dialog.TipsAuthBindDeviceDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.volcengine.zeus.transform.ZeusTransformUtils;

public class LoginActivity$7 implements TipsAuthBindDeviceDialog.Listener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final LoginActivity host;

    LoginActivity$7(LoginActivity host) {
        this.host = (LoginActivity) ZeusTransformUtils.wrapperContextForParams(host, LoginActivity.class,
                "jaldalix.plugin.union");
    }

    @Override
    public void onConfirm() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "3d035a7198932d407305dcb3d1bc969c") != null) {
            return;
        }
        this.host.onNavigateBack();
        // The bind-device view model is created in onCreate, so it exists by the time the dialog
        // can be confirmed.
        LoginActivity.access$8900(this.host).setInputValue(2);
    }

    @Override
    public void onCancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "95d7b41b2a3f7f2fff2de1df159b3ade") != null) {
            return;
        }
        this.host.onNavigateBack();
        LoginActivity.access$8700(this.host).requestLogin(0, 2);
    }
}
