package jaldalix.optional.union;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.ttgame.tob.common.host.framework.util.CustomToast;
import com.bytedance.ttgame.tob.optional.union.account.impl.login.viewmodel.LoginViewModel;
import com.volcengine.zeus.transform.HostPartUtils;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import jaldalix.android.arch.lifecycle.ViewModelProviders;
import jaldalix.android.support.v4.app.Fragment;
import jaldalix.android.support.v4.app.FragmentActivity;
import jaldalix.plugin.union.R;

/**
 * Device upgrade: the guest (device) account is upgraded by binding a phone number. The page asks
 * for the number (11 characters) and the agreement; Next opens the SMS code page
 * (MobileVerificationCodeLoginFragment) for that number, whose login result goes to the login
 * activity as usual.
 * <p>
 * Arguments: "device_upgrade_scene" (why the upgrade is asked for; -1 when the caller gave none),
 * "enter_from" (the entry, passed on as the code page's source) and "force_not_close" (true: the
 * upgrade cannot be skipped, so close is hidden and back is blocked). Otherwise close and back
 * end the login with the cancel result (-100030).
 */
public class DeviceUpgradeFragment extends NavigationFragment implements View.OnClickListener, BackInterceptor {

    public static final String KEY_SCENE = "device_upgrade_scene";
    public static final String KEY_ENTER_FROM = "enter_from";
    public static final String KEY_FORCE_NOT_CLOSE = "force_not_close";

    private static final int PHONE_NUMBER_LENGTH = 11;
    private static final int LOGIN_WAY_PHONE = 2;

    private int scene = -1;
    private String enterFrom = "other";
    private boolean forceNotClose = false;

    private EditText phoneEdit;
    private ImageView clearButton;
    private Button nextButton;
    private CheckBox agreeCheckBox;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            scene = args.getInt(KEY_SCENE, -1);
            String from = args.getString(KEY_ENTER_FROM);
            if (!TextUtils.isEmpty(from)) {
                enterFrom = from;
            }
            forceNotClose = args.getBoolean(KEY_FORCE_NOT_CLOSE, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return ZeusTransformUtils.inflate(inflater, ZeusTransformUtils.mapRes(R.layout.fragment_device_upgrade,
                "layout", "fragment_device_upgrade"), container, false, "jaldalix.plugin.union");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The upgrade page is the first page of its flow, so there is nothing to go back to.
        findView(view, R.id.img_back, "img_back").setVisibility(View.GONE);

        ImageView closeButton = (ImageView) findView(view, R.id.img_close, "img_close");
        closeButton.setOnClickListener(this);
        if (forceNotClose) {
            closeButton.setVisibility(View.GONE);
            BackController host = LoginUtils.getLoginHost(this);
            if (host != null) {
                host.disableBack();
            }
        } else {
            closeButton.setVisibility(View.VISIBLE);
        }

        TextView tipsText = (TextView) findView(view, R.id.tv_tips, "tv_tips");
        tipsText.setText(tipForScene(scene));
        tipsText.setVisibility(View.VISIBLE);

        nextButton = (Button) findView(view, R.id.btn_next_step, "btn_next_step");
        nextButton.setOnClickListener(this);
        nextButton.setEnabled(false);
        clearButton = (ImageView) findView(view, R.id.img_clear, "img_clear");
        clearButton.setOnClickListener(this);
        phoneEdit = (EditText) findView(view, R.id.et_phone_number, "et_phone_number");
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                nextButton.setEnabled(text.trim().length() == PHONE_NUMBER_LENGTH);
                clearButton.setVisibility(TextUtils.isEmpty(text.trim()) ? View.GONE : View.VISIBLE);
            }
        });

        agreeCheckBox = (CheckBox) findView(view, R.id.cb_agree_protocol, "cb_agree_protocol");
        agreeCheckBox.setChecked(AccountLoginHelper.isCustomLoginEnabled());
        AccountLoginHelper.expandTouchArea(agreeCheckBox);
        TextView protocolText = (TextView) findView(view, R.id.tv_content_protocol, "tv_content_protocol");
        AccountLoginHelper.setupAgreementLinks(HostPartUtils.getFragmentActivity(this, "jaldalix.plugin.union"),
                protocolText, agreeCheckBox);
    }

    /**
     * The tip that explains why the upgrade is asked for. The resources hold one upgrade tip (the
     * stand-alone pay one), so every scene shows it.
     */
    private String tipForScene(int scene) {
        return ZeusTransformUtils.getResources(this, "jaldalix.plugin.union").getString(
                ZeusTransformUtils.mapRes(R.string.union_sdk_device_upgrade_tips_scene_pay_stand_alone, "string",
                        "union_sdk_device_upgrade_tips_scene_pay_stand_alone"));
    }

    private static View findView(View root, int id, String name) {
        return root.findViewById(ZeusTransformUtils.mapRes(id, "id", name));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ZeusTransformUtils.mapRes(R.id.img_close, "id", "img_close")) {
            cancelLogin();
        } else if (id == ZeusTransformUtils.mapRes(R.id.img_clear, "id", "img_clear")) {
            phoneEdit.setText("");
        } else if (id == ZeusTransformUtils.mapRes(R.id.btn_next_step, "id", "btn_next_step")) {
            if (!agreeCheckBox.isChecked()) {
                Context context = (Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(
                        v.getContext(), "jaldalix.plugin.union"), Context.class, "jaldalix.plugin.union");
                CustomToast.showToast(context, ZeusTransformUtils.getResources(context, "jaldalix.plugin.union")
                        .getString(ZeusTransformUtils.mapRes(R.string.union_sdk_agree_agreement_tip, "string",
                                "union_sdk_agree_agreement_tip")));
                return;
            }
            openCodePage();
        }
    }

    private void openCodePage() {
        Activity activity = HostPartUtils.getFragmentActivity(this, "jaldalix.plugin.union");
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("phone", phoneEdit.getText().toString().trim());
        bundle.putInt("login_way", LOGIN_WAY_PHONE);
        bundle.putString("login_previous_source", enterFrom);
        Fragment fragment = new MobileVerificationCodeLoginFragment();
        fragment.setArguments(bundle);
        getNavController().navigate(fragment, "DeviceUpgradeVerifyFragment");
    }

    /**
     * Ends the login as cancelled: the login activity posts the -100030 result to the caller and
     * closes.
     */
    private void cancelLogin() {
        FragmentActivity activity = HostPartUtils.getFragmentActivity(this, "jaldalix.plugin.union");
        if (activity != null && !activity.isFinishing()) {
            LoginUtils.cancelLogin(activity);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        BackController host = LoginUtils.getLoginHost(this);
        if (host != null) {
            host.addBackInterceptor(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        BackController host = LoginUtils.getLoginHost(this);
        if (host != null) {
            host.removeBackInterceptor(this);
        }
    }

    /** Back never leaves the page on its own: it is blocked when forced, else it cancels the login. */
    @Override
    public boolean shouldInterceptBack() {
        if (!forceNotClose) {
            cancelLogin();
        }
        return true;
    }

    public static String _GET_PLUGIN_PKG() {
        return "jaldalix.plugin.union";
    }
}
