/*
 * Gson model of the settings response, shaped as {data: {settings: {migrate_config: ...}},
 * message}, and read by MigrateConfig.load.
 */
package jaldalix.optional.union;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public class SettingsResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("data")
    public SettingsData data;

    @SerializedName("message")
    public String message;

    public static class SettingsData {

        @SerializedName("settings")
        public MigrateSettings settings;
    }

    public static class MigrateSettings {

        @SerializedName("migrate_config")
        public MigrateConfig migrateConfig;
    }

    public MigrateConfig getMigrateConfig() {
        SettingsData settingsData = this.data;
        // Returns null when data or settings is absent, so the caller can fall back to another
        // source.
        if (settingsData != null && settingsData.settings != null) {
            return this.data.settings.migrateConfig;
        }
        return null;
    }
}
