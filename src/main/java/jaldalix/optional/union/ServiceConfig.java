package jaldalix.optional.union;

import com.bytedance.ttgame.tob.common.host.framework.cache.SettingsJsonParser;
import com.google.gson.annotations.SerializedName;

/**
 * Account service settings read from the settings key "service_config": the identify type used
 * by the real-name page when no verify type is given, and whether phone accounts (user type 2)
 * count as secured. The field initialisers are the values used when the settings hold no such
 * key.
 */
public class ServiceConfig {

    public static final String CONFIG_KEY = "service_config";

    /**
     * 0 (the default) means not set: getIdentifyType then gives the cloud config's identity type.
     */
    @SerializedName("identify_type")
    public int identifyType = 0;

    @SerializedName("secured_account")
    public boolean securedAccount = false;

    /**
     * Reads the settings on every call. Never returns null.
     */
    public static ServiceConfig getInstance() {
        ServiceConfig config = (ServiceConfig) SettingsJsonParser.parse(ServiceConfig.class, CONFIG_KEY);
        return config == null ? new ServiceConfig() : config;
    }

    /**
     * The configured identify type, or the cloud config's identity type when none is configured.
     */
    public int getIdentifyType() {
        if (identifyType > 0) {
            return identifyType;
        }
        return IdentityManager.getInstance().getIdentityType();
    }

    public boolean isSecuredAccount() {
        return securedAccount;
    }
}
