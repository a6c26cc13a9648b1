/*
 * Gathers the string keys, numeric codes and flags shared by the login, verification and account
 * flows, grouped into nested types by topic. Interface fields are implicitly public static final
 * compile-time constants. The AccountKeys fields are the exception: they are mutable and start as
 * null. Several keys carry the same string, so code storing values under them in one map or bundle
 * reads and writes the same entry.
 */
package jaldalix.optional.union;

public interface LoginConstants {
    /**
     * Same value as UserInfoKeys.KEY_USER_INFO_ONLY.
     */
    String KEY_USER_INFO = "user_info";

    /**
     * Same value as RealNameKeys.KEY_REAL_NAME_AUTH_INTENT.
     */
    String KEY_REAL_NAME_AUTH = "real_name_auth";

    String KEY_PROFILE = "profile_key";

    String KEY_CURFEW = "curfew";
    String KEY_CURFEW_BEGIN_TIME = "curfew_begin_time";
    String KEY_CURFEW_END_TIME = "curfew_end_time";
    String KEY_ERROR_CODE = "error_code";
    String KEY_WARNING = "warning";
    String KEY_HINT = "hint";
    String KEY_EXIT = "exit";

    String KEY_IS_FROM_HEALTH = "is_from_health";
    String KEY_ENTER_FROM = "enter_from";

    /**
     * Success is 0; FAILURE_CODE below is -1, the same number as ErrorCodes.ERROR_CODE_UNKNOWN.
     */
    int SUCCESS_CODE = 0;
    String KEY_LOGIN_FAIL = "login_fail";
    String KEY_LOGIN_FAIL_LOGIN_WAY = "login_fail_login_way";

    int FAILURE_CODE = -1;

    /**
     * The four levels are numbered 1 to 4 in order.
     */
    int LEVEL_ONE = 1;

    int LEVEL_TWO = 2;

    int LEVEL_THREE = 3;

    int LEVEL_FOUR = 4;

    String CUSTOMER_SERVICE_URL = "https://support.example";

    String KEY_IS_AUTO_LOGIN_ENABLE = "is_auto_login_enable";

    String KEY_IS_AUTO_LOGIN = "is_auto_login";

    int TYPE_99 = 99;

    int TYPE_101 = 101;

    String KEY_POPUP_WINDOW_ID = "popup_window_id";

    int FLAG_NONE = 0;

    interface UserInfoKeys {
        /**
         * Bound to UserInfo2.DEFAULT_VERSION, which is 1, so changing that constant changes this
         * one as well.
         */
        int USER_INFO_VERSION = UserInfo2.DEFAULT_VERSION;

        /**
         * Milliseconds, so 3000L is three seconds.
         */
        long LOGIN_TIMEOUT_MS = 3000L;

        String KEY_USER_INFO_ONLY = "user_info";

    }

    interface StandAloneKeys {
        String KEY_IS_STAND_ALONE_PHONE_LOGIN = "is_stand_alone_phone_login";

        String KEY_STAND_ALONE_PHONE_LOGIN_TOKEN = "stand_alone_phone_login_token";

        String KEY_STAND_ALONE_PHONE_LOGIN_TOKEN_EXPIRED = "stand_alone_phone_login_token_expired";

        String KEY_STAND_ALONE_SDK_OPEN_ID = "stand_alone_sdk_open_id";

        String KEY_STAND_ALONE_PHONE_LOGIN_HINT = "stand_alone_phone_login_hint";
    }

    interface DeviceUpgradeKeys {
        String KEY_IS_DEVICE_UPGRADE = "is_device_upgrade";

        /**
         * -1 means no upgrade; the named scenes run from 0 to 3.
         */
        int UPGRADE_NONE = -1;

        int UPGRADE_SCENE_0 = 0;

        int UPGRADE_SCENE_1 = 1;

        int UPGRADE_SCENE_2 = 2;

        int UPGRADE_SCENE_3 = 3;

        String KEY_DEVICE_UPGRADE_SCENE = "device_upgrade_scene";

        String KEY_FORCE_NOT_CLOSE = "force_not_close";
    }

    interface RealNameKeys {

        String KEY_REAL_NAME_AUTH_INTENT = "real_name_auth";

        String KEY_CUSTOM_GAME_LOGIN = "custom_game_login";

        String KEY_LOGIN_INTENT_GAME_USER_ID = "login_intent_game_user_id";

        String KEY_LOGIN_INTENT_GAME_LOGIN_RESULT = "login_intent_game_login_result";
    }

    interface TaskKeys {
        String KEY_TASK_CALLBACK_ID = "task_callback_id";

        String KEY_LOGIN_VIEW_TYPE = "login_view_type";

