/*
 * Runs the SMS-code step of phone login inside a LoginActivity. Fragment arguments supply the
 * phone number, profile key, login way and source. A code is sent when the view is created or when
 * get-code is tapped, and a fully entered code is verified over the network. A verified token goes
 * to SessionLoginManager, and the outcome is posted to the activity's LoginViewModel result event
 * and the cached "is_auto_login" flag. Each remote step calls onNavigateBack first and
 * onNavigateForward afterwards, and callbacks first check that the activity exists and is not
 * finishing.
 */
package jaldalix.optional.union;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger;
import com.bytedance.ttgame.tob.common.host.framework.cache.CachedDataUtils;
import com.bytedance.ttgame.tob.common.host.framework.util.CustomToast;
import com.bytedance.ttgame.tob.optional.union.account.impl.login.ui.LoginActivity;
import com.bytedance.ttgame.tob.optional.union.account.impl.login.ui.dialog.SMSWaitDialog;
import com.bytedance.ttgame.tob.optional.union.account.impl.login.ui.view.VerificationCodeInput;
import com.bytedance.ttgame.tob.optional.union.account.impl.login.viewmodel.LoginViewModel;
import com.volcengine.zeus.transform.HostPartUtils;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import jaldalix.android.arch.lifecycle.ViewModelProviders;
import jaldalix.plugin.union.R;

/**
 * Acts as click listener for the get-code, back and close views, and as BackInterceptor so the
 * login host can pass hardware back presses to it.
 */
public class MobileVerificationCodeLoginFragment extends NavigationFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, BackInterceptor {

    /**
     * Used both as the code type for verifySmsCode and as the value returned by the send
     * callback's getCodeType, so the sent code and its check use the same type.
     */
    public static final int SMS_CODE_TYPE = 36;

    TextView sentCodeHintView;
    TextView getCodeView;
    TextView titleView;
    ImageView backView;
    private ImageView closeView;
    String phoneNumber;
    private VerificationCodeInput codeInput;
    /**
     * Gate for sendVerificationCode. It is set in onCreate when a phone argument exists, by the
     * get-code tap and by onIncomplete, and cleared in onDestroyView. onCreate does not run again
     * when only the view is recreated, so the automatic send in onViewCreated then happens only if
     * another setter has run.
     */
    private boolean codeRequested = false;
    private String profileKey;
    private int loginWay;
    private String previousSource;
    /**
     * Set after a send succeeds and its countdown starts, and cleared after a send failure.
     * handleBackRequest reads it to decide whether to ask before leaving.
     */
    private boolean countingDown = false;
    /**
     * Rewritten on every getPhoneTail call, so read it through the method rather than directly.
     */
    private String phoneTail = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            phoneNumber = getArguments().getString("phone");
            profileKey = getArguments().getString("profile_key");
            // getInt yields 0 when no login way was passed, and that value then feeds
            // LoginWayMapper and every error report.
            loginWay = getArguments().getInt("login_way");
            // Falls back to an empty source so reports get "" rather than null when the key is
            // absent.
            previousSource = getArguments().getString("login_previous_source", "");
            // A supplied number means the code should be sent as soon as the view exists.
            if (!TextUtils.isEmpty(phoneNumber)) {
                this.codeRequested = true;
            }
            // The show event is reported only when arguments exist. getPhoneTail gives "" for
            // anything but an 11-digit number.
            AccountEventReporter.reportVerifyPhoneShow(previousSource, getPhoneTail());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout id is mapped and inflated under the "jaldalix.plugin.union" package name, the
        // same name passed to every Zeus and HostPart call in this class.
        return ZeusTransformUtils.inflate(inflater, ZeusTransformUtils.mapRes(R.layout.fragment_mobile_verification_code_login, "layout", "fragment_mobile_verification_code_login"), container, false, "jaldalix.plugin.union");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        sentCodeHintView = (TextView) view.findViewById(R.id.tv_code_has_been_sent_to);
        // Fills the hint's format argument with the raw phone number, reading the string through a
        // context wrapped under the plugin package name.
        sentCodeHintView.setText(((Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(view.getContext(), "jaldalix.plugin.union"), Context.class, "jaldalix.plugin.union")).getString(ZeusTransformUtils.mapRes(R.string.union_sdk_has_send_code, "string", "union_sdk_has_send_code"), phoneNumber));

