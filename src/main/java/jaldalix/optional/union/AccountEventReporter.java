/*
 * Builds analytics events for the login, phone-binding, real-name verification, logout,
 * play-session and account-update flows. Each event is a JSONObject that is handed to
 * UnionCoreData.sendLogEvent under a fixed event name. Many events also carry is_first_login and
 * trace_id, read from UnionCoreData and ICoreDataService when the event is sent. The only mutable
 * state is the static previousSource: reportLoginRequest writes it, and reportLoginResult and the
 * two underage-login methods read it, so a request should be reported before its result. The login
 * request and result also pair up in TimeCostReporter under the keys "login" and login_request.
 * The result is also forwarded to IUnionService's data reporter, can emit login_register, and then
 * calls AppLogUtils.flushAppLog.
 */
package jaldalix.optional.union;

import android.text.TextUtils;

import com.bytedance.ttgame.tob.common.host.base.api.applog.IAppLogService;
import com.bytedance.ttgame.tob.common.host.base.api.core.ICoreDataService;
import com.bytedance.ttgame.tob.common.host.framework.util.AppInfoUtil;
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager;
import com.bytedance.ttgame.tob.optional.union.api.IUnionService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A holder with no instance state: every method is static and builds a fresh JSONObject per call.
 * Apart from previousSource, nothing carries over from one call to the next.
 */
public class AccountEventReporter {
    /**
     * Key for the caller-supplied action in reportTipsAction. It has the same string value as
     * ACTION_SECOND.
     */
    public static final String ACTION = "action";
    public static final String TIMESTAMP = "timestamp";
    public static final String STEP = "step";

    /**
     * This key and the four below it (game_name, app_id, method, is_success) are written only by
     * reportLoginRegister, where they sit alongside the shared login fields.
     */
    public static final String USER_ID = "user_id";
    public static final String GAME_NAME = "game_name";
    public static final String APP_ID = "app_id";
    public static final String METHOD = "method";
    public static final String IS_SUCCESS = "is_success";

    /**
     * Key under which many events record where the flow was entered from. The value comes from a
     * source argument or, in the login-result and underage events, from the static previousSource.
     */
    public static final String PREVIOUS_SOURCE = "previous_source";
    public static final String PHONE_NUMBER = "phone_number";

    public static final String IS_FIRST_LOGIN = "is_first_login";
    public static final String BTN_TYPE = "btn_type";
    public static final String IS_CHECK_SERVICE = "is_check_service";
    public static final String BTN_AFTER_STATUS = "btn_after_status";
    public static final String LOGOUT_SOURCE = "logout_source";

    public static final String SOURCE_PAY = "pay";
    public static final String SOURCE_USERCENTER = "usercenter";
    public static final String SOURCE_TIPS = "tips";
    public static final String SOURCE_OTHER = "other";
    public static final String SOURCE_MAIN = "main";
    public static final String SOURCE_UPDATE = "update";
    public static final String SOURCE_AUTH = "auth";

    public static final String ACTION_SECOND = "action";

    // 发送验证码
    public static final String SEND_AUTHCODE = "send_authcode";

    // 绑定设备页面展示
    public static final String DEVICE_BIND_SHOW = "device_bind_show";

    // login-SDK外暴露接口调用事件
    public static final String CALL_LOGIN_INTERFACE = "call_login_interface";

    // 实名认证页面事件
    public static final String REAL_NAME_VERIFY_SHOW = "real_name_verify_show";
    public static final String REAL_NAME_SERVICE_CLICK = "real_name_service_click";
    public static final String REAL_NAME_VERIFY_CLICK = "real_name_verify_click";

    // 核对监护人信息页面事件
    public static final String GUARDIAN_INFO_SHOW = "guardian_info_show";
    public static final String GUARDIAN_INFO_VERIFY_CLICK = "guardian_info_verify_click";

    // 核对姓名和监护人页面事件
    public static final String NAME_GUARDIAN_VERIFY_PAGE_SHOW = "name_guardian_verify_page_show";
    public static final String GUARDIAN_VERIFY_SECRET_CLICK = "guardian_verify_secret_click";
    public static final String GUARDIAN_VERIFY_BTN_CLICK = "guardian_verify_btn_click";
    public static final String GUARDIAN_NAME_SUCCESS_SHOW = "guardian_name_success_show";
    public static final String GUARDIAN_NAME_SUCCESS_CLICK = "guardian_name_success_click";
    public static final String GUARDIAN_NAME_FAIL_SHOW = "guardian_name_fail_show";
    public static final String GUARDIAN_NAME_FAIL_CLICK = "guardian_name_fail_click";

    // 发起实名验证
    public static final String NAME_VERIFY_REQUEST = "name_verify_request";

    // 实名验证结果
    public static final String NAME_VERIFY_RESULT = "name_verify_result";

    // 已实名结果展示与确认
    public static final String ALREADY_RESULT_SHOW = "already_result_show";
    public static final String ALREADY_CONFIRM_CLICK = "already_confirm_click";
    public static final String ALREADY_CONFIRM_RESULT = "already_confirm_result";

    /**
     * Deprecated, but reportNameVerifyClick still sends its events under this name.
     */
    @Deprecated
    public static final String NAME_VERIFY_CLICK_OLD= "name_verify_click";

    public static final String LOGIN_REGISTER = "login_register";

    public static final String WINDOW_TYPE = "window_type";

    public static final int INT_0 = 0;
    public static final int INT_1 = 1;
    public static final int INT_2 = 2;
    public static final int INT_3 = 3;
    public static final int INT_4 = 4;
    public static final int INT_5 = 5;

    // login_window
    public static final String LOGIN_WINDOW = "login_window";
    public static final String AGREE_SECRET_CLICK = "agree_secret_click";
    public static final String LOGIN_BTN_CLICK = "login_btn_click";
    public static final String CLOSE_LOGIN_CLICK = "close_login_click";
    public static final String LOGIN_WINDOW_CANCEL = "login_window_cancel";

    // login_request & login_result
    public static final String LOGIN_REQUEST = "login_request";
    public static final String JUMP_DOUYIN_AUTHORIZE = "jump_douyin_authorize";
    public static final String DOUYIN_AUTHORIZE = "douyin_authorize";
    public static final String BIND_PHONE_SHOW = "bind_phone_show";
    public static final String BIND_PHONE_CLICK = "bind_phone_click";
    public static final String VERIFY_PHONE_SHOW = "verify_phone_show";
    public static final String VERIFY_PHONE_CLICK = "verify_phone_click";
    public static final String VERIFY_PHONE_SEND_CODE_RESULT = "verify_phone_send_code_result";
    public static final String VERIFY_PHONE_REQ = "verify_phone_req";
    public static final String VERIFY_PHONE_RESULT = "verify_phone_result";
    public static final String VERIFY_PHONE_BACK_CHOOSE_SHOW = "verify_phone_back_choose_show";
    public static final String VERIFY_PHONE_BACK_CHOOSE_CLICK = "verify_phone_back_choose_click";
    public static final String LOGIN_RESULT = "login_result";

    // change_account_show & change_account_click
    public static final String CHANGE_ACCOUNT_SHOW = "change_account_show";
    public static final String CHANGE_ACCOUNT_CLICK = "change_account_click";

    // logout
    public static final String LOGOUT = "logout";

    public static final String UNDERAGE_LOGIN_FAIL_SHOW = "underage_login_fail_show";
    public static final String UNDERAGE_LOGIN_FAIL_CLICK = "underage_login_fail_click";

    // 授权实名界面事件
    public static final String REAL_NAME_GRANT_SHOW = "real_name_grant_show";
    public static final String GRANT_NAME_CLICK = "grant_name_click";
    public static final String RENAME_CLICK = "rename_click";

    /**
     * reportLoginFail writes the error code under this key as a String, not as a number.
     */
    public static final String ERROR_CODE = "error_code";

    public static final int INT_6 = 6;
    public static final int INT_7 = 7;
    // 账号数据上报
    public static final String ACCOUNT_UPDATE_START = "account_update_start";
    public static final String ACCOUNT_UPDATE_RESULT = "account_update_result";

