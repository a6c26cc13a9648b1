package jaldalix.optional.union;

import android.content.Context;

import com.bytedance.ttgame.tob.common.host.framework.cache.SettingsJsonParser;
import com.google.gson.annotations.SerializedName;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import jaldalix.plugin.union.R;

/**
 * Addresses of the agreements the login and real-name screens link to: the user agreement, the
 * privacy policy and the children's privacy rules. Values come from the settings key
 * "protocol_config"; a missing user agreement or privacy policy address falls back to the cloud
 * config's "protocol" or "policy_url" address, and a missing one of either falls back to the bundled
 * one for the platform (platform id 0 "normal", any other "live", the same rule as
 * PrivacyConfig). The children's privacy rules have no bundled address, so without a setting that
 * address is "".
 */
public class ProtocolConfig {

    public static final String CONFIG_KEY = "protocol_config";

    @SerializedName("user_agreement_url")
    private String userAgreementUrl;

    @SerializedName("privacy_policy_url")
    private String privacyPolicyUrl;

    @SerializedName("child_protect_protocol_url")
    private String childProtectProtocolUrl;

    /**
     * Reads the settings again on every call. Never returns null: unreadable or missing settings
     * give an instance with only the bundled addresses.
     */
    public static ProtocolConfig getInstance() {
        ProtocolConfig config = null;
        try {
            config = SettingsJsonParser.parse(ProtocolConfig.class, CONFIG_KEY);
        } catch (RuntimeException e) {
            // Unreadable settings: the bundled addresses apply.
        }
        return config != null ? config : new ProtocolConfig();
    }

    public String getUserAgreementUrl() {
        if (!isEmpty(userAgreementUrl)) {
            return userAgreementUrl;
        }
        String cloudUrl = CloudValueManager.getInstance().getCloudValue("protocol", String.class);
        if (!isEmpty(cloudUrl)) {
            return cloudUrl;
        }
        return bundledString(isNormalPlatform()
                ? ZeusTransformUtils.mapRes(R.string.osdk_normal_privacy_user_agreement_url, "string",
                "osdk_normal_privacy_user_agreement_url")
                : ZeusTransformUtils.mapRes(R.string.osdk_live_privacy_user_agreement_url, "string",
                "osdk_live_privacy_user_agreement_url"));
    }

    public String getPrivacyPolicyUrl() {
        if (!isEmpty(privacyPolicyUrl)) {
            return privacyPolicyUrl;
        }
        String cloudUrl = CloudValueManager.getInstance().getCloudValue("policy_url", String.class);
        if (!isEmpty(cloudUrl)) {
            return cloudUrl;
        }
        return bundledString(isNormalPlatform()
                ? ZeusTransformUtils.mapRes(R.string.osdk_normal_privacy_privacy_policy_url, "string",
                "osdk_normal_privacy_privacy_policy_url")
                : ZeusTransformUtils.mapRes(R.string.osdk_live_privacy_privacy_policy_url, "string",
                "osdk_live_privacy_privacy_policy_url"));
    }

    /** The children's privacy rules; "" when the settings give no address. */
    public String getChildProtectProtocolUrl() {
        return childProtectProtocolUrl != null ? childProtectProtocolUrl : "";
    }

    private static boolean isNormalPlatform() {
        return UnionCoreData.getInstance().getPlatformId() == 0;
    }

    /** "" while UnionCoreData has no context yet. */
    private static String bundledString(int resId) {
        Context context = (Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(
                UnionCoreData.getInstance().getContext(), "jaldalix.plugin.union"), Context.class,
                "jaldalix.plugin.union");
        if (context == null) {
            return "";
        }
        return ZeusTransformUtils.getResources(context, "jaldalix.plugin.union").getString(resId);
    }

    private static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }
}
