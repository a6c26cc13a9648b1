package jaldalix.optional.union;

import com.bytedance.ttgame.tob.common.host.framework.cache.SettingsJsonParser;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Error handling of the cached-account login, read from the settings key "login_error_config":
 * the message used when no better one is known, and the codes after which auto login stays on
 * and the server's message is shown. The field initialisers are the values used when the
 * settings hold no such key.
 */
public class LoginErrorConfig {

    public static final String CONFIG_KEY = "login_error_config";

    @SerializedName("default_message")
    public String defaultMessage = "Login failed. Please try again later.";

    @SerializedName("retryable_codes")
    public List<Integer> retryableCodes = new ArrayList<>();

    /**
     * Reads the settings on every call. Never returns null, and neither field is ever null.
     */
    public static LoginErrorConfig getInstance() {
        LoginErrorConfig config = (LoginErrorConfig) SettingsJsonParser.parse(LoginErrorConfig.class, CONFIG_KEY);
        if (config == null) {
            return new LoginErrorConfig();
        }
        if (config.defaultMessage == null) {
            config.defaultMessage = new LoginErrorConfig().defaultMessage;
        }
        if (config.retryableCodes == null) {
            config.retryableCodes = new ArrayList<>();
        }
        return config;
    }
}