    public static final String TIMESTAMP_AFTER_INITED = "timestamp_after_inited";

    // 游戏时长
    public static final String PLAY_SESSION = "play_session";
    /**
     * reportPlaySession writes the duration under this key. DURATION_SECONDS holds the same
     * "duration" string.
     */
    public static final String DURATION = "duration";

    // 被开发者删除
    public static final String DEV_DELETE = "dev_delete";

    // 服务协议与提示弹窗
    public static final String TREATY_CLICK = "treaty_click";
    public static final String TIPS_SHOW = "tips_show";
    public static final String TIPS_ACTION = "tips_action";

    public static final int INT_1_B = 1;
    public static final int INT_2_B = 2;

    /**
     * Its two values are the same strings as the outer GRANT_NAME_CLICK and ALREADY_CONFIRM_CLICK
     * constants.
     */
    public interface RealNameConfirmAction {
        String GRANT_NAME_CLICK = "grant_name_click";
        String ALREADY_CONFIRM_CLICK = "already_confirm_click";
    }

    public interface RealNameType {
        String DIRECT_NAME = "direct_name";
        String AGAIN_NAME = "again_name";
        String GRANT_NAME_UNDERAGE = "grant_name_underage";
        String HEALTH_NAME = "health_name";
    }

    /**
     * DIRECT_JOIN is the starting value of previousSource. Until reportLoginRequest runs once, the
     * login-result and underage events report "direct_join" as their previous_source.
     */
    public interface LoginFlowAction {
        String DIRECT_JOIN = "direct_join";
        String CP_CHANGE_ACCOUNT = "cp_change_account";
        String SDK_CHANGE_ACCOUNT = "sdk_change_account";
        String AUTO_LOGIN_FAIL = "auto_login_fail";
        String AUTO_LOGIN = "auto_login";
        String REFRESH_AWEME_AUTH = "refresh_aweme_auth";
        String BIND_PHONE_BACK = "bind_phone_back";
    }

    public interface CpInterfaceAction {
        String CP_QUIT_INTERFACE = "cp_quit_interface";
        String CP_CHANGE_INTERFACE = "cp_change_interface";
        String CLICK = "click";
    }

    public interface SecretAgreeAction {
        String VERIFY = "verify";
        String BACK = "back";
        String AGREE = "agree";
        String DISAGREE = "disagree";
        String QUIT_GAME = "quit_game";
    }

    public interface PhoneVerifyAction {
        String QUIT = "quit";
        String SEND_CODE = "send_code";
        String NEXT_STEP = "next_step";
        String CLOSE = "close";
        String BACK = "back";
        String WAIT = "wait";
    }

    public static final String ERROR_MSG = "error_msg";

    // 用于login事件
    public static final String IS_ONE_CLICK_LOGIN = "is_one_click_login";
    public static final String PHONE_LOGIN_TYPE = "phone_login_type";

    /**
     * Every result field in this class is one of these two strings, chosen from a boolean success
     * flag. It is never a raw boolean.
     */
    public static final String SUCCESS = "success";
    public static final String FAIL = "fail";

    /**
     * trace_id is fetched from ICoreDataService on every send, not cached. Events sent at
     * different times can therefore carry different trace ids if the service changes it.
     */
    public static final String TRACE_ID = "trace_id";
    /**
     * The boolean-flag methods write account_type as the literals 0 (flag true) and 1 (flag
     * false), matching ACCOUNT_TYPE_ZERO and ACCOUNT_TYPE_ONE. reportLogout instead passes the
     * caller's int through unchanged.
     */
    public static final String ACCOUNT_TYPE = "account_type";
    public static final int ACCOUNT_TYPE_ZERO = 0;
    public static final int ACCOUNT_TYPE_ONE = 1;
    public static final String LOGIN_TYPE = "login_type";
    public static final String LOGOUT_TYPE = "logout_type";
    public static final String RESULT = "result";
    public static final String FAIL_STATUS = "fail_status";
    public static final String FAIL_MSG = "fail_msg";
    public static final String PASSPORT_UID = "passport_uid";
    public static final String GAME_USER_ID = "game_user_id";
    // 实名认证类型
    public static final String ID_VERIFY_TYPE = "id_verify_type";

    public static final String SDK_OPEN_ID = "sdk_open_id";
    public static final String TO_PASSPORT_UID = "to_passport_uid";
    public static final String ENTER_FROM = "enter_from";
    public static final String PAGE = "page";
    public static final String DURATION_SECONDS = "duration";

    /**
     * Shared login source. reportLoginRequest overwrites it with its source argument.
     * reportLoginResult, reportUnderageLoginFailShow and reportUnderageLoginFailClick read it
     * back. Example: a request with source "tips" followed by a result reports previous_source
     * "tips". A result with no request in this process reports "direct_join".
     */
    private static String previousSource = LoginFlowAction.DIRECT_JOIN;

    public static final String AUTH_TYPE = "auth_type";
    public static final String TIPS_TYPE = "tips_type";

