package jaldalix.optional.union;

import com.bytedance.ttgame.tob.common.host.framework.cache.SettingsJsonParser;
import com.google.gson.annotations.SerializedName;

/**
 * Health (anti-addiction) information given to the game with each health update. The refresh
 * time, in seconds, is read from the settings key "health_config" and defaults to 60.
 */
public class HealthInfoManager {

    public static final String CONFIG_KEY = "health_config";

    private static final HealthInfoManager INSTANCE = new HealthInfoManager();

    public static HealthInfoManager getInstance() {
        return INSTANCE;
    }

    private HealthInfoManager() {
    }

    /**
     * Read from the settings on every call; a missing key or a value of 0 or below gives the
     * default.
     */
    public int getHealthRefreshTime() {
        HealthSettings settings = (HealthSettings) SettingsJsonParser.parse(HealthSettings.class, CONFIG_KEY);
        if (settings == null || settings.refreshTime <= 0) {
            return HealthSettings.DEFAULT_REFRESH_TIME;
        }
        return settings.refreshTime;
    }

    /**
     * The "health_config" settings block.
     */
    static class HealthSettings {
        static final int DEFAULT_REFRESH_TIME = 60;

        @SerializedName("health_refresh_time")
        int refreshTime = DEFAULT_REFRESH_TIME;
    }
}
