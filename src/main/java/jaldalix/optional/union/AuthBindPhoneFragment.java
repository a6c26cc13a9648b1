/*
 * Shows a screen where the user types an 11-character phone number to bind during login, then
 * opens a verification-code screen through the navigation controller. The profile key, login way
 * and previous source read in onCreate are passed on to that screen. The text watcher makes the
 * next button clickable only at exactly 11 characters and shows the clear icon when there is text.
 * The back icon and an intercepted back press both go through cancelBind, which pops this screen
 * and reports a cancelled bind. The close icon posts a cancel result to the activity's
 * LoginViewModel. The fragment is a back interceptor from onResume until onPause or cancelBind.
 */
package jaldalix.optional.union;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.bytedance.ttgame.tob.common.host.framework.util.CustomToast;
import com.bytedance.ttgame.tob.optional.union.account.impl.login.viewmodel.LoginViewModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.transform.HostPartUtils;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import jaldalix.android.arch.lifecycle.ViewModelProviders;
import jaldalix.android.support.v4.app.Fragment;
import jaldalix.plugin.union.R;

public class AuthBindPhoneFragment extends NavigationFragment implements View.OnClickListener, BackInterceptor {
    /**
     * Read by every PatchProxy.proxy call in this class; whenever that call returns a non-null
     * result, the method returns at once and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String profileKey;
    private int loginWay;
    /**
     * Overwritten on each getPhoneSuffix call; it holds the last four characters only when the
     * trimmed input is exactly 11 characters long, and is empty otherwise.
     */
    private String phoneSuffix = "";
    private String previousSource;

