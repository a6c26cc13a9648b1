/*
 * Resolves a PrivacyProtection by trying the config held by SettingsResponse2, then the JSON
 * cached under this class's key, and finally building a default instance. The instance initializer
 * fills every inherited field from plugin string resources, so constructing one needs
 * UnionCoreData to hold a context already. Its default title links always use the live-variant
 * agreement and policy URLs, whereas PrivacyConfig picks them by platform id.
 */
package jaldalix.optional.union;

import android.content.Context;

import com.bytedance.ttgame.tob.common.host.framework.cache.SettingsJsonParser;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import jaldalix.plugin.union.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MigratePrivacyConfig extends PrivacyProtection {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Settings cache key read by SettingsJsonParser; it is consulted only when SettingsResponse2
     * holds no config.
     */
    private static final String CACHE_KEY = "migrate_privacy_config";

    /**
     * When PatchProxy.proxy returns a result, that value is returned in place of the lookup below;
     * the private helpers here open with the same guard.
     */
    public static MigratePrivacyConfig get() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "c13d2bbac1ac08d8911084d95467a1e9");
        if (result != null) {
            return (MigratePrivacyConfig) result.result;
        }
        MigratePrivacyConfig cache = SettingsResponse2.getMigratePrivacyConfig();
        if (null == cache) {
            cache = (MigratePrivacyConfig) ZeusTransformUtils.preCheckCast(SettingsJsonParser.parse(MigratePrivacyConfig.class, CACHE_KEY),MigratePrivacyConfig.class,"jaldalix.plugin.union");
        }
        // Never returns null: when neither source has a config, a new instance is built and its
        // initializer supplies resource-backed defaults.
        return null != cache ? cache : new MigratePrivacyConfig();
    }

    /**
     * Requires UnionCoreData to already hold a context. Resources are read through the plugin's
     * resource wrapper.
     */
    private static String getString(int resId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(resId)}, null, changeQuickRedirect, true,
                "e6eb951230f7158fc480062f06c9c8a1");
        if (result != null) {
            return (String) result.result;
        }
        return ZeusTransformUtils.getResources((Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(UnionCoreData.getInstance().getContext(),"jaldalix.plugin.union"),Context.class,"jaldalix.plugin.union"),"jaldalix.plugin.union").getString(resId);
    }

    private static List<PrivacyLink> buildLinkList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "d026bc6598fe03496364da3ffdc92fcf");
        if (result != null) {
            return (List<PrivacyLink>) result.result;
        }
        // Both links are built in user-agreement then privacy-policy order, each as text, title,
        // URL; Arrays.asList returns a fixed-size list, so adding or removing links later throws
        // UnsupportedOperationException.
        return Arrays.asList(
                new PrivacyLink(
                        getString(ZeusTransformUtils.mapRes(R.string.gsdk_privacy_user_agree_text,"string","gsdk_privacy_user_agree_text")),
                        getString(ZeusTransformUtils.mapRes(R.string.gsdk_privacy_user_agree_title,"string","gsdk_privacy_user_agree_title")),
                        getString(ZeusTransformUtils.mapRes(R.string.osdk_live_privacy_user_agreement_url,"string","osdk_live_privacy_user_agreement_url"))
                ),
                new PrivacyLink(
                        getString(ZeusTransformUtils.mapRes(R.string.gsdk_privacy_policy_text,"string","gsdk_privacy_policy_text")),
                        getString(ZeusTransformUtils.mapRes(R.string.gsdk_privacy_policy_title,"string","gsdk_privacy_policy_title")),
                        getString(ZeusTransformUtils.mapRes(R.string.osdk_live_privacy_privacy_policy_url,"string","osdk_live_privacy_privacy_policy_url"))
                )
        );
    }

    {
        // Runs for every new instance after PrivacyProtection's field initializers, so these
        // resource strings replace its empty defaults.
        header = getString(ZeusTransformUtils.mapRes(R.string.gsdk_privacy_protection_header,"string","gsdk_privacy_protection_header"));
        title = getString(ZeusTransformUtils.mapRes(R.string.gsdk_privacy_protection_title,"string","gsdk_privacy_protection_title"));
        titleUrls = buildLinkList();
        content = getString(ZeusTransformUtils.mapRes(R.string.gsdk_privacy_protection_content,"string","gsdk_privacy_protection_content"));
        // Content gets no links by default; Collections.emptyList is immutable, so callers must
        // replace the list rather than add to it.
        contentUrls = Collections.emptyList();
    }
}
