package jaldalix.optional.union;

import com.bytedance.ttgame.tob.common.host.framework.cache.SettingsJsonParser;
import com.google.gson.annotations.SerializedName;

/**
 * Account switches read from the settings key "account_settings". With auto sync on (the
 * default), a device login made through a login platform becomes the current account at once.
 */
public class AccountSettings {

    public static final String CONFIG_KEY = "account_settings";

    @SerializedName("auto_sync")
    public boolean autoSync = true;

    /**
     * Reads the settings on every call. Never returns null.
     */
    public static AccountSettings getInstance() {
        AccountSettings settings = (AccountSettings) SettingsJsonParser.parse(AccountSettings.class, CONFIG_KEY);
        return settings == null ? new AccountSettings() : settings;
    }

    public boolean isAutoSyncEnabled() {
        return autoSync;
    }
}
