/*
 * Reads the stored settings entry under the gpsdk_config key into an object holding a single
 * anti-cheat flag. When parsing yields null, loadConfig returns a freshly built default instead,
 * so callers never get null.
 */
package jaldalix.optional.union;

import com.bytedance.ttgame.tob.common.host.framework.cache.SettingsJsonParser;
import com.google.gson.annotations.SerializedName;
import com.volcengine.zeus.transform.ZeusTransformUtils;

public class GpsdkSettingConfig {
    public static final String CONFIG_KEY = "gpsdk_config";

    @SerializedName("anti_cheat")
    public Boolean antiCheat = true;

    // Falls back to the defaults when no settings are stored under the key
    public static GpsdkSettingConfig loadConfig() {
        GpsdkSettingConfig config = (GpsdkSettingConfig) ZeusTransformUtils.preCheckCast(SettingsJsonParser.parse(GpsdkSettingConfig.class, CONFIG_KEY), GpsdkSettingConfig.class, "jaldalix.plugin.union");
        if (config == null) {
            config = new GpsdkSettingConfig();
        }
        return config;
    }

    @Override
    public String toString() {
        return "GPSDKSettingConfig(anti_cheat=" + antiCheat + ")";
    }
}