    /**
     * Sends enter_from and auth_type under the deprecated name_verify_click event name. Unlike the
     * newer real-name events, it adds no trace_id or passport fields.
     */
    public static void reportNameVerifyClick(String enterFrom, int authType) {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put(ENTER_FROM, enterFrom);
            jsonData.put(AUTH_TYPE, authType);
            UnionCoreData.getInstance().sendLogEvent(NAME_VERIFY_CLICK_OLD, jsonData);
        } catch (JSONException e) {
            // A JSONException here skips the send, so the event is dropped and the caller is not
            // told. The same try/catch shape repeats through the class.
            e.printStackTrace();
        }
    }

    /**
     * Uses -1 as login_type when the caller has no login type to give.
     */
    public static void reportCallLogin(){
        reportCallLogin(-1);
    }

    /**
     * Records a call into the SDK's login entry point. Besides login_type it carries only
     * is_first_login and trace_id.
     */
    public static void reportCallLogin(int loginType) {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put(LOGIN_TYPE, loginType);
            jsonData.put(IS_FIRST_LOGIN,
                    UnionCoreData.getInstance().getNewGameLoginText());
            jsonData.put(TRACE_ID,
                    ServiceManager.getService(ICoreDataService.class).getTraceId());
            UnionCoreData.getInstance().sendLogEvent(CALL_LOGIN_INTERFACE, jsonData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The window event carries account_type, login_type, window_type, is_first_login,
     * previous_source (from the source argument, not the static field) and trace_id. passportUID
     * and sdkOpenID are accepted, but this body never puts them into the payload.
     */
    public static void reportLoginWindow(boolean accountFlag, int windowType,
                                         int loginType, long passportUID, String sdkOpenID, String source) {
        JSONObject jsonData = new JSONObject();
        try {
            // Maps the boolean to account_type: true gives 0, false gives 1. The same mapping is
            // repeated in reportLoginRequest, reportLoginResult and reportPlaySession.
            if (accountFlag) {
                jsonData.put(ACCOUNT_TYPE, 0);
            } else {
                jsonData.put(ACCOUNT_TYPE, 1);
            }
            jsonData.put(LOGIN_TYPE, loginType);
            jsonData.put(WINDOW_TYPE, windowType);
            jsonData.put(IS_FIRST_LOGIN,
                    UnionCoreData.getInstance().getNewGameLoginText());
            jsonData.put(PREVIOUS_SOURCE, source);
            jsonData.put(TRACE_ID,
                    ServiceManager.getService(ICoreDataService.class).getTraceId());
            UnionCoreData.getInstance().sendLogEvent(LOGIN_WINDOW, jsonData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Records a tap on the privacy-agreement checkbox. isChecked is the box state after the tap,
     * sent under btn_after_status.
     */
    public static void reportAgreeSecretClick(String source, boolean isChecked) {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put(IS_FIRST_LOGIN, UnionCoreData.getInstance().getNewGameLoginText());
            // The state is sent as the string "1" or "0", not as a JSON boolean or number. The
            // other checkbox fields in this class use the same encoding.
            jsonData.put(BTN_AFTER_STATUS, isChecked?"1":"0");
            jsonData.put(PREVIOUS_SOURCE, source);
            jsonData.put(TRACE_ID,
                    ServiceManager.getService(ICoreDataService.class).getTraceId());
            UnionCoreData.getInstance().sendLogEvent(AGREE_SECRET_CLICK, jsonData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same payload shape as reportCloseLoginClick. Here the checkbox state goes under
     * is_check_service, meaning the state at the moment the login button was pressed.
     */
    public static void reportLoginButtonClick(String source, boolean isChecked) {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put(IS_FIRST_LOGIN, UnionCoreData.getInstance().getNewGameLoginText());
            jsonData.put(IS_CHECK_SERVICE, isChecked?"1":"0");
            jsonData.put(PREVIOUS_SOURCE, source);
            jsonData.put(TRACE_ID,
                    ServiceManager.getService(ICoreDataService.class).getTraceId());
            UnionCoreData.getInstance().sendLogEvent(LOGIN_BTN_CLICK, jsonData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Records closing the login window, together with whether the agreement box was checked at
     * that moment.
     */
    public static void reportCloseLoginClick(String source, boolean isChecked) {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put(IS_FIRST_LOGIN, UnionCoreData.getInstance().getNewGameLoginText());
            jsonData.put(IS_CHECK_SERVICE, isChecked?"1":"0");
            jsonData.put(PREVIOUS_SOURCE, source);
            jsonData.put(TRACE_ID,
                    ServiceManager.getService(ICoreDataService.class).getTraceId());
            UnionCoreData.getInstance().sendLogEvent(CLOSE_LOGIN_CLICK, jsonData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a login attempt. It opens the timing record, stores the source in previousSource for
     * the later result event, sends login_request, and notifies IUnionService's data reporter.
     */
    public static void reportLoginRequest(boolean accountFlag, int loginType, Long passportUID,
                                          String sdkOpenID, String source) {
        // Must use the same ("login", LOGIN_REQUEST) pair that reportLoginResult passes to
        // TimeCostReporter.sendResultWithLoginType. Otherwise the two calls do not refer to the
        // same entry. It runs before the try, so it happens even if building the JSON fails.
        TimeCostReporter.registerStart("login", LOGIN_REQUEST);
        JSONObject jsonData = new JSONObject();
        try {
            // Saved before any put call, so the source is kept for reportLoginResult even if a
            // later put throws and the login_request event is dropped.
            previousSource = source;
            if (accountFlag) {
                jsonData.put(ACCOUNT_TYPE, 0);
            } else {
                jsonData.put(ACCOUNT_TYPE, 1);
            }
            jsonData.put(LOGIN_TYPE, loginType);
            // passportUID is a boxed Long. On Android's JSONObject, putting null removes the key,
            // so a null id leaves passport_uid out of the event rather than sending 0.
            jsonData.put(PASSPORT_UID, passportUID);
            jsonData.put(SDK_OPEN_ID, sdkOpenID);
            jsonData.put(IS_FIRST_LOGIN,
                    UnionCoreData.getInstance().getNewGameLoginText());
            jsonData.put(PREVIOUS_SOURCE, source);
            jsonData.put(TRACE_ID,
                    ServiceManager.getService(ICoreDataService.class).getTraceId());
            UnionCoreData.getInstance().sendLogEvent(LOGIN_REQUEST, jsonData);
            // Runs inside the try after the log event, so a JSONException above also skips this
            // notification. The login type reaches the data reporter as its decimal string, for
            // example 3 becomes "3".
            ServiceManager.getService(IUnionService.class).getDataReporter().onEventLoginRequest(String.valueOf(loginType));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the hand-off to the Douyin authorization step, tagged with the caller's source.
     */
    public static void reportJumpDouyinAuthorize(String source) {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put(IS_FIRST_LOGIN, UnionCoreData.getInstance().getNewGameLoginText());
            jsonData.put(PREVIOUS_SOURCE, source);
            jsonData.put(TRACE_ID,
                    ServiceManager.getService(ICoreDataService.class).getTraceId());
            UnionCoreData.getInstance().sendLogEvent(JUMP_DOUYIN_AUTHORIZE, jsonData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Outcome of that authorization. A success is sent as "success" with whatever failStatus and
     * failMsg the caller passes. A null failMsg drops the fail_msg key.
     */
    public static void reportDouyinAuthorize(String source,
            boolean isSuccess, int failStatus, String failMsg) {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put(IS_FIRST_LOGIN, UnionCoreData.getInstance().getNewGameLoginText());
            // Only the result string changes with isSuccess. fail_status and fail_msg are written
            // in both branches.
            jsonData.put(RESULT, isSuccess ? SUCCESS : FAIL);
            jsonData.put(FAIL_STATUS, failStatus);
            jsonData.put(FAIL_MSG, failMsg);
            jsonData.put(PREVIOUS_SOURCE, source);
            jsonData.put(TRACE_ID,
                    ServiceManager.getService(ICoreDataService.class).getTraceId());
            UnionCoreData.getInstance().sendLogEvent(DOUYIN_AUTHORIZE, jsonData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the bind-phone page being shown, tagged with the caller's source.
     */
    public static void reportBindPhoneShow(String source) {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put(IS_FIRST_LOGIN, UnionCoreData.getInstance().getNewGameLoginText());
            jsonData.put(PREVIOUS_SOURCE, source);
            jsonData.put(TRACE_ID,
                    ServiceManager.getService(ICoreDataService.class).getTraceId());
            UnionCoreData.getInstance().sendLogEvent(BIND_PHONE_SHOW, jsonData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * btnType is sent verbatim. The shown code does not restrict it to the PhoneVerifyAction
     * values.
     */
    public static void reportBindPhoneClick(String source, String phoneNumber, String btnType) {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put(IS_FIRST_LOGIN, UnionCoreData.getInstance().getNewGameLoginText());
            jsonData.put(PREVIOUS_SOURCE, source);
            jsonData.put(PHONE_NUMBER, phoneNumber);
            jsonData.put(BTN_TYPE, btnType);
            jsonData.put(TRACE_ID,
                    ServiceManager.getService(ICoreDataService.class).getTraceId());
            UnionCoreData.getInstance().sendLogEvent(BIND_PHONE_CLICK, jsonData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The phone number is placed in the payload exactly as passed, with no masking or formatting
     * here.
     */
    public static void reportVerifyPhoneShow(String source, String phoneNumber) {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put(IS_FIRST_LOGIN, UnionCoreData.getInstance().getNewGameLoginText());
            jsonData.put(PREVIOUS_SOURCE, source);
            jsonData.put(PHONE_NUMBER, phoneNumber);
            jsonData.put(TRACE_ID,
                    ServiceManager.getService(ICoreDataService.class).getTraceId());
            UnionCoreData.getInstance().sendLogEvent(VERIFY_PHONE_SHOW, jsonData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void reportVerifyPhoneClick(String source, String phoneNumber, String btnType) {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put(IS_FIRST_LOGIN, UnionCoreData.getInstance().getNewGameLoginText());
            jsonData.put(PREVIOUS_SOURCE, source);
            jsonData.put(PHONE_NUMBER, phoneNumber);
            jsonData.put(BTN_TYPE, btnType);
            jsonData.put(TRACE_ID,
                    ServiceManager.getService(ICoreDataService.class).getTraceId());
            UnionCoreData.getInstance().sendLogEvent(VERIFY_PHONE_CLICK, jsonData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Outcome of sending the verification code to phoneNumber. The result string comes from
     * isSuccess, and the failure fields are written regardless of it.
     */
    public static void reportVerifyPhoneSendCodeResult(String source, String phoneNumber,
                             boolean isSuccess, int failStatus, String failMsg) {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put(IS_FIRST_LOGIN, UnionCoreData.getInstance().getNewGameLoginText());
            jsonData.put(PREVIOUS_SOURCE, source);
            jsonData.put(PHONE_NUMBER, phoneNumber);
            jsonData.put(RESULT, isSuccess ? SUCCESS : FAIL);
            jsonData.put(FAIL_STATUS, failStatus);
            jsonData.put(FAIL_MSG, failMsg);
            jsonData.put(TRACE_ID,
                    ServiceManager.getService(ICoreDataService.class).getTraceId());
            UnionCoreData.getInstance().sendLogEvent(VERIFY_PHONE_SEND_CODE_RESULT, jsonData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the moment the entered code is submitted for verification. reportVerifyPhoneResult
     * reports the outcome.
     */
    public static void reportVerifyPhoneRequest(String source, String phoneNumber) {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put(IS_FIRST_LOGIN, UnionCoreData.getInstance().getNewGameLoginText());
            jsonData.put(PREVIOUS_SOURCE, source);
            jsonData.put(PHONE_NUMBER, phoneNumber);
            jsonData.put(TRACE_ID,
                    ServiceManager.getService(ICoreDataService.class).getTraceId());
            UnionCoreData.getInstance().sendLogEvent(VERIFY_PHONE_REQ, jsonData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other result methods, failStatus is a String here, so fail_status goes out as a
     * JSON string rather than a number.
     */
    public static void reportVerifyPhoneResult(String source, String phoneNumber,
                               boolean isSuccess, String failStatus, String failMsg) {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put(IS_FIRST_LOGIN, UnionCoreData.getInstance().getNewGameLoginText());
            jsonData.put(PREVIOUS_SOURCE, source);
            jsonData.put(PHONE_NUMBER, phoneNumber);
            jsonData.put(RESULT, isSuccess ? SUCCESS : FAIL);
            jsonData.put(FAIL_STATUS, failStatus);
            jsonData.put(FAIL_MSG, failMsg);
            jsonData.put(TRACE_ID,
                    ServiceManager.getService(ICoreDataService.class).getTraceId());
            UnionCoreData.getInstance().sendLogEvent(VERIFY_PHONE_RESULT, jsonData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the confirm dialog shown when the user backs out of phone verification.
     */
    public static void reportVerifyPhoneBackChooseShow(String source, String phoneNumber) {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put(IS_FIRST_LOGIN, UnionCoreData.getInstance().getNewGameLoginText());
            jsonData.put(PREVIOUS_SOURCE, source);
            jsonData.put(PHONE_NUMBER, phoneNumber);
            jsonData.put(TRACE_ID,
                    ServiceManager.getService(ICoreDataService.class).getTraceId());
            UnionCoreData.getInstance().sendLogEvent(VERIFY_PHONE_BACK_CHOOSE_SHOW, jsonData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the button chosen in that back-out dialog, passed as btnType.
     */
    public static void reportVerifyPhoneBackChooseClick(String source, String phoneNumber,
                                                        String btnType) {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put(IS_FIRST_LOGIN, UnionCoreData.getInstance().getNewGameLoginText());
            jsonData.put(PREVIOUS_SOURCE, source);
            jsonData.put(PHONE_NUMBER, phoneNumber);
            jsonData.put(BTN_TYPE, btnType);
            jsonData.put(TRACE_ID,
                    ServiceManager.getService(ICoreDataService.class).getTraceId());
            UnionCoreData.getInstance().sendLogEvent(VERIFY_PHONE_BACK_CHOOSE_CLICK, jsonData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param isRegister   是否需要上报注册事件
     * @param accountFlag  为true时account_type为0，否则为1
     * @param loginType    登录方式
     * @param isSuccess    是否成功
     * @param passportUID  passportUID
     * @param gameUserId   game_user_id
     * @param sdkOpenID    sdk_open_id
     * @param failStatus   错误码
     * @param failMsg      错误原因
     */
    public static void reportLoginResult(boolean isRegister,
                                         boolean accountFlag,
                                         String loginType,
                                         boolean isSuccess,
                                         Long passportUID,
                                         String gameUserId,
                                         String sdkOpenID,
                                         int failStatus,
                                         String failMsg) {
        // Closes the timing entry that reportLoginRequest opened with the same key pair. It runs
        // before anything else, so it is recorded even when the JSON below fails.
        TimeCostReporter.sendResultWithLoginType("login", LOGIN_REQUEST, isSuccess, failStatus, failMsg, loginType);

        if (isRegister) {
            // Emits login_register only when isRegister is true. A null passportUID is replaced by
            // 0L for that event, because reportLoginRegister takes a primitive long. The
            // login_result payload below still receives the raw Long. reportLoginRegister parses
            // loginType with Integer.valueOf, so loginType must be a decimal string on this path.
            reportLoginRegister(accountFlag, loginType, passportUID == null ? 0L : passportUID, sdkOpenID, failStatus, failMsg, isSuccess);
        }
        JSONObject jsonData = new JSONObject();
        try {
            if (accountFlag) {
                jsonData.put(ACCOUNT_TYPE, 0);
            } else {
                jsonData.put(ACCOUNT_TYPE, 1);
            }
            jsonData.put(LOGIN_TYPE, loginType);
            jsonData.put(RESULT, isSuccess ? SUCCESS : FAIL);
            jsonData.put(FAIL_STATUS, failStatus);
            jsonData.put(FAIL_MSG, failMsg);
            jsonData.put(GAME_USER_ID, gameUserId);
            jsonData.put(PASSPORT_UID, passportUID);
            jsonData.put(SDK_OPEN_ID, sdkOpenID);
            jsonData.put(IS_FIRST_LOGIN,
                    UnionCoreData.getInstance().getNewGameLoginText());
            // Uses the static previousSource saved by the most recent reportLoginRequest, not an
            // argument. A result reported out of order carries the source of whichever request
            // came last.
            jsonData.put(PREVIOUS_SOURCE, previousSource);
            jsonData.put(TRACE_ID,
                    ServiceManager.getService(ICoreDataService.class).getTraceId());
            UnionCoreData.getInstance().sendLogEvent(LOGIN_RESULT, jsonData);
            // Forwarded after login_result has been queued. String.valueOf on a String returns it
            // unchanged, and a null loginType becomes "null".
            ServiceManager.getService(IUnionService.class).getDataReporter().onEventLogin(String.valueOf(loginType), isSuccess);
            // Flushed last, after the register event, login_result and the data-reporter
            // notification, so all of them are queued before the flush.
            AppLogUtils.flushAppLog();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报登录结果
     *
     * @param isRegister  是否需要上报注册事件
     * @param accountFlag 为true时account_type为0，否则为1
     * @param loginType   登录方式
     * @param isSuccess   是否成功
     * @param passportUID passportUID
     * @param sdkOpenID   sdk_open_id
     * @param failStatus  错误码
     * @param failMsg     错误原因
     */
    public static void reportLoginResult(boolean isRegister,
                                         boolean accountFlag,
                                         String loginType,
                                         boolean isSuccess,
                                         Long passportUID,
                                         String sdkOpenID,
                                         int failStatus,
                                         String failMsg) {
        // Same as the full overload, but always sends an empty game_user_id.
        reportLoginResult(isRegister, accountFlag, loginType,
                isSuccess, passportUID,"", sdkOpenID, failStatus, failMsg);
    }

    /**
     * 上报登录结果
     *
     * @param accountFlag 为true时account_type为0，否则为1
     * @param loginType   登录方式
     * @param isSuccess   是否成功
     * @param passportUID passportUID
     * @param sdkOpenID   sdk_open_id
     * @param failStatus  错误码
     * @param failMsg     错误原因
     */
    public static void reportLoginResultByType(boolean accountFlag,
                                               int loginType,
                                               boolean isSuccess,
                                               Long passportUID,
                                               String sdkOpenID,
                                               int failStatus,
                                               String failMsg) {
        // Never emits login_register, because isRegister is fixed to false. The int login type is
        // converted to its decimal string, for example 5 becomes "5", before reaching
        // reportLoginResult.
        reportLoginResult(false, accountFlag, String.valueOf(loginType),
                isSuccess, passportUID, sdkOpenID, failStatus, failMsg);
    }

    /**
     * Records the switch-account prompt being shown. A null passportUID leaves passport_uid out.
     */
    public static void reportChangeAccountShow(Long passportUID, String sdkOpenID) {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put(PASSPORT_UID, passportUID);
            jsonData.put(SDK_OPEN_ID, sdkOpenID);
            jsonData.put(IS_FIRST_LOGIN, UnionCoreData.getInstance().getNewGameLoginText());
            jsonData.put(TRACE_ID,
                    ServiceManager.getService(ICoreDataService.class).getTraceId());
            UnionCoreData.getInstance().sendLogEvent(CHANGE_ACCOUNT_SHOW, jsonData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Records a tap on the switch-account prompt, with the same fields as reportChangeAccountShow.
     */
    public static void reportChangeAccountClick(Long passportUID, String sdkOpenID) {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put(PASSPORT_UID, passportUID);
            jsonData.put(SDK_OPEN_ID, sdkOpenID);
            jsonData.put(IS_FIRST_LOGIN, UnionCoreData.getInstance().getNewGameLoginText());
            jsonData.put(TRACE_ID,
                    ServiceManager.getService(ICoreDataService.class).getTraceId());
            UnionCoreData.getInstance().sendLogEvent(CHANGE_ACCOUNT_CLICK, jsonData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a single logout event. accountType and logoutType go in as given. previous_source is
     * not used; the caller's source goes under logout_source instead.
     */
    public static void reportLogout(long passportUid,
                                    String gameOpenId,
                                    String sdkOpenId,
                                    int accountType,
                                    int loginType,
                                    int logoutType,
                                    boolean success,
                                    int failStatus,
                                    String failMsg,
                                    String source) {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put(ACCOUNT_TYPE, accountType);
            jsonData.put(LOGIN_TYPE, loginType);
            jsonData.put(RESULT, success ? SUCCESS : FAIL);
            jsonData.put(FAIL_STATUS, failStatus);
            jsonData.put(SDK_OPEN_ID, sdkOpenId);
            jsonData.put(PASSPORT_UID, passportUid);
            // The gameOpenId parameter is sent under the game_user_id key.
            jsonData.put(GAME_USER_ID, gameOpenId);
            jsonData.put(FAIL_MSG, failMsg);
            jsonData.put(LOGOUT_TYPE, logoutType);
            jsonData.put(LOGOUT_SOURCE, source);
            jsonData.put(IS_FIRST_LOGIN,
                    UnionCoreData.getInstance().getNewGameLoginText());
            jsonData.put(TRACE_ID,
                    ServiceManager.getService(ICoreDataService.class).getTraceId());
            UnionCoreData.getInstance().sendLogEvent(LOGOUT, jsonData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 未成年登录失败弹窗展示
    public static void reportUnderageLoginFailShow(int loginType) {
        // The underage-failure pair carries login_type, is_first_login, trace_id and the static
        // previousSource from the last login request.
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put(LOGIN_TYPE, loginType);
            jsonData.put(IS_FIRST_LOGIN, UnionCoreData.getInstance().getNewGameLoginText());
            jsonData.put(PREVIOUS_SOURCE, previousSource);
            jsonData.put(TRACE_ID,
                    ServiceManager.getService(ICoreDataService.class).getTraceId());
            UnionCoreData.getInstance().sendLogEvent(UNDERAGE_LOGIN_FAIL_SHOW, jsonData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 未成年登录失败点击
    public static void reportUnderageLoginFailClick(int loginType) {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put(LOGIN_TYPE, loginType);
            jsonData.put(IS_FIRST_LOGIN, UnionCoreData.getInstance().getNewGameLoginText());
            // Reads the same static previousSource as the show event, so both events in the pair
            // report the same source unless a new login request came in between.
            jsonData.put(PREVIOUS_SOURCE, previousSource);
            jsonData.put(TRACE_ID,
                    ServiceManager.getService(ICoreDataService.class).getTraceId());
            UnionCoreData.getInstance().sendLogEvent(UNDERAGE_LOGIN_FAIL_CLICK, jsonData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds passport_uid, is_first_login and trace_id to the given object and returns that same
     * object. Callers ignore the return value and rely on the mutation. passport_uid goes in as
     * the caller's String, so these real-name events send it as text. The other events send it as
     * a number.
     */
    private static JSONObject buildPassportParams(JSONObject jsonData, String passportUid) throws JSONException {
        jsonData.put(PASSPORT_UID, passportUid);
        jsonData.put(IS_FIRST_LOGIN,
                UnionCoreData.getInstance().getNewGameLoginText());
        jsonData.put(TRACE_ID,
                ServiceManager.getService(ICoreDataService.class).getTraceId());
        return jsonData;
    }

    // 授权实名界面展示
    public static void reportRealNameGrantShow(String passportUID) {
        JSONObject jsonData = new JSONObject();
        try {
            // Only the three shared fields are sent for this event. There is no previous_source.
            buildPassportParams(jsonData, passportUID);
            UnionCoreData.getInstance().sendLogEvent(REAL_NAME_GRANT_SHOW, jsonData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 点击“授权实名”按钮
    public static void reportGrantNameClick(String passportUID) {
        JSONObject jsonData = new JSONObject();
        try {
            buildPassportParams(jsonData, passportUID);
            UnionCoreData.getInstance().sendLogEvent(GRANT_NAME_CLICK, jsonData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 点击改名按钮
    public static void reportRenameClick(String passportUID) {
        JSONObject jsonData = new JSONObject();
        try {
            buildPassportParams(jsonData, passportUID);
            UnionCoreData.getInstance().sendLogEvent(RENAME_CLICK, jsonData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 实名认证页面展示
    public static void reportRealNameVerifyShow(String passportUID, String previousSource) {
        // The previousSource parameter shadows the static field of the same name. Every real-name
        // method with this parameter reports the page's own source, not the one saved by
        // reportLoginRequest.
        JSONObject jsonData = new JSONObject();
        try {
            buildPassportParams(jsonData, passportUID);
            jsonData.put(PREVIOUS_SOURCE, previousSource);
            UnionCoreData.getInstance().sendLogEvent(REAL_NAME_VERIFY_SHOW, jsonData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Records a tap on the service-agreement checkbox of the real-name page, with the box state
     * after the tap as "1" or "0".
     */
    public static void reportRealNameServiceClick(String passportUID, String previousSource, boolean isChecked) {
        JSONObject jsonData = new JSONObject();
        try {
            buildPassportParams(jsonData, passportUID);
            jsonData.put(BTN_AFTER_STATUS, isChecked?"1":"0");
            jsonData.put(PREVIOUS_SOURCE, previousSource);
            UnionCoreData.getInstance().sendLogEvent(REAL_NAME_SERVICE_CLICK, jsonData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 实名认证页面点击“实名认证”按钮
    public static void reportRealNameVerifyClick(String passportUID, String previousSource, boolean isChecked) {
        // Records the real-name verify button tap. The checkbox state at that moment is sent under
        // is_check_service.
        JSONObject jsonData = new JSONObject();
        try {
            buildPassportParams(jsonData, passportUID);
            jsonData.put(IS_CHECK_SERVICE, isChecked?"1":"0");
            jsonData.put(PREVIOUS_SOURCE, previousSource);
            UnionCoreData.getInstance().sendLogEvent(REAL_NAME_VERIFY_CLICK, jsonData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 核对监护人身份信息页面展示
    public static void reportGuardianInfoShow(String passportUID, String previousSource) {
        JSONObject jsonData = new JSONObject();
        try {
            buildPassportParams(jsonData, passportUID);
            jsonData.put(PREVIOUS_SOURCE, previousSource);
            UnionCoreData.getInstance().sendLogEvent(GUARDIAN_INFO_SHOW, jsonData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 核对监护人身份信息页面按钮点击
    public static void reportGuardianInfoVerifyClick(String passportUID, String previousSource, String btnType) {
        JSONObject jsonData = new JSONObject();
        try {
            // btn_type is put before the shared fields. The keys do not overlap, so the order does
            // not change the payload.
            jsonData.put(BTN_TYPE, btnType);
            buildPassportParams(jsonData, passportUID);
            jsonData.put(PREVIOUS_SOURCE, previousSource);
            UnionCoreData.getInstance().sendLogEvent(GUARDIAN_INFO_VERIFY_CLICK, jsonData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 核对姓名和监护人页面展示
    public static void reportNameGuardianVerifyPageShow(String passportUID, String previousSource) {
        JSONObject jsonData = new JSONObject();
        try {
            buildPassportParams(jsonData, passportUID);
            jsonData.put(PREVIOUS_SOURCE, previousSource);
            UnionCoreData.getInstance().sendLogEvent(NAME_GUARDIAN_VERIFY_PAGE_SHOW, jsonData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 点击“隐私政策和用户服务协议”按钮
    public static void reportGuardianVerifySecretClick(String passportUID, String previousSource, boolean isChecked) {
        JSONObject jsonData = new JSONObject();
        try {
            buildPassportParams(jsonData, passportUID);
            jsonData.put(BTN_AFTER_STATUS, isChecked?"1":"0");
            jsonData.put(PREVIOUS_SOURCE, previousSource);
            UnionCoreData.getInstance().sendLogEvent(GUARDIAN_VERIFY_SECRET_CLICK, jsonData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 核对姓名和监护人页面按钮点击
    public static void reportGuardianVerifyButtonClick(String passportUID, String previousSource, String btnType, boolean isChecked) {
        JSONObject jsonData = new JSONObject();
        try {
            buildPassportParams(jsonData, passportUID);
            jsonData.put(BTN_TYPE, btnType);
            jsonData.put(IS_CHECK_SERVICE, isChecked?"1":"0");
            jsonData.put(PREVIOUS_SOURCE, previousSource);
            UnionCoreData.getInstance().sendLogEvent(GUARDIAN_VERIFY_BTN_CLICK, jsonData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 姓名信息确认成功
    public static void reportGuardianNameSuccessShow(String passportUID, String previousSource) {
        JSONObject jsonData = new JSONObject();
        try {
            buildPassportParams(jsonData, passportUID);
            jsonData.put(PREVIOUS_SOURCE, previousSource);
            UnionCoreData.getInstance().sendLogEvent(GUARDIAN_NAME_SUCCESS_SHOW, jsonData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 姓名信息确认成功-点击
    public static void reportGuardianNameSuccessClick(String passportUID, String previousSource) {
        JSONObject jsonData = new JSONObject();
        try {
            buildPassportParams(jsonData, passportUID);
            jsonData.put(PREVIOUS_SOURCE, previousSource);
            UnionCoreData.getInstance().sendLogEvent(GUARDIAN_NAME_SUCCESS_CLICK, jsonData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 姓名信息确认失败
    public static void reportGuardianNameFailShow(String passportUID, String previousSource) {
        JSONObject jsonData = new JSONObject();
        try {
            buildPassportParams(jsonData, passportUID);
            jsonData.put(PREVIOUS_SOURCE, previousSource);
            UnionCoreData.getInstance().sendLogEvent(GUARDIAN_NAME_FAIL_SHOW, jsonData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 姓名信息确认失败-按钮点击
    public static void reportGuardianNameFailClick(String passportUID, String previousSource, String btnType) {
        JSONObject jsonData = new JSONObject();
        try {
            buildPassportParams(jsonData, passportUID);
            jsonData.put(BTN_TYPE, btnType);
            jsonData.put(PREVIOUS_SOURCE, previousSource);
            UnionCoreData.getInstance().sendLogEvent(GUARDIAN_NAME_FAIL_CLICK, jsonData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 发起实名验证
    public static void reportNameVerifyRequest(String enterFrom, String previousSource, String step) {
        // Unlike the buildPassportParams events, the account fields here come from
        // SessionLoginManager's current account, not from an argument.
        JSONObject jsonData = new JSONObject();
        try {
            // With no current account, the defaults below apply: passport_uid 0, login_type -1 and
            // id_verify_type 0, and there is no game_user_id.
            UserInfo2 userInfo = SessionLoginManager.getInstance().getCurrentAccount();
            long passportUid = 0;
            String gameUserId = "";
            boolean isGameAntiAddictionEnabled = false;
            // loginType is a long initialised to -1. It is copied from userInfo.loginWay and also
            // sent as login_type, so the branch below and the payload always agree.
            long loginType = -1;
            if (userInfo != null) {
                passportUid = userInfo.passportUid;
                gameUserId = userInfo.getGameUserId();
                isGameAntiAddictionEnabled = userInfo.isGameAntiAddictionEnabled();
                loginType = userInfo.loginWay;
            }
            // 登录方式为6时上报game_user_id，其他情况上报passport_uid
            if (loginType == 6L) {
                // Example: loginWay 6 with the anti-addiction flag set sends game_user_id with
                // id_verify_type 1, and no passport_uid. Any other loginWay sends passport_uid
                // with id_verify_type 0, whatever the flag is.
                jsonData.put(GAME_USER_ID, gameUserId);
                jsonData.put(ID_VERIFY_TYPE, isGameAntiAddictionEnabled ? 1 : 0);
            } else {
                jsonData.put(PASSPORT_UID, passportUid);
                jsonData.put(ID_VERIFY_TYPE, 0);
            }
            // login_type here comes from the account, not from the caller, and is -1 when no
            // account is logged in.
            jsonData.put(LOGIN_TYPE, loginType);
            jsonData.put(ENTER_FROM, enterFrom);
            jsonData.put(STEP, step);
            jsonData.put(IS_FIRST_LOGIN, UnionCoreData.getInstance().getNewGameLoginText());
            jsonData.put(PREVIOUS_SOURCE, previousSource);
            jsonData.put(TRACE_ID, ServiceManager.getService(ICoreDataService.class).getTraceId());
            UnionCoreData.getInstance().sendLogEvent(NAME_VERIFY_REQUEST, jsonData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 实名验证结果：验证成功或验证失败
    public static void reportNameVerifyResult(String enterFrom, String previousSource,
                                              boolean isSuccess, int failStatus, String failMsg, String step) {
        // Same identity rules as reportNameVerifyRequest, plus the result, fail_status and
        // fail_msg fields.
        JSONObject jsonData = new JSONObject();
        try {
            // The account is read at reporting time. If the current account changed after the
            // request, the result event describes the new one.
            UserInfo2 userInfo = SessionLoginManager.getInstance().getCurrentAccount();
            long passportUid = 0;
            String gameUserId = "";
            boolean isGameAntiAddictionEnabled = false;
            long loginType = -1;
            if (userInfo != null) {
                passportUid = userInfo.passportUid;
                gameUserId = userInfo.getGameUserId();
                isGameAntiAddictionEnabled = userInfo.isGameAntiAddictionEnabled();
                loginType = userInfo.loginWay;
            }
            // 登录方式为6时上报game_user_id，其他情况上报passport_uid
            if (loginType == 6L) {
                jsonData.put(GAME_USER_ID, gameUserId);
                jsonData.put(ID_VERIFY_TYPE, isGameAntiAddictionEnabled ? 1 : 0);
            } else {
                jsonData.put(PASSPORT_UID, passportUid);
                jsonData.put(ID_VERIFY_TYPE, 0);
            }
            jsonData.put(LOGIN_TYPE, loginType);
            jsonData.put(ENTER_FROM, enterFrom);
            jsonData.put(STEP, step);
            jsonData.put(IS_FIRST_LOGIN, UnionCoreData.getInstance().getNewGameLoginText());
            jsonData.put(PREVIOUS_SOURCE, previousSource);
            jsonData.put(RESULT, isSuccess ? SUCCESS : FAIL);
            jsonData.put(FAIL_STATUS, failStatus);
            jsonData.put(FAIL_MSG, failMsg);
            jsonData.put(TRACE_ID, ServiceManager.getService(ICoreDataService.class).getTraceId());
            UnionCoreData.getInstance().sendLogEvent(NAME_VERIFY_RESULT, jsonData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 已实名结果展示
    public static void reportAlreadyResultShow(String passportUID) {
        JSONObject jsonData = new JSONObject();
        try {
            buildPassportParams(jsonData, passportUID);
            UnionCoreData.getInstance().sendLogEvent(ALREADY_RESULT_SHOW, jsonData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 已实名结果确认点击
    public static void reportAlreadyConfirmClick(String passportUID) {
        JSONObject jsonData = new JSONObject();
        try {
            buildPassportParams(jsonData, passportUID);
            UnionCoreData.getInstance().sendLogEvent(ALREADY_CONFIRM_CLICK, jsonData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 已实名结果确认的结果
    public static void reportAlreadyConfirmResult(String passportUID, String previousSource,
                                                  boolean isSuccess, int failStatus, String failMsg) {
        // Combines the passport fields with the caller's previousSource and the outcome fields.
        JSONObject jsonData = new JSONObject();
        try {
            buildPassportParams(jsonData, passportUID);
            jsonData.put(PREVIOUS_SOURCE, previousSource);
            jsonData.put(RESULT, isSuccess ? SUCCESS : FAIL);
            jsonData.put(FAIL_STATUS, failStatus);
            jsonData.put(FAIL_MSG, failMsg);
            UnionCoreData.getInstance().sendLogEvent(ALREADY_CONFIRM_RESULT, jsonData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends only tips_type, with no trace_id or login context.
     */
    public static void reportTipsShow(int tipsType) {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put(TIPS_TYPE, tipsType);
            UnionCoreData.getInstance().sendLogEvent(TIPS_SHOW, jsonData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends only the action string, under the key "action".
     */
    public static void reportTipsAction(String action) {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put(ACTION, action);

            UnionCoreData.getInstance().sendLogEvent(TIPS_ACTION, jsonData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * is_fast_login is sent as a decimal string, so 1 becomes "1", to match the other login-page
     * events.
     */
    public static void reportLoginShow(int isFastLogin, String page) {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("is_fast_login", String.valueOf(isFastLogin));
            jsonData.put(PAGE, page);
            UnionCoreData.getInstance().sendLogEvent("login_show", jsonData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends only the fast-login flag as a string.
     */
    public static void reportLoginMoreClick(int isFastLogin) {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("is_fast_login", String.valueOf(isFastLogin));
            UnionCoreData.getInstance().sendLogEvent("login_more_click", jsonData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void reportLoginByWay(int loginWay, int isFastLogin, String loginPosition) {
        // Uses the name from LoginIconHelper only when it has an icon for loginWay, and otherwise
        // sends "device". Phone and Douyin one-click are fixed to false and the phone login type
        // to empty.
        reportLoginEvent(LoginIconHelper.getIcon(loginWay) != null
                        ? LoginIconHelper.getLoginWayName(loginWay) : "device",
                isFastLogin,
                loginPosition,
                false, ""
        );
    }

    /**
     * Unlike the three-argument overload, this one always uses LoginIconHelper.getLoginWayName
     * with no "device" fallback, and sends no position.
     */
    public static void reportLoginByWay(int loginWay, int isFastLogin) {
        reportLoginEvent(LoginIconHelper.getLoginWayName(loginWay), isFastLogin, "",
                false, "");
    }

    /**
     * Sends the "login" event. The optional fields depend on the login way's name, compared
     * without regard to case.
     */
    public static void reportLoginEvent(String loginWay, int isFastLogin, String loginPosition,
                                        boolean isOneClickLogin, String phoneLoginType) {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("login_way", loginWay);
            jsonData.put("is_fast_login", String.valueOf(isFastLogin));
            // login_way_position is left out when the position is null or empty.
            if (!TextUtils.isEmpty(loginPosition)) {
                jsonData.put("login_way_position", loginPosition);
            }
            // Phone logins always carry is_one_click_login. phone_login_type is added only for
            // non-one-click phone logins with a non-empty type. Example: ("PHONE", 0, null, false,
            // "sms") sends is_one_click_login 0 and phone_login_type "sms".
            if ("phone".equalsIgnoreCase(loginWay)) {
                if (isOneClickLogin) {
                    jsonData.put(IS_ONE_CLICK_LOGIN, 1);
                } else {
                    jsonData.put(IS_ONE_CLICK_LOGIN, 0);
                    if (!TextUtils.isEmpty(phoneLoginType)) {
                        jsonData.put(PHONE_LOGIN_TYPE, phoneLoginType);
                    }
                }
            }
            // Douyin logins carry only the one-click flag. A phoneLoginType passed with "douyin"
            // is ignored. Ways other than these two get neither field.
            if ("douyin".equalsIgnoreCase(loginWay)) {
                if (isOneClickLogin) {
                    jsonData.put(IS_ONE_CLICK_LOGIN, 1);
                } else {
                    jsonData.put(IS_ONE_CLICK_LOGIN, 0);
                }
            }
            UnionCoreData.getInstance().sendLogEvent("login", jsonData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the same icon check as reportLoginByWay: a loginWay with no icon is reported as
     * "device".
     */
    public static void reportLoginWayClick(int loginWay) {
        reportLoginWayClick(LoginIconHelper.getIcon(loginWay) != null
                ? LoginIconHelper.getLoginWayName(loginWay) : "device");
    }

    /**
     * Sends only the login way name under login_way_click.
     */
    public static void reportLoginWayClick(String loginWay) {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("login_way", loginWay);
            UnionCoreData.getInstance().sendLogEvent("login_way_click", jsonData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends two events for one failure: login_fail with the way name and error details, then a
     * login_result through reportLoginResultByType.
     */
    public static void reportLoginFail(int loginWay, int errorCode, String errorMsg, String detailErrorMsg) {
        String loginWayName = LoginIconHelper.getLoginWayName(loginWay);
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("login_way", loginWayName);
            jsonData.put(ERROR_CODE, String.valueOf(errorCode));
            jsonData.put(ERROR_MSG, errorMsg);
            if (!TextUtils.isEmpty(detailErrorMsg)) {
                jsonData.put("detail", detailErrorMsg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This send is outside the try, so login_fail is sent even if a put above threw. In that
        // case the object holds whatever fields were added before the exception.
        UnionCoreData.getInstance().sendLogEvent("login_fail", jsonData);

        // 同时以login_result上报登录失败
        int loginType = convertLoginType(loginWay);

        // loginWay 1 gives account_type 0, and anything else gives 1. Example: loginWay 3 becomes
        // login_type 4 through convertLoginType, then is sent as "4" with account_type 1, result
        // "fail", passport_uid 0 and an empty sdk_open_id. This path never emits login_register.
        reportLoginResultByType(loginWay == 1, loginType, false, 0L,
                "", errorCode, errorMsg);
    }

    public static void reportRealNameVerifyStart() {
        // Sends the event with a null params object. The cast fixes the static type of the null
        // argument as JSONObject.
        UnionCoreData.getInstance().sendLogEvent("real_name_verify_start", (JSONObject) null);
    }

    /**
     * Sends only the authorize_type string passed by the caller.
     */
    public static void reportRealNameVerifySuccess(String authorizeType) {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("authorize_type", authorizeType);
            UnionCoreData.getInstance().sendLogEvent("real_name_verify_success", jsonData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 展示绑定设备弹窗
    public static void reportDeviceBindShow() {
        JSONObject jsonData = new JSONObject();
        // Sends an empty object. No put is made, so no try/catch is needed.
        UnionCoreData.getInstance().sendLogEvent(DEVICE_BIND_SHOW, jsonData);
    }

    /**
     * Builds a small JSON string for callers to pass on, for example as reportLoginFail's
     * detailErrorMsg. Example: (12, null) returns {"detailErrorCode":12}. A non-empty message adds
     * detailErrorMsg.
     */
    public static String buildErrorDetail(int errorCode, String errorMsg) {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("detailErrorCode", errorCode);
            if (!TextUtils.isEmpty(errorMsg)) {
                jsonData.put("detailErrorMsg", errorMsg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If a put failed, the object is still serialised with whatever fields it already holds,
        // so a string is always returned.
        return jsonData.toString();
    }

    public static void reportWindowType(int type) {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put(WINDOW_TYPE, type);
            // Uses the same "login_window" event name as reportLoginWindow, but the payload
            // carries only window_type.
            UnionCoreData.getInstance().sendLogEvent("login_window", jsonData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Outcome of sending an auth code. It has no phone number, source or trace_id, unlike
     * reportVerifyPhoneSendCodeResult.
     */
    public static void reportSendAuthCode(boolean isSuccess, int failStatus, String failMsg) {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put(RESULT, isSuccess ? SUCCESS : FAIL);
            jsonData.put(FAIL_STATUS, failStatus);
            jsonData.put(FAIL_MSG, failMsg);
            UnionCoreData.getInstance().sendLogEvent(SEND_AUTHCODE, jsonData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 游戏时长统计
     *
     * @param accountFlag 为true时account_type为0，否则为1
     * @param loginType 登录方式
     * @param passportUID uid
     * @param sdkOpenID sdk_open_id
     * @param duration 时长
     */
    public static void reportPlaySession(boolean accountFlag,
                                        int loginType,
                                        Long passportUID,
                                        String sdkOpenID,
                                        int duration) {
        JSONObject jsonData = new JSONObject();
        try {
            // Uses the same boolean mapping as the login events: true gives 0 and false gives 1.
            jsonData.put(ACCOUNT_TYPE, accountFlag ? 0 : 1);
            jsonData.put(LOGIN_TYPE, loginType);
            jsonData.put(PASSPORT_UID, passportUID);
            jsonData.put(SDK_OPEN_ID, sdkOpenID);
            // duration is written as the int it receives, under "duration". No unit conversion
            // happens here.
            jsonData.put(DURATION, duration);
            jsonData.put(TRACE_ID,
                    ServiceManager.getService(ICoreDataService.class).getTraceId());
            UnionCoreData.getInstance().sendLogEvent(PLAY_SESSION, jsonData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 账号数据上报开始
     * @param passportUID 旧uid
     * @param sdkOpenID sdk_open_id
     * @param enterFrom 更新的来源
     */
    public static void reportAccountUpdateStart(long passportUID, String sdkOpenID, String enterFrom) {
        // Both the start and the result event carry enter_from, so a start can be matched with its
        // result.
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put(PASSPORT_UID, passportUID);
            jsonData.put(SDK_OPEN_ID, sdkOpenID);
            jsonData.put(ENTER_FROM, enterFrom);
            UnionCoreData.getInstance().sendLogEvent(ACCOUNT_UPDATE_START, jsonData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 账号数据上报结果
     * @param isSuccess 上报结果
     * @param passportUID 旧uid
     * @param sdkOpenID sdk_open_id
     * @param toPassportUID  新uid
     * @param failStatus 错误状态码
     * @param failMsg 错误信息
     * @param enterFrom 更新的来源
     */
    public static void reportAccountUpdateResult(boolean isSuccess, long passportUID, String sdkOpenID,
                                                 long toPassportUID, int failStatus, String failMsg, String enterFrom) {
        // Sends the old passport_uid and the new to_passport_uid together, along with the outcome
        // fields.
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put(RESULT, isSuccess ? SUCCESS : FAIL);
            jsonData.put(FAIL_STATUS, failStatus);
            jsonData.put(FAIL_MSG, failMsg);
            jsonData.put(PASSPORT_UID, passportUID);
            jsonData.put(SDK_OPEN_ID, sdkOpenID);
            // toPassportUID is a primitive long, so it is always present, even on failure.
            jsonData.put(TO_PASSPORT_UID, toPassportUID);
            jsonData.put(ENTER_FROM, enterFrom);
            UnionCoreData.getInstance().sendLogEvent(ACCOUNT_UPDATE_RESULT, jsonData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends an empty object, with no try/catch because nothing is put.
     */
    public static void reportLoginWindowCancel() {
        JSONObject jsonData = new JSONObject();
        UnionCoreData.getInstance().sendLogEvent(LOGIN_WINDOW_CANCEL, jsonData);
    }

    /**
     * Returns a login payload built from a string login type. Any JSONException or
     * NumberFormatException yields a new empty object, not a partly filled one. from must be
     * non-null, because from.equals runs before any catch can apply.
     */
    private static JSONObject buildLoginParams(String from, int accountFlag, long ownerID,
                                               String openID, int failStatus,
                                               String failMsg, boolean isSuccess) {
        JSONObject jsonData = new JSONObject();
        try {
            // account_type is 0 when from is "5" or accountFlag is 1, and 1 otherwise. Example:
            // from "2" with accountFlag 0 gives 1.
            if (from.equals("5")
                    || accountFlag == 1) {
                jsonData.put(ACCOUNT_TYPE, 0);
            } else {
                jsonData.put(ACCOUNT_TYPE, 1);
            }
            // Parses from as a decimal integer. "4" becomes 4, while a non-numeric value falls to
            // the NumberFormatException catch and the method returns an empty object.
            jsonData.put(LOGIN_TYPE, Integer.valueOf(from));
            jsonData.put(RESULT, isSuccess ? SUCCESS : FAIL);
            jsonData.put(FAIL_STATUS, failStatus);
            jsonData.put(FAIL_MSG, failMsg);
            jsonData.put(PASSPORT_UID, ownerID);
            jsonData.put(SDK_OPEN_ID, openID);
            jsonData.put(TRACE_ID, ServiceManager.getService(ICoreDataService.class).getTraceId());
            return jsonData;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return new JSONObject();
    }

    /**
     * Sends the register result twice: first to IAppLogService.onEventRegister, then as a
     * login_register log event. The first call comes before any JSON work, so it happens even if
     * the payload cannot be built.
     */
    public static void reportLoginRegister(boolean isOneClick, String method, long passportUid, String sdkOpenId, int errorCode, String errorMsg, boolean isSuccess) {
        // Receives the method string as given, before the parse below.
        ServiceManager.getService(IAppLogService.class).onEventRegister(method, isSuccess);
        JSONObject jsonData = new JSONObject();
        ICoreDataService coreDataService = ServiceManager.getService(ICoreDataService.class);
        try {
            if (isOneClick) {
                jsonData.put(ACCOUNT_TYPE, 0);
            } else {
                jsonData.put(ACCOUNT_TYPE, 1);
            }
            // Integer.valueOf requires method to be a decimal string, for example "5". A
            // non-numeric value throws NumberFormatException, which the JSONException catch does
            // not handle, so it leaves this method. The same string is sent again as text under
            // the method key.
            jsonData.put(LOGIN_TYPE, Integer.valueOf(method));
            jsonData.put(RESULT, isSuccess ? SUCCESS : FAIL);
            jsonData.put(FAIL_STATUS, errorCode);
            jsonData.put(FAIL_MSG, errorMsg);
            jsonData.put(PASSPORT_UID, passportUid);
            jsonData.put(SDK_OPEN_ID, sdkOpenId);
            jsonData.put(TRACE_ID, ServiceManager.getService(ICoreDataService.class).getTraceId());
            // user_id, game_name and app_id all come from the ICoreDataService fetched at the top
            // of the method.
            jsonData.put(USER_ID, coreDataService.getUserId());
            jsonData.put(GAME_NAME, AppInfoUtil.getAppName(coreDataService.getAppContext()));
            jsonData.put(APP_ID, coreDataService.getConfig().appId);
            jsonData.put(METHOD, method);
            jsonData.put(IS_SUCCESS, isSuccess);
            UnionCoreData.getInstance().sendLogEvent(LOGIN_REGISTER, jsonData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the login way code used by reportLoginFail to the login_type value sent in
     * login_result: 1 becomes 5, 2 stays 2, 3 becomes 4, and 4 becomes 3.
     */
    public static int convertLoginType(int loginType) {
        int aLoginType;
        switch (loginType) {
            case 1:
                aLoginType = 5;
                break;
            case 2:
                aLoginType = 2;
                break;
            case 3:
                aLoginType = 4;
                break;
            case 4:
                aLoginType = 3;
                break;
            // Any other input, including 0 and negative numbers, maps to 2, the same value as case
            // 2.
            default:
                aLoginType = 2;
                break;
        }
        return aLoginType;
    }

}
