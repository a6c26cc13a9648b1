/*
 * Holds the customer contact settings (phone, email and online service hours) and reads them from
 * the settings cache under the customer_config key. load never returns null, because when parsing
 * yields nothing a fresh instance carries the field defaults.
 */
package jaldalix.optional.union;

import com.bytedance.ttgame.tob.common.host.framework.cache.SettingsJsonParser;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.transform.ZeusTransformUtils;

public class CustomerConfig {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String CONFIG_KEY = "customer_config";

    @SerializedName("contact_phone")
    public String contactPhone = "400-0000-000";

    @SerializedName("contact_email")
    public String contactEmail = "service@support.example";

    @SerializedName("online_service_time")
    public String onlineServiceTime = "8:00-24:00";

    /**
     * A non-null PatchProxy result replaces the whole method body and is returned as is.
     */
    public static CustomerConfig load() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "f15baa904f809d30c1b18ad0693f2dd5");
        if (proxy != null) {
            return (CustomerConfig) proxy.result;
        }
        CustomerConfig config = (CustomerConfig) ZeusTransformUtils.preCheckCast(SettingsJsonParser.parse(CustomerConfig.class, "customer_config"), CustomerConfig.class, "jaldalix.plugin.union");
        // A null parse result falls back to an instance that keeps every field initializer shown
        // above.
        return config == null ? new CustomerConfig() : config;
    }
}
