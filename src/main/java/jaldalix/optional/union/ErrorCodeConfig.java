package jaldalix.optional.union;

import com.bytedance.ttgame.tob.common.host.framework.cache.SettingsJsonParser;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Login error codes that end the login page's flow without the usual error display, read from
 * the settings key "error_code_config". No code is ignored unless the settings list it.
 */
public class ErrorCodeConfig {

    public static final String CONFIG_KEY = "error_code_config";

    @SerializedName("ignored_codes")
    public List<Integer> ignoredCodes = new ArrayList<>();

    /**
     * Reads the settings on every call. Never returns null, and ignoredCodes is never null.
     */
    public static ErrorCodeConfig getInstance() {
        ErrorCodeConfig config = (ErrorCodeConfig) SettingsJsonParser.parse(ErrorCodeConfig.class, CONFIG_KEY);
        if (config == null) {
            return new ErrorCodeConfig();
        }
        if (config.ignoredCodes == null) {
            config.ignoredCodes = new ArrayList<>();
        }
        return config;
    }
}
