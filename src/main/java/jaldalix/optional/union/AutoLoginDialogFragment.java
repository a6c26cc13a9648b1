/*
 * Shows a welcome dialog for automatic sign-in as a previously signed-in user, with a button to
 * switch to another account instead. onCreate reads the serialized user from the arguments, stores
 * login type "0" in UnionCoreData and reports that the window and the change-account option were
 * shown. onCreateView and onViewCreated bind the icon and the welcome text, falling back to a
 * default icon and an empty name when no user was passed. Between onResume and onPause the
 * fragment is registered as a back interceptor on the login host, so a back press runs the same
 * switchAccount path as the button; switchAccount reports the cancellation, clears the stored user
 * and hands control to LoginActivity.
 */
package jaldalix.optional.union;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.ttgame.tob.optional.union.account.impl.login.ui.LoginActivity;
import com.bytedance.ttgame.tob.optional.union.base.db.entity.UserInfoData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.fragment.ZeusFragmentV4;
import com.volcengine.zeus.transform.HostPartUtils;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import jaldalix.android.support.v4.app.FragmentActivity;
import jaldalix.plugin.union.R;

public class AutoLoginDialogFragment extends ZeusFragmentV4 implements View.OnClickListener, BackInterceptor {

    /**
     * Every overridable method first asks PatchProxy whether a patch replaces it; a non-null
     * result means the patched body already ran, so the method returns early (or returns that
     * result) without running the code below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set only in onCreate from the "user_info" argument and left null when there are no
     * arguments; each later reader falls back to 0 or an empty string in that case.
     */
    private UserInfoData userInfo;
    private ImageView iconView;
    private TextView welcomeText;
    private Button changeAccountButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "8621696c8f017aad2bd9b2f8d468aa41") != null) {
            return;
        }
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            userInfo = (UserInfoData) ZeusTransformUtils.preCheckCast(arguments.getSerializable("user_info"), UserInfoData.class, "jaldalix.plugin.union");
        }

        UnionCoreData.getInstance().setLoginType(String.valueOf(0));

        // The reports need concrete ids, so a missing user or open id becomes ttUserId 0 and ""
        // rather than causing a NullPointerException.
        long ttUserId = userInfo != null ? userInfo.ttUserId : 0L;
        String sdkOpenId = userInfo != null && userInfo.sdkOpenId != null ? userInfo.sdkOpenId : "";

        AccountEventReporter.reportLoginWindow(false, 0, 0, ttUserId, sdkOpenId, "auto_login");
        AccountEventReporter.reportChangeAccountShow(Long.valueOf(ttUserId), sdkOpenId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "4f3ea61806cf6cc522073509a2cdfd4c");
        if (result != null) {
            return (View) result.result;
        }
        View view = ZeusTransformUtils.inflate(inflater, ZeusTransformUtils.mapRes(R.layout.dialog_auto_login, "layout", "dialog_auto_login"), container, false, "jaldalix.plugin.union");
        iconView = (ImageView) ZeusTransformUtils.preCheckCast(view.findViewById(ZeusTransformUtils.mapRes(R.id.iv_icon, "id", "iv_icon")), ImageView.class, "jaldalix.plugin.union");
        welcomeText = (TextView) ZeusTransformUtils.preCheckCast(view.findViewById(ZeusTransformUtils.mapRes(R.id.tv_text, "id", "tv_text")), TextView.class, "jaldalix.plugin.union");
        changeAccountButton = (Button) ZeusTransformUtils.preCheckCast(view.findViewById(ZeusTransformUtils.mapRes(R.id.bt_change_account, "id", "bt_change_account")), Button.class, "jaldalix.plugin.union");
        // Only the change-account button gets a listener; onClick still checks the id before
        // acting.
        changeAccountButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "e95d4573ce1a6b855e4ed2b7eb1d5228") != null) {
            return;
        }
        // The context is null once the fragment is detached, and then neither the icon nor the
        // text is filled.
        Context context = (Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(getContext(), "jaldalix.plugin.union"), Context.class, "jaldalix.plugin.union");
        if (context != null) {
            Drawable icon;
            String welcomeBack;
            if (userInfo != null) {
                // When the second element of the display pair is non-null it replaces the stored
                // nickname as the name in the welcome string.
                Pair displayInfo = AccountRepository.INSTANCE.getUserDisplay(userInfo.userId);
                icon = LoginIconHelper.getIcon(context, userInfo.loginType);
                if (displayInfo.second != null) {
                    welcomeBack = context.getString(ZeusTransformUtils.mapRes(R.string.union_sdk_welcome_back, "string", "union_sdk_welcome_back"), displayInfo.second);
                } else {
                    welcomeBack = context.getString(ZeusTransformUtils.mapRes(R.string.union_sdk_welcome_back, "string", "union_sdk_welcome_back"), userInfo.nickname);
                }
            } else {
                icon = LoginIconHelper.getDefaultIcon(context);
                // With no user the format argument is "", so the welcome string is shown without a
                // name.
                welcomeBack = ZeusTransformUtils.getResources(this, "jaldalix.plugin.union").getString(ZeusTransformUtils.mapRes(R.string.union_sdk_welcome_back, "string", "union_sdk_welcome_back"), "");
            }
            welcomeText.setText(welcomeBack);
            iconView.setImageDrawable(icon);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (PatchProxy.proxy(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "ef108401cca8af931a57c44f52e4df39") != null) {
            return;
        }
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            // Hiding the fragment dims the host window by half, the same step switchAccount takes
            // after handing over.
            dimWindow();
        }
    }

    private void dimWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "aa4cc3a6f88efe63c0c65e35e1ba1366") != null) {
            return;
        }
        FragmentActivity activity = HostPartUtils.getFragmentActivity(this, "jaldalix.plugin.union");
        if (activity != null && !activity.isFinishing()) {
            Window window = activity.getWindow();
            if (window != null) {
                window.setDimAmount(0.5f);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, "3f11c5cb8a62a26cc564f9fbd72ba6b4") != null) {
            return;
        }
        if (v.getId() == ZeusTransformUtils.mapRes(R.id.bt_change_account, "id", "bt_change_account")) {
            switchAccount();
        }
    }

    private void switchAccount() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "81e615c645bda2d4de9c3cc8f1d3fc69") != null) {
            return;
        }
        // The activity is looked up before the shared user state is reset so the handover below
        // still has it.
        FragmentActivity activity = HostPartUtils.getFragmentActivity(this, "jaldalix.plugin.union");

        long ttUserId = userInfo != null ? userInfo.ttUserId : 0L;
        String sdkOpenId = userInfo != null && userInfo.sdkOpenId != null ? userInfo.sdkOpenId : "";
        AccountEventReporter.reportChangeAccountClick(Long.valueOf(ttUserId), sdkOpenId);

        // The current user is reported as logged out before the reset, while its ids are still
        // available.
        AccountEventReporter.reportLogout(ttUserId, "", sdkOpenId, 1, 3, 1, true, 0, "", "click");

        // The pending auto-login is closed as a failed result with code -100030 and the message
        // "user cancel auto login".
        AccountEventReporter.reportLoginResult(UnionCoreData.getInstance().getPendingFlag(), false,
                String.valueOf(0), false, Long.valueOf(ttUserId),
                sdkOpenId,
                -100030, "user cancel auto login");

        // Shared user data and the analytics user are cleared before LoginActivity switches, so
        // the next login does not start with the old identity.
        UnionCoreData.getInstance().resetUserInfo();
        AppLogUtils.setUser(0L, "");

        if (activity != null && !activity.isFinishing()) {
            // The cast expects the host activity to be LoginActivity; the switch and dimming are
            // skipped when the activity is gone or finishing.
            LoginActivity loginActivity = (LoginActivity) ZeusTransformUtils.preCheckCast(activity, LoginActivity.class, "jaldalix.plugin.union");
            loginActivity.switchAccount();
            dimWindow();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "0794f015edec72fc99b3ab2c481190e2") != null) {
            return;
        }
        super.onResume();
        // Registration is paired with unregistration in onPause, so back presses are only
        // intercepted while this dialog is in the foreground.
        registerAutoLogin();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f9b7adf680f83b75e89fdd4088b8f198") != null) {
            return;
        }
        super.onPause();
        unregisterAutoLogin();
    }

    private void registerAutoLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "5981a6b67958b24770880c44900fa3ac") != null) {
            return;
        }
        BackController manager =
                LoginUtils.getLoginHost(this);

        if (manager != null) {
            manager.addBackInterceptor(this);
        }
    }

    private void unregisterAutoLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "2af7a0bb60f869f34ff12b7d64adda58") != null) {
            return;
        }
        BackController manager =
                LoginUtils.getLoginHost(this);

        if (manager != null) {
            manager.removeBackInterceptor(this);
        }
    }

    /**
     * Unless patched, this always consumes the back press and treats it as a request to switch
     * accounts.
     */
    @Override
    public boolean shouldInterceptBack() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "7a7d3fd9c65870d6175772875969cef6");
        if (result != null) {
            return (Boolean) result.result;
        }
        switchAccount();
        return true;
    }

    /**
     * Returns the plugin package name that the transform calls in this class pass as their last
     * argument.
     */
    public static String _GET_PLUGIN_PKG() {
        return "jaldalix.plugin.union";
    }
}
