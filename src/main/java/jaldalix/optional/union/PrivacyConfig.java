/*
 * Resolves the privacy-protection settings by trying SettingsResponse2, then the JSON cached under
 * its key, then a default instance, so get never returns null. Beyond the inherited text and links
 * it carries two boolean flags read from JSON. Every new instance first fills the inherited fields
 * from plugin string resources, choosing agreement and policy URLs by UnionCoreData's platform id,
 * so a context must already be held when one is constructed.
 */
package jaldalix.optional.union;

import android.content.Context;

import com.bytedance.ttgame.tob.common.host.framework.cache.SettingsJsonParser;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import jaldalix.plugin.union.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PrivacyConfig extends PrivacyProtection {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Settings cache key for SettingsJsonParser, read only when SettingsResponse2 has no config.
     */
    private static final String CACHE_KEY = "privacy_protection_config";

    @SerializedName("is_not_show_privacy")
    public boolean notShowPrivacy = false;

    @SerializedName("show_in_cloud_game")
    public boolean showInCloudGame = false;

    /**
     * A non-null result from PatchProxy.proxy is returned in place of the lookup; the private
     * helpers below use the same guard.
     */
    public static PrivacyConfig get() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "47a6a3ee26d2f8ed0ba6192294261ecc");
        if (result != null) {
            return (PrivacyConfig) result.result;
        }
        PrivacyConfig cache = SettingsResponse2.getPrivacyConfig();
        if (null == cache) {
            cache = (PrivacyConfig) ZeusTransformUtils.preCheckCast(SettingsJsonParser.parse(PrivacyConfig.class, CACHE_KEY),PrivacyConfig.class,"jaldalix.plugin.union");
        }
        // The fallback instance runs the resource lookups below, so its URLs depend on the
        // platform id at the moment of this call.
        return null != cache ? cache : new PrivacyConfig();
    }

    /**
     * Requires UnionCoreData to already hold a context. Resources are read through the plugin's
     * resource wrapper.
     */
    private static String getString(int resId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(resId)}, null, changeQuickRedirect, true,
                "5ab50d816a71eeec3738042d397d83b4");
        if (result != null) {
            return (String) result.result;
        }
        return ZeusTransformUtils.getResources((Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(UnionCoreData.getInstance().getContext(),"jaldalix.plugin.union"),Context.class,"jaldalix.plugin.union"),"jaldalix.plugin.union").getString(resId);
    }

    private static List<PrivacyLink> buildLinkList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "7b9a97dd8b041f8eb1f7ab960c3ee563");
        if (result != null) {
            return (List<PrivacyLink>) result.result;
        }
        // Builds user-agreement then privacy-policy links, each as text, title, URL; texts and
        // titles match MigratePrivacyConfig and only the URLs vary by platform. Arrays.asList
        // makes the list fixed-size.
        return Arrays.asList(
                new PrivacyLink(
                        getString(ZeusTransformUtils.mapRes(R.string.gsdk_privacy_user_agree_text,"string","gsdk_privacy_user_agree_text")),
                        getString(ZeusTransformUtils.mapRes(R.string.gsdk_privacy_user_agree_title,"string","gsdk_privacy_user_agree_title")),
                        getUserAgreementUrl()
                ),
                new PrivacyLink(
                        getString(ZeusTransformUtils.mapRes(R.string.gsdk_privacy_policy_text,"string","gsdk_privacy_policy_text")),
                        getString(ZeusTransformUtils.mapRes(R.string.gsdk_privacy_policy_title,"string","gsdk_privacy_policy_title")),
                        getPrivacyPolicyUrl()
                )
        );
    }

    private static String getUserAgreementUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "db90df324f203354a8e6ef2aa39693f9");
        if (result != null) {
            return (String) result.result;
        }
        // Platform id 0 selects the normal-variant URL; any other id, negative ones included,
        // falls through to the live-variant URL, so id 1 gives the live agreement URL.
        if (UnionCoreData.getInstance().getPlatformId() == 0) {
            return getString(ZeusTransformUtils.mapRes(R.string.osdk_normal_privacy_user_agreement_url,"string","osdk_normal_privacy_user_agreement_url"));
        }
        return getString(ZeusTransformUtils.mapRes(R.string.osdk_live_privacy_user_agreement_url,"string","osdk_live_privacy_user_agreement_url"));
    }

    private static String getPrivacyPolicyUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "b18f13bf5d699686e201e7abd4a5efdd");
        if (result != null) {
            return (String) result.result;
        }
        // Same split as getUserAgreementUrl, so a given platform id always yields a matching
        // agreement and policy pair.
        if (UnionCoreData.getInstance().getPlatformId() == 0) {
            return getString(ZeusTransformUtils.mapRes(R.string.osdk_normal_privacy_privacy_policy_url,"string","osdk_normal_privacy_privacy_policy_url"));
        }
        return getString(ZeusTransformUtils.mapRes(R.string.osdk_live_privacy_privacy_policy_url,"string","osdk_live_privacy_privacy_policy_url"));
    }

    {
        // Runs after PrivacyProtection's field initializers for every new instance, replacing its
        // empty defaults with resource strings.
        header = getString(ZeusTransformUtils.mapRes(R.string.gsdk_privacy_protection_header,"string","gsdk_privacy_protection_header"));
        title = getString(ZeusTransformUtils.mapRes(R.string.gsdk_privacy_protection_title,"string","gsdk_privacy_protection_title"));
        // titleUrls is computed per instance, so two configs built under different platform ids
        // carry different URLs.
        titleUrls = buildLinkList();
        content = getString(ZeusTransformUtils.mapRes(R.string.gsdk_privacy_protection_content,"string","gsdk_privacy_protection_content"));
        // No content links by default; the immutable empty list must be replaced, not added to.
        contentUrls = Collections.emptyList();
    }
}