        getCodeView = (TextView) view.findViewById(R.id.tv_get_code);
        getCodeView.setOnClickListener(this);

        backView = (ImageView) view.findViewById(R.id.img_back);
        backView.setOnClickListener(this);
        closeView = (ImageView) view.findViewById(R.id.img_close);
        closeView.setOnClickListener(this);

        codeInput = (VerificationCodeInput) view.findViewById(R.id.msg_code_view);
        // The input raises two events: onComplete with the entered code, which starts
        // verification, and onIncomplete, which re-arms codeRequested and calls onNavigateForward.
        codeInput.setOnCompleteListener(new VerificationCodeInput.OnCompleteListener() {
            @Override
            public void onComplete(String content) {
                NetworkClient networkClient = NetworkClientProvider.get((Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(UnionCoreData.getInstance().getContext(), "jaldalix.plugin.union"), Context.class, "jaldalix.plugin.union"));
                // This onNavigateBack is matched by onNavigateForward in the verify error path, in
                // both outcomes of the session login and in onIncomplete.
                if (HostPartUtils.getFragmentActivity(MobileVerificationCodeLoginFragment.this, "jaldalix.plugin.union") != null && !HostPartUtils.getFragmentActivity(MobileVerificationCodeLoginFragment.this, "jaldalix.plugin.union").isFinishing()) {
                    ((LoginActivity) ZeusTransformUtils.preCheckCast(HostPartUtils.getFragmentActivity(MobileVerificationCodeLoginFragment.this, "jaldalix.plugin.union"), LoginActivity.class, "jaldalix.plugin.union")).onNavigateBack();
                }
                AccountEventReporter.reportVerifyPhoneRequest(previousSource, getPhoneTail());

                // Checks the entered code against profileKey and SMS_CODE_TYPE. On success, the
                // response token is what requestLogin receives.
                networkClient.verifySmsCode(phoneNumber, content, profileKey, SMS_CODE_TYPE, "user_info", null, new RequestCallback<VerifyResponse>() {

                    @Override
                    public void onError(VerifyResponse response, int errorCode) {
                        if (HostPartUtils.getFragmentActivity(MobileVerificationCodeLoginFragment.this, "jaldalix.plugin.union") != null && !HostPartUtils.getFragmentActivity(MobileVerificationCodeLoginFragment.this, "jaldalix.plugin.union").isFinishing()) {
                            ((LoginActivity) ZeusTransformUtils.preCheckCast(HostPartUtils.getFragmentActivity(MobileVerificationCodeLoginFragment.this, "jaldalix.plugin.union"), LoginActivity.class, "jaldalix.plugin.union")).onNavigateForward();
                        }
                        // Empties the input so a fresh code can be typed after a failed check.
                        if (codeInput != null) {
                            codeInput.clearInput();
                        }
                        Context context = (Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(UnionCoreData.getInstance().getContext(), "jaldalix.plugin.union"), Context.class, "jaldalix.plugin.union");
                        if (context != null) {
                            // A failed check turns automatic login off.
                            CachedDataUtils.putBoolean("is_auto_login", false);
                        }
                        // With no response only the input reset and the flag change apply, so no
                        // toast, navigation or result report follows.
                        if (response == null) {
                            return;
                        }
                        CustomToast.showToast(context, response.errorMessage);
                        // Only these two error codes leave the screen. The failure is reported and
                        // the user is sent to the entry screen that fits the mode: the social
                        // login fragment with source "bind_phone_back" when isSocialLogin,
                        // otherwise PhoneLoginFragment.
                        if (errorCode == 1041 || errorCode == 1039) {
                            if (HostPartUtils.getFragmentActivity(MobileVerificationCodeLoginFragment.this, "jaldalix.plugin.union") != null && !HostPartUtils.getFragmentActivity(MobileVerificationCodeLoginFragment.this, "jaldalix.plugin.union").isFinishing()) {
                                reportError(loginWay, errorCode, response.errorMessage);
                                NavigationFragment fragment = LoginUtils.isSocialLogin() ? AwemeLoginFragment.newInstance(false, "bind_phone_back") :
                                        new PhoneLoginFragment();
                                getNavController().navigate(fragment, null);
                            }
                        }

                        // Reported for every non-null response, including the two navigating
                        // codes. This uses response.errorCode, while the branch above tests the
                        // callback's errorCode argument.
                        AccountEventReporter.reportVerifyPhoneResult(previousSource, getPhoneTail(), false, String.valueOf(response.errorCode), response.errorMessage);
                    }

                    @Override
                    public void onSuccess(VerifyResponse response) {
                        // A non-null response without success set ends here with no report or
                        // navigation.
                        if (response != null && response.success) {
                            // Translates the stored loginWay into the platform type the session
                            // login expects.
                            LoginPlatform loginType = LoginIconHelper.getLoginType(LoginWayMapper.mapLoginWay(loginWay));
                            AccountEventReporter.reportVerifyPhoneResult(previousSource, getPhoneTail(), true, "0", "");

                            // Exchanges the verification token for a session login through the
                            // shared SessionLoginManager, with the current activity as host.
                            SessionLoginManager.getInstance().requestLogin(HostPartUtils.getFragmentActivity(MobileVerificationCodeLoginFragment.this, "jaldalix.plugin.union"), loginType, new LoginCallbacks.LoginListener() {
                                @Override
                                public void onSuccess(LoginResponse result) {
                                    // If the activity is gone, the whole success is dropped, so
                                    // neither the result event nor the auto-login flag changes.
                                    if (HostPartUtils.getFragmentActivity(MobileVerificationCodeLoginFragment.this, "jaldalix.plugin.union") == null || HostPartUtils.getFragmentActivity(MobileVerificationCodeLoginFragment.this, "jaldalix.plugin.union").isFinishing()) {
                                        return;
                                    }

                                    ((LoginActivity) ZeusTransformUtils.preCheckCast(HostPartUtils.getFragmentActivity(MobileVerificationCodeLoginFragment.this, "jaldalix.plugin.union"), LoginActivity.class, "jaldalix.plugin.union")).onNavigateForward();
                                    // Stamps the login way onto the result so consumers of the
                                    // result event can tell which way was used.
                                    if (result != null && result.data != null) {
                                        result.data.loginWay = loginWay;
                                    }
                                    // ViewModelProviders.of with the activity scopes the ViewModel
                                    // to the activity, so whatever observes its result event there
                                    // receives this result.
                                    LoginViewModel loginViewModel = (LoginViewModel) ZeusTransformUtils.preCheckCast(ViewModelProviders.of(HostPartUtils.getFragmentActivity(MobileVerificationCodeLoginFragment.this, "jaldalix.plugin.union")).get(LoginViewModel.class), LoginViewModel.class, "jaldalix.plugin.union");
                                    loginViewModel.getResultEvent().setValue(result);

                                    //登录成功后，保存自动登录的开关成true
                                    Context context = (Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(UnionCoreData.getInstance().getContext(), "jaldalix.plugin.union"), Context.class, "jaldalix.plugin.union");
                                    if (context != null) {
                                        CachedDataUtils.putBoolean("is_auto_login", true);
                                    }
                                }

                                @Override
                                public void onError(int code, String message, long state) {
                                }

                                @Override
                                public void onError(int code, String message) {
                                    // Restores the activity state before reporting the session
                                    // login failure.
                                    if (HostPartUtils.getFragmentActivity(MobileVerificationCodeLoginFragment.this, "jaldalix.plugin.union") != null && !HostPartUtils.getFragmentActivity(MobileVerificationCodeLoginFragment.this, "jaldalix.plugin.union").isFinishing()) {
                                        ((LoginActivity) ZeusTransformUtils.preCheckCast(HostPartUtils.getFragmentActivity(MobileVerificationCodeLoginFragment.this, "jaldalix.plugin.union"), LoginActivity.class, "jaldalix.plugin.union")).onNavigateForward();
                                    }

                                    // A failure is also delivered through the shared result event,
                                    // as a LoginResponse carrying the auth code and message.
                                    LoginResponse result = new LoginResponse();
                                    result.code = code;
                                    result.message = message;

                                    // The failure is posted only while the activity is alive, but
                                    // the flag update and report below still run.
                                    if (HostPartUtils.getFragmentActivity(MobileVerificationCodeLoginFragment.this, "jaldalix.plugin.union") != null && !HostPartUtils.getFragmentActivity(MobileVerificationCodeLoginFragment.this, "jaldalix.plugin.union").isFinishing()) {
                                        LoginViewModel loginViewModel = (LoginViewModel) ZeusTransformUtils.preCheckCast(ViewModelProviders.of(HostPartUtils.getFragmentActivity(MobileVerificationCodeLoginFragment.this, "jaldalix.plugin.union")).get(LoginViewModel.class), LoginViewModel.class, "jaldalix.plugin.union");
                                        loginViewModel.getResultEvent().setValue(result);
                                    }

                                    //登录失败后，保存自动登录的开关成false
                                    Context context = (Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(UnionCoreData.getInstance().getContext(), "jaldalix.plugin.union"), Context.class, "jaldalix.plugin.union");
                                    if (context != null) {
                                        CachedDataUtils.putBoolean("is_auto_login", false);
                                    }
                                    // Sends the same failure report the verify path uses for its
                                    // navigating codes.
                                    reportError(loginWay, code, message);
                                }
                            }, response.token);

                        }
                    }
                });
            }

            @Override
            public void onIncomplete() {
                codeRequested = true;
                if (HostPartUtils.getFragmentActivity(MobileVerificationCodeLoginFragment.this, "jaldalix.plugin.union") != null && !HostPartUtils.getFragmentActivity(MobileVerificationCodeLoginFragment.this, "jaldalix.plugin.union").isFinishing()) {
                    ((LoginActivity) ZeusTransformUtils.preCheckCast(HostPartUtils.getFragmentActivity(MobileVerificationCodeLoginFragment.this, "jaldalix.plugin.union"), LoginActivity.class, "jaldalix.plugin.union")).onNavigateForward();
                }
            }
        });