        String GAME_CP_GIFT_LOGIN_VIEW = "game_cp_gift_login_view";

        String KEY_LOGIN_VIEW_EXTRA = "login_view_extra";

        int TYPE_0 = 0;

        int TYPE_1 = 1;
    }

    String KEY_USER_ID = "user_id";

    /**
     * KEY_CODE and KEY_AUTH_CODE both hold "code", so they address the same entry.
     */
    String KEY_CODE = "code";

    String KEY_ACCESS_TOKEN = "access_token";

    String KEY_USER_TYPE = "user_type";

    String KEY_CHANNEL_ID = "channel_id";


    String LOGIN_WAY_PHONE = "phone";

    String LOGIN_WAY_PASSWORD = "password";

    String KEY_AUTH_CODE = "code";

    String KEY_TO_USER_ID = "to_user_id";

    String KEY_IS_SET_PASSWORD = "is_setpassword";
    String KEY_VERIFY_LOGIN = "verify_login";
    String KEY_VERIFY_FROM_USERCENTER = "verify_from_usercenter";
    String KEY_IDENTIFY_ID = "identify_Id";
    String KEY_ID_NUMBER_MASK = "id_number_mask";
    String KEY_LOGIN_STATUS = "login_status";
    String KEY_VERIFY_PREVIOUS_SOURCE = "verify_previous_source";
    String KEY_VERIFY_TYPE = "verify_type";
    String KEY_VERIFY_TICKET = "verify_ticket";
    String KEY_PROTOCOL_INFO = "protocol_info";
    String KEY_COUNTDOWN_TIME = "countdown_time";
    String KEY_OPERATE_INFO = "operate_info";
    String KEY_PROTOCOL_FROM_USERCENTER = "protocol_from_usercenter";
    String KEY_ATTRIBUTION = "attribution";
    String KEY_ATTRIBUTION_EX = "attribution_ex";
    String KEY_LOGIN_PREVIOUS_SOURCE = "login_previous_source";
    String KEY_AID = "aid";
    String KEY_NET_TYPE = "net_type";
    String KEY_MIGRATE_FROM = "migrate_from";
    String KEY_VISITOR_SDK_O_ID = "visitor_sdk_o_id";
    String KEY_IS_SWITCH = "is_switch";
    String KEY_IS_LOGIN = "is_login";
    String KEY_IS_LOGIN_REFRESH_AUTH = "is_login_refresh_auth";
    String KEY_IS_OPEN_USER_CENTER = "is_open_user_center";
    String KEY_IS_NEED_SHOU_BACK = "is_need_shou_back";
    String KEY_IS_PWD_LOGIN = "is_pwd_login";
    String KEY_IS_SWITCH_ACCOUNT = "is_switch_account";
    /**
     * Its value carries a gsdk_ prefix that the constant name lacks, so match on the value, not
     * the name.
     */
    String KEY_VISITOR_LOGIN_NOT_IN_MORE = "gsdk_visitor_login_not_in_more";
    String KEY_IS_SHOW_MORE_LOGIN_WAY = "is_show_more_login_way";
    String KEY_IS_CHECK_BIND = "is_check_bind";
    String KEY_REAL_NAME_MASK = "real_name_mask";
    String KEY_GUARDIAN_NAME_MASK = "guardian_name_mask";
    String KEY_ALLOW_CLOSE = "allow_close";
    String KEY_NEED_TICKET = "need_ticket";
    String KEY_VERIFY_NAME = "verify_name";
    String KEY_ALLOW_BACK = "allow_back";
    String KEY_RISK_AUTH_WAY = "risk_auth_way";
    /**
     * These four strings equal the values AuthStep.toWireString produces, so
     * AuthStep.fromWireString maps each one back to its constant.
     */
    String STATUS_SELF = "self";
    String STATUS_GUARDIAN = "guardian";
    String STATUS_CONFIRM = "confirm";
    String STATUS_DONE = "done";
    String KEY_IS_VISITOR = "is_visitor";

    String KEY_VISITOR_NOT_FIRST_LOGIN = "visitor_not_first_login";

    String USDK_URL = "https://gamesdk.example/";
    String USDK_URL_BACKUP = "https://gamesdk.example/";

    String KEY_TICKET = "ticket";

    String KEY_TOKEN = "token";

    /**
     * Unlike the interface fields, these are non-final statics. They stay null until some code
     * assigns them, and an assignment is visible to every reader in the process.
     */
    class AccountKeys {
        public static String KEY_FIRST;
        public static String KEY_SECOND;
        public static String KEY_THIRD;
        public static String KEY_FOURTH;
        public static String KEY_FIFTH;
    }
}