    private ImageView logoView;
    private ImageView closeButton;
    private ImageView backButton;
    private ImageView clearButton;
    private EditText phoneInput;
    private Button nextButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "21bf72bc475d34d72878fd6125a3aef6") != null) {
            return;
        }
        super.onCreate(savedInstanceState);
        // With no arguments the fields keep their defaults: the profile key and previous source
        // stay null and the login way is 0.
        if (getArguments() != null) {
            profileKey = getArguments().getString("profile_key");
            loginWay = getArguments().getInt("login_way");
            previousSource = getArguments().getString("login_previous_source", "");
        }
        // Runs after the arguments are read so the show event carries the source, which is null
        // when no arguments were set.
        AccountEventReporter.reportBindPhoneShow(previousSource);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "6615cd9c2e8354002504f90dbbad88e8");
        if (proxyResult != null) {
            return (View) proxyResult.result;
        }
        // Layout, view, drawable and string ids throughout are passed through mapRes with their
        // type and name before use; the view is inflated without attaching it to the container.
        View view = ZeusTransformUtils.inflate(inflater,
                ZeusTransformUtils.mapRes(R.layout.fragment_auth_bind_phone, "layout", "fragment_auth_bind_phone"),
                container, false, "jaldalix.plugin.union");
        logoView = (ImageView) ZeusTransformUtils.preCheckCast(view.findViewById(ZeusTransformUtils.mapRes(R.id.img_logo, "id",
                "img_logo")), ImageView.class, "jaldalix.plugin.union");
        // The logo comes from the URL held by CloudValueManager, and the bundled logo drawable is
        // passed along with it.
        ImageLoader.load(HostPartUtils.getFragmentActivity(this, "jaldalix.plugin.union"), logoView,
                CloudValueManager.getInstance().getLogoUrl(), ZeusTransformUtils.mapRes(R.drawable.logo, "drawable", "logo"));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "0955b1c514d355fe979c5b36cbe7e990") != null) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        closeButton = (ImageView) ZeusTransformUtils.preCheckCast(view.findViewById(ZeusTransformUtils.mapRes(R.id.img_close,
                "id", "img_close")), ImageView.class, "jaldalix.plugin.union");
        closeButton.setOnClickListener(this);
        backButton = (ImageView) ZeusTransformUtils.preCheckCast(view.findViewById(ZeusTransformUtils.mapRes(R.id.img_back, "id",
                "img_back")), ImageView.class, "jaldalix.plugin.union");
        nextButton = (Button) ZeusTransformUtils.preCheckCast(view.findViewById(ZeusTransformUtils.mapRes(R.id.btn_next_step,
                "id", "btn_next_step")), Button.class, "jaldalix.plugin.union");
        clearButton = (ImageView) ZeusTransformUtils.preCheckCast(view.findViewById(ZeusTransformUtils.mapRes(R.id.img_clear,
                "id", "img_clear")), ImageView.class, "jaldalix.plugin.union");
        clearButton.setOnClickListener(this);
        //手机号输入框
        phoneInput = (EditText) ZeusTransformUtils.preCheckCast(view.findViewById(ZeusTransformUtils.mapRes(R.id.et_phone_number,
                "id", "et_phone_number")), EditText.class, "jaldalix.plugin.union");
        // Only afterTextChanged changes any state; the other two callbacks wrap their argument and
        // do nothing more with it.
        phoneInput.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (PatchProxy.proxy(new Object[]{s, start, count, after}, this, changeQuickRedirect,
                        false, "2d00d1955756e8dbfed822c81a17c179") != null) {
                    return;
                }
                CharSequence sequence = (CharSequence) ZeusTransformUtils.wrapperContextForParams(s,
                        CharSequence.class, "jaldalix.plugin.union");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (PatchProxy.proxy(new Object[]{s, start, before, count}, this, changeQuickRedirect,
                        false, "9e7acc06944ea78fef15d45be34bddfc") != null) {
                    return;
                }
                CharSequence sequence = (CharSequence) ZeusTransformUtils.wrapperContextForParams(s,
                        CharSequence.class, "jaldalix.plugin.union");
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, "5ac0f6673f128c82c3dbe5325a240927") != null) {
                    return;
                }
                Editable editable = (Editable) ZeusTransformUtils.wrapperContextForParams(s, Editable.class,
                        "jaldalix.plugin.union");
                // Counts raw characters, not trimmed ones. For example, " 1380013800" (a leading
                // space plus 10 digits) is 11 characters and makes the button clickable, but
                // getPhoneSuffix trims it to 10 and returns an empty suffix.
                if (editable.toString().length() == 11) {
                    nextButton.setClickable(true);
                } else {
                    nextButton.setClickable(false);
                }
                // Uses a trimmed check, so text made only of spaces hides the clear icon.
                if (TextUtils.isEmpty(editable.toString().trim())) {
                    clearButton.setVisibility(View.GONE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                }
            }
        });
        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        // Must come after setOnClickListener on the line above, because setting a listener makes a
        // view clickable again; the button starts unclickable until 11 characters are typed.
        nextButton.setClickable(false);
    }

    /**
     * Takes characters 7 to 10 of the trimmed input, the last four of an 11-character number. For
     * example, "13800138000" gives "8000"; input of any other length gives "".
     */
    private String getPhoneSuffix() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "5e0bc93a1e998bbc83c0ee8a98ae55fa");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        phoneSuffix = "";
        if (phoneInput.getText().toString().trim().length() == 11) {
            phoneSuffix = phoneInput.getText().toString().trim().subSequence(7, 11).toString();
        }
        return phoneSuffix;
    }

    /**
     * Removes the back interceptor first so this fragment stops catching back presses as it
     * leaves. It then reports the back click, puts "bind_phone_back" as the previous source on the
     * nav controller and pops the stack. Finally it shows the bind-failure toast using the
     * UnionCoreData context and reports a failed login with code -100030.
     */
    private void cancelBind() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "171ab4cd86d45e763bc8d3263556621b") != null) {
            return;
        }
        unregisterListener();
        AccountEventReporter.reportBindPhoneClick(previousSource, getPhoneSuffix(), "back");
        getNavController().putParam("login_previous_source", "bind_phone_back");
        getNavController().popBackStack();
        Context context = (Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(
                UnionCoreData.getInstance().getContext(), "jaldalix.plugin.union"), Context.class, "jaldalix.plugin.union");
        CustomToast.showToast(context, ZeusTransformUtils.getResources(context, "jaldalix.plugin.union")
                .getString(ZeusTransformUtils.mapRes(R.string.union_sdk_auth_bind_fail, "string",
                "union_sdk_auth_bind_fail")));
        // -100030 is the same code the close icon posts in its LoginResponse, so both ways of
        // leaving report the same result code.
        AccountEventReporter.reportLoginResultByType(false, loginWay, false, 0L, "", -100030,
                ZeusTransformUtils.getResources(context, "jaldalix.plugin.union")
                .getString(ZeusTransformUtils.mapRes(R.string.union_sdk_auth_bind_cancel, "string",
                "union_sdk_auth_bind_cancel")));
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, "2c19b41f45facd0ff2f49940ce46dd05") != null) {
            return;
        }
        int id = v.getId();
        if (id == ZeusTransformUtils.mapRes(R.id.img_back, "id", "img_back")) {
            cancelBind();
        } else if (id == ZeusTransformUtils.mapRes(R.id.btn_next_step, "id", "btn_next_step")) {
            // When the host activity is missing or finishing, the tap is ignored: nothing is
            // reported and nothing is opened.
            if (HostPartUtils.getFragmentActivity(this, "jaldalix.plugin.union") == null
                    || HostPartUtils.getFragmentActivity(this, "jaldalix.plugin.union").isFinishing()) {
                return;
            }
            AccountEventReporter.reportBindPhoneClick(previousSource, getPhoneSuffix(), "next_step");
            // The verification screen gets the trimmed number plus the three values read in
            // onCreate, passed on unchanged.
            Bundle bundle = new Bundle();
            bundle.putString("phone", phoneInput.getText().toString().trim());
            bundle.putString("profile_key", profileKey);
            bundle.putString("login_previous_source", previousSource);
            bundle.putInt("login_way", loginWay);
            Fragment fragment = new MobileVerificationCodeLoginFragment();
            fragment.setArguments(bundle);
            getNavController().navigate(fragment, "AuthBindPhoneVerifyFragment");
        } else if (id == ZeusTransformUtils.mapRes(R.id.img_close, "id", "img_close")) { //如果Activity正在关闭，就直接返回不处理
            if (HostPartUtils.getFragmentActivity(this, "jaldalix.plugin.union") == null
                    || HostPartUtils.getFragmentActivity(this, "jaldalix.plugin.union").isFinishing()) {
                return;
            }

            AccountEventReporter.reportBindPhoneClick(previousSource, getPhoneSuffix(), "close");
            // Posts a cancel result to the LoginViewModel scoped to the host activity, so
            // observers of its result event outside this fragment see the login end with code
            // -100030.
            LoginResponse loginResult = new LoginResponse();
            loginResult.code = -100030;
            loginResult.message = "the user cancel login";
            ((LoginViewModel) ZeusTransformUtils.preCheckCast(ViewModelProviders.of(HostPartUtils.getFragmentActivity(this,
                    "jaldalix.plugin.union")).get(LoginViewModel.class), LoginViewModel.class, "jaldalix.plugin.union"))
                    .getResultEvent().setValue(loginResult);
            AccountEventReporter.reportLoginResultByType(false, loginWay, false, 0L, "", -100030,
                    ZeusTransformUtils.getResources(HostPartUtils.getFragmentActivity(this, "jaldalix.plugin.union"),
                    "jaldalix.plugin.union")
                    .getString(ZeusTransformUtils.mapRes(R.string.union_sdk_auth_bind_cancel, "string",
                    "union_sdk_auth_bind_cancel")));
        } else if (id == ZeusTransformUtils.mapRes(R.id.img_clear, "id", "img_clear")) {
            // Clearing fires afterTextChanged, which hides the clear icon and makes the next
            // button unclickable again.
            phoneInput.setText("");
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "2fe80fb0298dc0053064b2d75d669875") != null) {
            return;
        }
        super.onResume();
        // Adding here and removing in onPause means back presses are intercepted only while this
        // fragment is resumed.
        registerListener();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "5dfa757d437e2d7614ed1c96fe19dac0") != null) {
            return;
        }
        super.onPause();
        unregisterListener();
    }

    private void registerListener() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "a73a356d856686cac19770a89ccdbbdd") != null) {
            return;
        }
        // When there is no login host, nothing is registered and back presses pass through without
        // reaching shouldInterceptBack.
        BackController backPressHandler = LoginUtils.getLoginHost(this);
        if (backPressHandler == null) {
            return;
        }
        backPressHandler.addBackInterceptor(this);
    }

    private void unregisterListener() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "dcb64c0a7697e934165fca83020ccd1c") != null) {
            return;
        }
        BackController backPressHandler = LoginUtils.getLoginHost(this);
        if (backPressHandler == null) {
            return;
        }
        // Also called from cancelBind, so removal can run twice for one registration, first in
        // cancelBind and then in onPause.
        backPressHandler.removeBackInterceptor(this);
    }

    /**
     * Treats every back press as a cancelled bind: it runs cancelBind and returns true to report
     * the press as handled.
     */
    @Override
    public boolean shouldInterceptBack() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "ff81a49198e0a02907fbdd93cf314e05");
        if (proxyResult != null) {
            return (Boolean) proxyResult.result;
        }
        cancelBind();
        return true;
    }
}
