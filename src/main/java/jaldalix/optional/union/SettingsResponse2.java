/*
 * Lazily parses the core data service's cached settings JSON with Gson into a static singleton. It
 * exposes the privacy protection config and the migrate privacy config nested under data.settings,
 * and returns null wherever that chain is broken.
 */
package jaldalix.optional.union;

import com.bytedance.ttgame.tob.common.host.base.api.core.ICoreDataService;
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.volcengine.zeus.transform.ZeusTransformUtils;

public class SettingsResponse2 {
    /**
     * Stays null while the service returns no JSON, so every getter call retries the load until a
     * response is cached.
     */
    private static SettingsResponse2 instance;

    @SerializedName("message")
    public String message;

    @SerializedName("data")
    public SettingsData data;

    public static class SettingsData {
        @SerializedName("settings")
        public PrivacySettings settings;
    }

    public static class PrivacySettings {
        @SerializedName("privacy_protection_config")
        public PrivacyConfig privacyProtectionConfig;

        @SerializedName("migrate_privacy_config")
        public MigratePrivacyConfig migratePrivacyConfig;
    }

    /**
     * Triggers the load on first use; the null checks cover a response lacking data or settings.
     */
    public static PrivacyConfig getPrivacyConfig() {
        if (instance == null) {
            loadSettings();
        }
        if (instance != null && instance.data != null && instance.data.settings != null) {
            return instance.data.settings.privacyProtectionConfig;
        }
        return null;
    }

    /**
     * Shares the singleton with getPrivacyConfig, so whichever getter runs first does the parse
     * for both.
     */
    public static MigratePrivacyConfig getMigratePrivacyConfig() {
        if (instance == null) {
            loadSettings();
        }
        if (instance != null && instance.data != null && instance.data.settings != null) {
            return instance.data.settings.migratePrivacyConfig;
        }
        return null;
    }

    // Parses the cached settings response of the core data service
    private static void loadSettings() {
        // Assumes the service is registered, since its result is used without a null check.
        ICoreDataService coreDataService = (ICoreDataService) ZeusTransformUtils.preCheckCast(ServiceManager.getService(ICoreDataService.class), ICoreDataService.class, "jaldalix.plugin.union");
        String json = coreDataService.getSettingsResponse();
        if (json != null) {
            Gson gson = new Gson();
            // Replaces the singleton only when JSON exists; any Gson parse exception propagates to
            // the getter's caller.
            instance = (SettingsResponse2) ZeusTransformUtils.preCheckCast(gson.fromJson(json, SettingsResponse2.class), SettingsResponse2.class, "jaldalix.plugin.union");
        }
    }
}
