/*
 * Runs the phone-number entry screen of the login navigation stack, from which the user moves on
 * to a verification-code screen. onCreateView inflates the layout, shows the bundled logo and then
 * loads a remote one, and reads an optional "hint"; onViewCreated wires the close, back, clear and
 * next buttons, a text watcher, the agreement checkbox and an observer on the activity's
 * LoginViewModel. Two paths lead into proceedToVerify: pressing next with the checkbox ticked, or
 * the view model posting true. proceedToVerify passes the trimmed number and login_way 2 to
 * MobileVerificationCodeLoginFragment through the navigation controller. The back arrow appears
 * only for social login; otherwise the host's back handling is disabled.
 */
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
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.ttgame.tob.common.host.framework.util.CustomToast;
import com.bytedance.ttgame.tob.optional.union.account.impl.login.viewmodel.LoginViewModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.transform.HostPartUtils;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import jaldalix.android.arch.lifecycle.Observer;
import jaldalix.android.arch.lifecycle.ViewModelProviders;
import jaldalix.plugin.union.R;

public class PhoneLoginFragment extends NavigationFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * A non-null PatchProxy result means a patch replaced the method body, so each method returns
     * at once without running its own code.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Optional text from the "hint" argument; when non-empty it replaces the default tip in
     * tipsText.
     */
    private String hint;
    private EditText phoneEdit;
    private ImageView backButton;
    private ImageView closeButton;
    private ImageView clearButton;
    private CheckBox agreeCheckBox;
    private TextView protocolText;
    private TextView tipsText;
    private ImageView logoView;

    private Button nextButton;


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "d8ce3838cceaf14cab01ea062fcbd9e0");
        if (result != null) {
            return (View) result.result;
        }
        View view = ZeusTransformUtils.inflate(inflater, ZeusTransformUtils.mapRes(R.layout.fragment_device_upgrade, "layout", "fragment_device_upgrade"), container, false, "jaldalix.plugin.union");

        logoView = (ImageView) ZeusTransformUtils.preCheckCast(view.findViewById(ZeusTransformUtils.mapRes(R.id.img_logo, "id", "img_logo")), ImageView.class, "jaldalix.plugin.union");
        // The bundled logo is shown at once, and ImageLoader then tries the cloud-configured URL
        // with the same drawable as its fallback.
        logoView.setImageResource(ZeusTransformUtils.mapRes(R.drawable.logo, "drawable", "logo"));
        ImageLoader.load(HostPartUtils.getFragmentActivity(this, "jaldalix.plugin.union"), logoView, CloudValueManager.getInstance().getLogoUrl(), ZeusTransformUtils.mapRes(R.drawable.logo, "drawable", "logo"));


        Bundle args = getArguments();
        if (args != null) {
            // Read in onCreateView so the value is already set when onViewCreated fills tipsText.
            hint = args.getString("hint");
        }

        return view;
    }

    @Override
    public void onViewCreated(View view,
                              Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "20e941d4dbbb7ab80bf06131d7515d79") != null) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        closeButton = (ImageView) ZeusTransformUtils.preCheckCast(view.findViewById(ZeusTransformUtils.mapRes(R.id.img_close, "id", "img_close")), ImageView.class, "jaldalix.plugin.union");
        closeButton.setOnClickListener(this); //onClick方法
        // The close button is shown only in one-key login, where clicking it finishes the whole
        // activity.
        if (LoginUtils.isOneKeyLogin()) { //是否是OneKeyLogin
            closeButton.setVisibility(View.VISIBLE);
        } else {
            closeButton.setVisibility(View.GONE);
        }

        backButton = (ImageView) ZeusTransformUtils.preCheckCast(view.findViewById(ZeusTransformUtils.mapRes(R.id.img_back, "id", "img_back")), ImageView.class, "jaldalix.plugin.union");
        backButton.setOnClickListener(this);
        // Without social login there is no earlier screen to return to, so the arrow is hidden and
        // back is disabled on the login host.
        if (LoginUtils.isSocialLogin()) {
            backButton.setVisibility(View.VISIBLE);
        } else {
            backButton.setVisibility(View.GONE);

            BackController manager =
                    LoginUtils.getLoginHost(this);

            if (manager != null) {
                manager.disableBack();
            }
        }

        nextButton = (Button) ZeusTransformUtils.preCheckCast(view.findViewById(ZeusTransformUtils.mapRes(R.id.btn_next_step, "id", "btn_next_step")), Button.class, "jaldalix.plugin.union");
        clearButton = (ImageView) ZeusTransformUtils.preCheckCast(view.findViewById(ZeusTransformUtils.mapRes(R.id.img_clear, "id", "img_clear")), ImageView.class, "jaldalix.plugin.union");
        clearButton.setOnClickListener(this);


        phoneEdit = (EditText) ZeusTransformUtils.preCheckCast(view.findViewById(ZeusTransformUtils.mapRes(R.id.et_phone_number, "id", "et_phone_number")), EditText.class, "jaldalix.plugin.union");
        tipsText = (TextView) ZeusTransformUtils.preCheckCast(view.findViewById(ZeusTransformUtils.mapRes(R.id.tv_tips, "id", "tv_tips")), TextView.class, "jaldalix.plugin.union");
        phoneEdit.addTextChangedListener(new TextWatcher() {


            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(count), new Integer(after)}, this, changeQuickRedirect, false, "8f55b9a088eac500568bfa72e589cc3e") != null) {
                    return;
                }
                CharSequence sequence = (CharSequence) ZeusTransformUtils.wrapperContextForParams(s, CharSequence.class, "jaldalix.plugin.union");

            }



            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, "4d8e76e444205d1c5f80acce48c3bd56") != null) {
                    return;
                }
                CharSequence sequence = (CharSequence) ZeusTransformUtils.wrapperContextForParams(s, CharSequence.class, "jaldalix.plugin.union");

            }



            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, "29a2cf09219a3039f9f1f726eab2c801") != null) {
                    return;
                }
                Editable editable = s;
                editable = (Editable) ZeusTransformUtils.wrapperContextForParams(editable, Editable.class, "jaldalix.plugin.union");



                // Next is enabled only at exactly 11 characters of raw text: 11 digits enable it,
                // 10 or 12 disable it, and spaces count toward the length.
                if (editable.toString().length() == 11) {
                    nextButton.setEnabled(true);
                } else {
                    nextButton.setEnabled(false);
                }

                // The clear icon is hidden when the field is empty or holds only whitespace.
                if (TextUtils.isEmpty(editable.toString().trim())) {
                    clearButton.setVisibility(View.GONE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                }
            }

        });
        nextButton.setOnClickListener(this);


        agreeCheckBox = (CheckBox) ZeusTransformUtils.preCheckCast(view.findViewById(ZeusTransformUtils.mapRes(R.id.cb_agree_protocol, "id", "cb_agree_protocol")), CheckBox.class, "jaldalix.plugin.union");

        // Runs after agreeCheckBox is bound, which it requires, and before the change listener is
        // attached, so its initial setChecked is not logged by onCheckedChanged.
        observeAgreeState();

        AccountLoginHelper.expandTouchArea(agreeCheckBox);

        agreeCheckBox.setOnCheckedChangeListener(this);

        protocolText = (TextView) ZeusTransformUtils.preCheckCast(view.findViewById(ZeusTransformUtils.mapRes(R.id.tv_content_protocol, "id", "tv_content_protocol")), TextView.class, "jaldalix.plugin.union");


        // Sets up the agreement links in the protocol text together with the checkbox they belong
        // to.
        AccountLoginHelper.setupAgreementLinks(HostPartUtils.getFragmentActivity(this, "jaldalix.plugin.union"), protocolText, agreeCheckBox);


        tipsText.setVisibility(View.VISIBLE);

        // An empty or missing hint falls back to the default standalone-pay tip.
        if (!TextUtils.isEmpty(hint)) {
            tipsText.setText(hint);
        } else {
            tipsText.setText(ZeusTransformUtils.mapRes(R.string.union_sdk_device_upgrade_tips_scene_pay_stand_alone, "string", "union_sdk_device_upgrade_tips_scene_pay_stand_alone"));
        }


        tipsText.setTextColor(ZeusTransformUtils.getResources(this, "jaldalix.plugin.union").getColor(ZeusTransformUtils.mapRes(R.color.gsdk_account_color_999, "color", "gsdk_account_color_999")));


    }

    @Override
    public void onClick(View v) {

        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, "d4fa0b62a8a21a1dbf6cefbc49ce4ed1") != null) {
            return;
        }


        int viewId = v.getId();
        if (viewId == ZeusTransformUtils.mapRes(R.id.img_back, "id", "img_back")) {
            // Back pops this screen off the navigation stack rather than finishing the activity.
            getNavController().popBackStack();
        } else if (viewId == ZeusTransformUtils.mapRes(R.id.btn_next_step, "id", "btn_next_step")) {

            // Without agreement a toast built from the UnionCoreData context is shown and
            // navigation stops.
            if (!agreeCheckBox.isChecked()) {
                Context context = (Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(UnionCoreData.getInstance().getContext(), "jaldalix.plugin.union"), Context.class, "jaldalix.plugin.union");
                CustomToast.showToast(context, ZeusTransformUtils.getResources(context, "jaldalix.plugin.union").getString(ZeusTransformUtils.mapRes(R.string.union_sdk_agree_agreement_tip, "string", "union_sdk_agree_agreement_tip")));
                return;
            }
            proceedToVerify();
        } else if (viewId == ZeusTransformUtils.mapRes(R.id.img_close, "id", "img_close")) {
            if (HostPartUtils.getFragmentActivity(this, "jaldalix.plugin.union") != null && !HostPartUtils.getFragmentActivity(this, "jaldalix.plugin.union").isFinishing()) {
                HostPartUtils.getFragmentActivity(this, "jaldalix.plugin.union").finish();
            }
        } else if (viewId == ZeusTransformUtils.mapRes(R.id.img_clear, "id", "img_clear")) {
            // Clearing fires afterTextChanged, which disables next and hides the clear icon again.
            phoneEdit.setText("");
        }


    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "933c8237f0c00c075a9d2b32ce42cb02") != null) {
            return;
        }

        // Logs every change to the checkbox, including programmatic ones made by applyAgreeState
        // after the listener is attached.
        EventLogger.log("Login", "key_cb_agree_protocol", String.valueOf(isChecked));

    }

    private void observeAgreeState() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "51a7aad7f380e685d710d78d09cf1004") != null) {
            return;
        }



        // Does nothing when there is no host activity or the checkbox is not yet bound.
        if (HostPartUtils.getFragmentActivity(this, "jaldalix.plugin.union") != null && agreeCheckBox != null) {
            // The checkbox starts in the state given by isCustomLoginEnabled.
            agreeCheckBox.setChecked(AccountLoginHelper.isCustomLoginEnabled());

            // The view model is scoped to the activity, so an event posted by another fragment of
            // the same activity reaches this observer.
            LoginViewModel loginViewModel = (LoginViewModel) ZeusTransformUtils.preCheckCast(ViewModelProviders.of(HostPartUtils.getFragmentActivity(this, "jaldalix.plugin.union")).get(LoginViewModel.class), LoginViewModel.class, "jaldalix.plugin.union");
            // Observing with this fragment as lifecycle owner delivers events only while the
            // fragment is active.
            loginViewModel.getBoolEvent().observe(this, new Observer<Boolean>() {


                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onChanged(Boolean agreed) {
                    if (PatchProxy.proxy(new Object[]{agreed}, this, changeQuickRedirect, false, "08d80073b5245c40977820dac1356473") != null) {
                        return;
                    }
                    applyAgreeState((Boolean) ZeusTransformUtils.preCheckCast(agreed, Boolean.class, "jaldalix.plugin.union"));

                }

                public void applyAgreeState(Boolean agreed) {

                    if (PatchProxy.proxy(new Object[]{agreed}, this, changeQuickRedirect, false, "ddd73eebf24784d95f555a34af531b85") != null) {
                        return;
                    }
                    // A null event counts as false; true both ticks the box and navigates at once,
                    // without a press on next, using whatever text the field holds.
                    boolean isChecked = agreed != null ? agreed : false;
                    agreeCheckBox.setChecked(isChecked);
                    if (isChecked) {
                        proceedToVerify();
                    }
                }
            });
        }
    }


    private void proceedToVerify() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "72575b3668c06bcac0e78ee730ec22d5") != null) {
            return;
        }


        // The login request is reported before the activity check, so it is sent even when
        // navigation is then skipped.
        AccountEventReporter.reportLoginRequest(true, 2, Long.valueOf(0L), "", "direct_join");
        Activity activity = HostPartUtils.getFragmentActivity(this, "jaldalix.plugin.union");
        if (activity != null && !activity.isFinishing()) {
            // phoneEdit is null only before onViewCreated has run, in which case nothing is
            // navigated.
            if (phoneEdit != null) {
                String phoneNumber = phoneEdit.getText().toString().trim();


                Bundle bundle = new Bundle();
                bundle.putString("phone", phoneNumber);
                // login_way 2 matches the value reported in the login request above.
                bundle.putInt("login_way", 2);

                MobileVerificationCodeLoginFragment phoneLoginVerifyFragment = new MobileVerificationCodeLoginFragment();
                phoneLoginVerifyFragment.setArguments(bundle);

                // The verification fragment is pushed under the tag
                // "StandAlonePhoneLoginVerifyFragment", so back from it returns to this screen.
                getNavController().navigate(phoneLoginVerifyFragment, "StandAlonePhoneLoginVerifyFragment");
            }
        }
    }
}
