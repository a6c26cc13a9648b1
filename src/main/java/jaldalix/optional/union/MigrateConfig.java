/*
 * Holds the migration switches and loads them from two sources in order. load first parses the raw
 * settings response from ICoreDataService with Gson into SettingsResponse and takes
 * data.settings.migrate_config. If that is missing, it asks SettingsJsonParser for the
 * migrate_config key. If that is also null, it returns an instance with the field defaults.
 */
package jaldalix.optional.union;

import com.bytedance.ttgame.tob.common.host.base.api.core.ICoreDataService;
import com.bytedance.ttgame.tob.common.host.framework.cache.SettingsJsonParser;
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.transform.ZeusTransformUtils;

public class MigrateConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String CONFIG_KEY = "migrate_config";

    /**
     * Defaults: both migration flags off and both privacy flags on. Gson keeps these for keys
     * absent from the JSON because the class has a no-argument constructor.
     */
    @SerializedName("migrate_to_live")
    public boolean migrateToLive = false;

    @SerializedName("back_to_normal")
    public boolean backToNormal = false;

    @SerializedName("migrate_show_privacy")
    public boolean migrateShowPrivacy = true;

    @SerializedName("back_show_privacy")
    public boolean backShowPrivacy = true;

    public static MigrateConfig load() {
        MigrateConfig migrateConfig = null;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "6777fada1ac4bed8c0463504a399736c");
        if (proxy != null) {
            return (MigrateConfig) proxy.result;
        }
        ICoreDataService dataService = (ICoreDataService) ZeusTransformUtils.preCheckCast(ServiceManager.getService(ICoreDataService.class), ICoreDataService.class, "jaldalix.plugin.union");
        String settings = dataService.getSettingsResponse();
        // A null settings string skips Gson and goes straight to the cached fallback.
        if (settings != null) {
            SettingsResponse resp = (SettingsResponse) ZeusTransformUtils.preCheckCast(new Gson().fromJson(settings, SettingsResponse.class), SettingsResponse.class, "jaldalix.plugin.union");
            if (resp != null) {
                migrateConfig = resp.getMigrateConfig();
            }
        }
        // Reached when there is no response, when Gson returns null, or when data, settings or
        // migrate_config is absent.
        if (migrateConfig == null) {
            migrateConfig = (MigrateConfig) ZeusTransformUtils.preCheckCast(SettingsJsonParser.parse(MigrateConfig.class, "migrate_config"), MigrateConfig.class, "jaldalix.plugin.union");
        }
        return migrateConfig == null ? new MigrateConfig() : migrateConfig;
    }
}
