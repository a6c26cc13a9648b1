/*
 * Holds three switches read from the settings JSON stored under access_token_config, falling back
 * to field defaults when parsing yields nothing, plus a substring test that classifies a host or
 * URL string as internal.
 */
package jaldalix.optional.union;

import android.text.TextUtils;

import com.bytedance.ttgame.tob.common.host.framework.cache.SettingsJsonParser;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.transform.ZeusTransformUtils;

public class AccessTokenConfig {

    public static final String ACCESS_TOKEN_CONFIG_KEY = "access_token_config";

    @SerializedName( "native_header" )
    public boolean nativeHeaderEnabled = true;

    @SerializedName( "native_common_query")
    public boolean nativeCommonQuery = false;

    @SerializedName( "bridge_common_params" )
    public boolean bridgeCommonParams = false;

    /**
     * Returns the parsed settings, or a fresh instance with the field defaults (header on, query
     * and bridge params off) when SettingsJsonParser returns null, so the body below never returns
     * null.
     */
    public static AccessTokenConfig load() {
        // A non-null PatchProxy result replaces the whole body.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "2040c61dfbd0cb848d1a631f46e521fc");
        if (patchProxyResult != null) {
            return (AccessTokenConfig) patchProxyResult.result;
        }
        AccessTokenConfig parse = (AccessTokenConfig) ZeusTransformUtils.preCheckCast(SettingsJsonParser.parse(AccessTokenConfig.class, ACCESS_TOKEN_CONFIG_KEY), AccessTokenConfig.class, "jaldalix.plugin.union");
        return parse == null ? new AccessTokenConfig() : parse;
    }

    public AccessTokenConfig() {
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isInternalDomain(String str) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, "09eb4758369cc3d51f91b4b26e7b1cb5");
        if (patchProxyResult != null) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        // Null and empty input both return false before any contains call.
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // This is a plain substring match anywhere in the string, so any text containing gsdk, for
        // instance, counts as internal.
        return str.contains("usdk") || str.contains("gsdk") || str.contains("gumiho") || str.contains("grelationship");
    }

}
