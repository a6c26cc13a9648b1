package jaldalix.optional.union;

import com.bytedance.ttgame.tob.common.host.framework.cache.SettingsJsonParser;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Plug-in wide switches read from the settings key "union_settings": the token for the
 * stand-alone token login, the login error codes handed on to the caller with the server's own
 * code and message, and the toast shown when an auth refresh fails. The field initialisers are
 * the values used when the settings hold no such key.
 */
public class UnionSettings {

    public static final String CONFIG_KEY = "union_settings";

    /**
     * Token used by the stand-alone token login when a third-party auth is refreshed.
     */
    @SerializedName("token")
    public String token = "";

    /**
     * Codes of a failed re-login (after logout or account switch) that reach the caller with
     * the server's code and message instead of an unknown error.
     */
    @SerializedName("retry_error_codes")
    public List<Integer> retryErrorCodes = new ArrayList<>();

    /**
     * Text of the toast shown when an auth refresh fails.
     */
    @SerializedName("error_toast")
    public String errorToast = "Your login has expired. Please log in again.";

    /**
     * Codes of a failed game-account login that reach the caller with the server's code and
     * message.
     */
    @SerializedName("pass_through_error_codes")
    public List<Integer> passThroughErrorCodes = new ArrayList<>();

    /**
     * Reads the settings on every call, so a settings update is seen at once. Never returns null;
     * lists given as null in the settings are replaced by empty lists.
     */
    public static UnionSettings getInstance() {
        UnionSettings settings = (UnionSettings) SettingsJsonParser.parse(UnionSettings.class, CONFIG_KEY);
        if (settings == null) {
            return new UnionSettings();
        }
        if (settings.token == null) {
            settings.token = "";
        }
        if (settings.retryErrorCodes == null) {
            settings.retryErrorCodes = new ArrayList<>();
        }
        if (settings.passThroughErrorCodes == null) {
            settings.passThroughErrorCodes = new ArrayList<>();
        }
        return settings;
    }
}
