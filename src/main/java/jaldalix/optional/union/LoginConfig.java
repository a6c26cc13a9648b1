package jaldalix.optional.union;

import com.bytedance.ttgame.tob.common.host.framework.cache.SettingsJsonParser;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Login settings read from the settings key "login_config": which login ways are offered, how a
 * failed login is shown, the messages of the generic login errors and the health warning after
 * a silent device login. The field initialisers are the values used when the settings hold no
 * such key.
 */
public class LoginConfig {

    public static final String CONFIG_KEY = "login_config";

    /**
     * The config from the latest getInstance call, first read when the class loads. Kotlin
     * callers read it as LoginConfig.instance.
     */
    public static volatile LoginConfig instance;

    static {
        LoginConfig loaded;
        try {
            loaded = load();
        } catch (RuntimeException e) {
            // Unreadable settings must not break class loading; the defaults apply until the
            // next getInstance call.
            loaded = new LoginConfig();
        }
        instance = loaded;
    }

    @SerializedName("auto_login")
    public boolean autoLogin = true;

    @SerializedName("phone_login")
    public boolean phoneLogin = true;

    @SerializedName("email_login")
    public boolean emailLogin = false;

    @SerializedName("quick_login")
    public boolean quickLogin = true;

    @SerializedName("one_key_login")
    public boolean oneKeyLogin = true;

    @SerializedName("social_login")
    public boolean socialLogin = true;

    /**
     * How a failed login is shown (0 or 1, see LoginUtils.showLoginResult). -1 means not set, so
     * the game config's default applies.
     */
    @SerializedName("pending_login_type")
    public int pendingLoginType = -1;

    /**
     * Codes whose failure skips the usual error display and goes to ErrorToastManager instead.
     */
    @SerializedName("ignored_error_codes")
    public List<Integer> ignoredErrorCodes = new ArrayList<>();

    /**
     * Message of the result built for code -100030 (the login window was closed).
     */
    @SerializedName("service_error_message")
    public String serviceErrorMessage = "Login was cancelled";

    @SerializedName("unknown_error_message")
    public String unknownErrorMessage = "Unknown error. Please try again later.";

    @SerializedName("unknown_login_error_message")
    public String unknownLoginErrorMessage = "Login failed. Please try again later.";

    /**
     * 1 shows the health warning after a successful silent device login; any other value does
     * not.
     */
    @SerializedName("login_mode")
    public int loginMode = 0;

    @SerializedName("health_warning_text")
    public String healthWarningText = "Please play in moderation and take regular breaks.";

    /**
     * Seconds the game may take to generate the code of a game-account login.
     */
    @SerializedName("gen_code_timeout")
    public int genCodeTimeout = 5;

    /**
     * Seconds the game-account login tip blocks the back key.
     */
    @SerializedName("time_out")
    public int timeOut = 3;

    /**
     * Reads the settings again, keeps the result in instance and returns it. Never returns null.
     */
    public static LoginConfig getInstance() {
        LoginConfig config = load();
        instance = config;
        return config;
    }

    private static LoginConfig load() {
        LoginConfig config = (LoginConfig) SettingsJsonParser.parse(LoginConfig.class, CONFIG_KEY);
        if (config == null) {
            return new LoginConfig();
        }
        // Values given as null in the settings fall back to the defaults.
        LoginConfig defaults = new LoginConfig();
        if (config.ignoredErrorCodes == null) {
            config.ignoredErrorCodes = defaults.ignoredErrorCodes;
        }
        if (config.serviceErrorMessage == null) {
            config.serviceErrorMessage = defaults.serviceErrorMessage;
        }
        if (config.unknownErrorMessage == null) {
            config.unknownErrorMessage = defaults.unknownErrorMessage;
        }
        if (config.unknownLoginErrorMessage == null) {
            config.unknownLoginErrorMessage = defaults.unknownLoginErrorMessage;
        }
        if (config.healthWarningText == null) {
            config.healthWarningText = defaults.healthWarningText;
        }
        return config;
    }
}