        sendVerificationCode();
    }

    /**
     * Sends an SMS code only while codeRequested is set and the activity is alive. On success it
     * starts a countdown of 60 * 1000 ms with 1000 ms ticks, i.e. 60 ticks, tied to getCodeView,
     * and sets countingDown. On failure it reports, tracks and toasts the message and clears
     * countingDown.
     */
    private void sendVerificationCode() {

        // Nothing is sent without codeRequested, e.g. when the fragment opened with no phone
        // argument and get-code has not been tapped.
        if (!codeRequested || HostPartUtils.getFragmentActivity(this, "jaldalix.plugin.union") == null || HostPartUtils.getFragmentActivity(this, "jaldalix.plugin.union").isFinishing()) {
            return;
        }
        if (HostPartUtils.getFragmentActivity(this, "jaldalix.plugin.union") != null && !HostPartUtils.getFragmentActivity(this, "jaldalix.plugin.union").isFinishing()) {
            ((LoginActivity) ZeusTransformUtils.preCheckCast(HostPartUtils.getFragmentActivity(this, "jaldalix.plugin.union"), LoginActivity.class, "jaldalix.plugin.union")).onNavigateBack();
        }
        SmsCodeSender.sendCode(HostPartUtils.getFragmentActivity(this, "jaldalix.plugin.union"), phoneNumber, new SmsCodeSender.SendCodeCallback() {
            @Override
            public void onSuccess() {
                if (HostPartUtils.getFragmentActivity(MobileVerificationCodeLoginFragment.this, "jaldalix.plugin.union") != null && !HostPartUtils.getFragmentActivity(MobileVerificationCodeLoginFragment.this, "jaldalix.plugin.union").isFinishing()) {
                    ((LoginActivity) ZeusTransformUtils.preCheckCast(HostPartUtils.getFragmentActivity(MobileVerificationCodeLoginFragment.this, "jaldalix.plugin.union"), LoginActivity.class, "jaldalix.plugin.union")).onNavigateForward();
                }
                AccountEventReporter.reportVerifyPhoneSendCodeResult(previousSource, getPhoneTail(), true, 0, "");
                // Recolors the get-code text with the hint color before the timer is attached to
                // it.
                getCodeView.setTextColor(ZeusTransformUtils.getResources((Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(UnionCoreData.getInstance().getContext(), "jaldalix.plugin.union"), Context.class, "jaldalix.plugin.union"), "jaldalix.plugin.union").getColor(ZeusTransformUtils.mapRes(R.color.union_sdk_hint_color, "color", "union_sdk_hint_color")));
                // The timer is built from the phone number and activity and is handed getCodeView
                // to drive.
                SmsCountDownTimer countDownTimer = new SmsCountDownTimer(phoneNumber, HostPartUtils.getFragmentActivity(MobileVerificationCodeLoginFragment.this, "jaldalix.plugin.union"));
                countDownTimer.start(60 * 1000, 1000, getCodeView, HostPartUtils.getFragmentActivity(MobileVerificationCodeLoginFragment.this, "jaldalix.plugin.union"));

                countingDown = true;
            }

            @Override
            public void onError(String errorMsg, int errorCode) {

            }

            @Override
            public void onFailure(int code, String msg) {
                if (HostPartUtils.getFragmentActivity(MobileVerificationCodeLoginFragment.this, "jaldalix.plugin.union") != null && !HostPartUtils.getFragmentActivity(MobileVerificationCodeLoginFragment.this, "jaldalix.plugin.union").isFinishing()) {
                    ((LoginActivity) ZeusTransformUtils.preCheckCast(HostPartUtils.getFragmentActivity(MobileVerificationCodeLoginFragment.this, "jaldalix.plugin.union"), LoginActivity.class, "jaldalix.plugin.union")).onNavigateForward();
                }
                AccountEventReporter.reportVerifyPhoneSendCodeResult(previousSource, getPhoneTail(), false, code, msg);
                // Also logged to the tracker with a fixed code and the "phonecode_fail" label,
                // separate from the analytics event above.
                LoginTracker.trackError(-100002, String.valueOf(-100002), msg, "phonecode_fail");
                CustomToast.showToast((Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(UnionCoreData.getInstance().getContext(), "jaldalix.plugin.union"), Context.class, "jaldalix.plugin.union"), msg);
                countingDown = false;
            }

            @Override
            public int getCodeType() {
                // Must match the type passed to verifySmsCode.
                return SMS_CODE_TYPE;
            }
        }, true);
    }

    /**
     * Shared by the back button and shouldInterceptBack. With no countdown it pops at once. During
     * a countdown it shows SMSWaitDialog, reports the choice as "wait" or "quit", and pops only on
     * quit.
     */
    private void handleBackRequest() {
        AccountEventReporter.reportVerifyPhoneClick(previousSource, getPhoneTail(), "back");

        if (!countingDown) {
            goBack(backView);
        } else {
            AccountEventReporter.reportVerifyPhoneBackChooseShow(previousSource, getPhoneTail());
            SMSWaitDialog.create(HostPartUtils.getFragmentActivity(this, "jaldalix.plugin.union"), new SMSWaitDialog.OnChoiceListener() {
                @Override
                public void onChoice(boolean continueWaiting) {
                    AccountEventReporter.reportVerifyPhoneBackChooseClick(previousSource, getPhoneTail(), continueWaiting ? "wait" : "quit");
                    if (!continueWaiting) {
                        goBack(backView);
                    }
                }
            }).showDialog();
        }


    }

    @Override
    public void onClick(View v) {
        // Ids are compared with mapRes-mapped ids, while the views were found with raw R.id
        // values.
        int viewId = v.getId();
        if (viewId == ZeusTransformUtils.mapRes(R.id.tv_get_code, "id", "tv_get_code")) {
            // The flag must be set first, or sendVerificationCode returns without sending after
            // onDestroyView cleared it or when no phone argument came in.
            this.codeRequested = true;
            sendVerificationCode();
            AccountEventReporter.reportVerifyPhoneClick(previousSource, getPhoneTail(), "send_code");
        } else if (viewId == ZeusTransformUtils.mapRes(R.id.img_back, "id", "img_back")) {
            handleBackRequest();
        } else if (viewId == ZeusTransformUtils.mapRes(R.id.img_close, "id", "img_close")) {
            // A close tap while the activity is gone or finishing does nothing, not even the click
            // report.
            if (HostPartUtils.getFragmentActivity(this, "jaldalix.plugin.union") == null || HostPartUtils.getFragmentActivity(this, "jaldalix.plugin.union").isFinishing()) {
                return;
            }
            AccountEventReporter.reportVerifyPhoneClick(previousSource, getPhoneTail(), "close");
            // Closing cancels the whole login: a cancel LoginResponse goes to the activity-scoped
            // result event, and the cancel is reported with the localized cancel string as its
            // message.
            LoginResponse result = new LoginResponse();
            result.code = -100030;
            result.message = "the user cancel login";

            LoginViewModel loginViewModel = (LoginViewModel) ZeusTransformUtils.preCheckCast(ViewModelProviders.of(HostPartUtils.getFragmentActivity(this, "jaldalix.plugin.union")).get(LoginViewModel.class), LoginViewModel.class, "jaldalix.plugin.union");
            loginViewModel.getResultEvent().setValue(result);
            AccountEventReporter.reportLoginResultByType(false, loginWay, false, 0L, "", -100030, ZeusTransformUtils.getResources(HostPartUtils.getFragmentActivity(this, "jaldalix.plugin.union"), "jaldalix.plugin.union").getString(ZeusTransformUtils.mapRes(R.string.union_sdk_auth_bind_cancel, "string", "union_sdk_auth_bind_cancel")));
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Re-arms the send gate so a later view creation does not resend unless a setter runs
        // first.
        this.codeRequested = false;
    }

    /**
     * Pops the navigation back stack only while the activity is alive. Any exception from the pop
     * is printed and logged rather than propagated to the caller.
     */
    private void goBack(View view) {
        try {
            if (HostPartUtils.getFragmentActivity(this, "jaldalix.plugin.union") == null || HostPartUtils.getFragmentActivity(this, "jaldalix.plugin.union").isFinishing()) {
                return;
            }
            getNavController().popBackStack();
        } catch (Exception e) {
            e.printStackTrace();
            ALogger.e("gsdk_login", "", e);
        }
    }

    // Last four digits of an 11-digit phone number, empty otherwise
    private String getPhoneTail() {
        // Example: "12345678901" has length 11, so subSequence(7, 11) gives "8901"; null or a 10-
        // or 12-digit number gives "".
        phoneTail = "";
        if (phoneNumber != null && phoneNumber.length() == 11) {
            phoneTail = phoneNumber.subSequence(7, 11).toString();
        }
        return phoneTail;
    }

    /**
     * 统一上报失败登录log
     */
    private void reportError(int loginWay, int errorCode, String errorMsg) {
        // Forwards the given way, code and message, with the remaining arguments fixed at false,
        // false, 0L and "".
        AccountEventReporter.reportLoginResultByType(false, loginWay, false, 0L, "", errorCode, errorMsg);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The interceptor is registered only while the fragment is resumed, so a paused instance
        // does not take back presses.
        registerListener();
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterListener();
    }

    private void registerListener() {
        // When no login host is found, registration is skipped and back presses never reach this
        // fragment.
        BackController host = LoginUtils.getLoginHost(this);
        if (host != null) {
            host.addBackInterceptor(this);
        }
    }

    private void unregisterListener() {
        BackController host = LoginUtils.getLoginHost(this);
        if (host != null) {
            host.removeBackInterceptor(this);
        }
    }

    @Override
    public boolean shouldInterceptBack() {
        // Always consumes the back event, leaving handleBackRequest to decide whether to pop now
        // or ask first.
        handleBackRequest();
        return true;
    }
}
