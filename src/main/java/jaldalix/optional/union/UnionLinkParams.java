/*
 * Turns an incoming link, found either as a string Intent extra or as the Intent's data URI, into
 * flat string fields, and serializes those fields into a JSON report capped at maxLength
 * characters. fromExtras and fromIntent check a prefix and split the rest with parseQuery. They
 * fill fields through applyQuery and applyJson and end in fillDefaults, which rejects the result
 * when no action was found. fromIntentWithSource tries the extras first, then the URI, and then
 * attaches the state. toJson rebuilds through buildJson, dropping fields until the text fits. Each
 * method first offers its call to PatchProxy and returns the proxied result whenever one comes
 * back.
 */
package jaldalix.optional.union;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@PluginApi
public class UnionLinkParams implements UnionReportable {
    /**
     * Passed to every PatchProxy.proxy call in this class; nothing in this class assigns it.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Upper bound, in characters of the serialized JSON, that toJson works toward; static and not
     * final, so changing it affects every instance.
     */
    private static int maxLength = 2000;
    /**
     * Prefix the extra link string must start with in fromExtras; only the text after it is parsed
     * as a query.
     */
    private static String intentPrefix = HookConstants.EXTRAS_LINK_PREFIX;
    /**
     * Prefix the data URI must start with in fromIntent; only the text after it is parsed as a
     * query.
     */
    private static String dataPrefix = HookConstants.DATA_LINK_PREFIX;
    /**
     * Every field starts as an empty string. fillDefaults turns any null back into one before a
     * parse result is returned, except for rawUrl and state.
     */
    public String businessId = "";
    public String sourceId = "";
    public String sign = "";
    public String returnUrl = "";
    public String action = "";
    public String extra = "";
    public String extraInfo = "";
    public String orderId = "";
    public String payload = "";
    public String token = "";
    public String rawUrl = "";
    /**
     * Written under the key "st" by buildJson and shortened in place by toJson when the report is
     * too long, so a later toJson call sees the shortened value.
     */
    public String state = "";

    /**
     * Reads the link from the Intent's data URI; intent must be non-null. Returns null when the
     * data string is empty, lacks dataPrefix or has no KEY_ENCODED_PARAMS entry, when decoding
     * throws, or when fillDefaults finds no action. The outer KEY_DATA_BUSINESS_ID value is set
     * first and survives when the inner query has no KEY_BUSINESS_ID, because applyQuery keeps the
     * current businessId in that case.
     */
    public static UnionLinkParams fromIntent(Intent intent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{intent}, null, patchRedirect, true, "2fd80567cbf4435977727270e3ae34e1");
        if (proxy != null) {
            return (UnionLinkParams) proxy.result;
        }
        String dataString = intent.getDataString();
        if (TextUtils.isEmpty(dataString) || !dataString.startsWith(dataPrefix)) {
            return null;
        }
        UnionLinkParams unionLinkParams = new UnionLinkParams();
        unionLinkParams.rawUrl = dataString;
        // Keys and values in this map are already URL-decoded once by parseQuery.
        Map<String, String> parseQuery = parseQuery(dataString.substring(dataPrefix.length()));
        unionLinkParams.businessId = parseQuery.containsKey(HookConstants.KEY_DATA_BUSINESS_ID) ? (String) ZeusTransformUtils.preCheckCast(parseQuery.get(HookConstants.KEY_DATA_BUSINESS_ID), String.class, "jaldalix.plugin.union") : "";
        if (!parseQuery.containsKey(HookConstants.KEY_ENCODED_PARAMS)) {
            return null;
        }
        String str = (String) ZeusTransformUtils.preCheckCast(parseQuery.get(HookConstants.KEY_ENCODED_PARAMS), String.class, "jaldalix.plugin.union");
        try {
            // The parameter is Base64-encoded JSON holding a URL-encoded query string
            unionLinkParams.applyQuery(URLDecoder.decode(new JSONObject(new String(Base64.decode(str, 0))).optString(HookConstants.KEY_QUERY)));
            return unionLinkParams.fillDefaults();
        } catch (Throwable unused) {
            return null;
        }
    }

    /**
     * Extras take priority, and the data URI is parsed only when fromExtras returns null. The
     * state is set after parsing, so it never takes part in the fillDefaults check, and a null str
     * leaves state null, which buildJson then omits.
     */
    public static UnionLinkParams fromIntentWithSource(Intent intent, String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{intent, str}, null, patchRedirect, true, "a9d99ce10c7977db2d38a7369679f701");
        if (proxy != null) {
            return (UnionLinkParams) proxy.result;
        }
        UnionLinkParams fromExtras = fromExtras(intent);
        if (fromExtras == null) {
            fromExtras = fromIntent(intent);
        }
        if (fromExtras != null) {
            fromExtras.setState(str);
        }
        return fromExtras;
    }

    /**
     * Treats the whole of str as a query, with no prefix check, so callers pass only the query
     * part: any text before the first '=', including a path and '?', becomes part of the first
     * key. state is set before fillDefaults, and the result is null when no action is found.
     */
    public static UnionLinkParams fromUrl(String str, String str2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, str2}, null, patchRedirect, true, "0980473aa63b21da02bf90c6afa9d412");
        if (proxy != null) {
            return (UnionLinkParams) proxy.result;
        }
        UnionLinkParams unionLinkParams = new UnionLinkParams();
        unionLinkParams.rawUrl = str;
        unionLinkParams.applyQuery(str);
        unionLinkParams.state = str2;
        return unionLinkParams.fillDefaults();
    }

    /**
     * Splits on '&' and then on '=', and keeps only pieces that split into exactly two parts; the
     * value is URL-decoded but the key is not, and later duplicates overwrite earlier ones. For
     * "a=1&b=x%20y&c&d=e=f" the result is {a=1, b=x y}, because "c" has one part and "d=e=f" has
     * three. String.split drops trailing empty strings, so "k=v==" yields {k=v} and "k=" is
     * skipped. A null str or a malformed escape ends parsing and returns the pairs gathered so
     * far, never null.
     */
    public static Map<String, String> parseQuery(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, patchRedirect, true, "7ed9ff23cdab8390d3b172efa4e91102");
        if (proxy != null) {
            return (Map) proxy.result;
        }
        HashMap hashMap = new HashMap();
        try {
            for (String str2 : str.split("[&]")) {
                String[] split = str2.split("[=]");
                if (split.length == 2) {
                    hashMap.put(split[0], URLDecoder.decode(split[1]));
                }
            }
        } catch (Throwable unused) {
        }
        return hashMap;
    }

    /**
     * Reads the link from the string extra KEY_EXTRAS_LINK. Returns null when there are no extras,
     * the string is empty or lacks intentPrefix, KEY_JSON_PARAMS is absent, applyJson fails, any
     * step throws, or no action was found. Only businessId, returnUrl and sign come from the query
     * here. Action, token, orderId, payload and extraInfo come only from the JSON parameter, and
     * sourceId and extra stay empty. Unlike applyQuery, returnUrl is decoded just once and no
     * quotes are stripped.
     */
    public static UnionLinkParams fromExtras(Intent intent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{intent}, null, patchRedirect, true, "6bb5b143e2891fffb9e44e44c675658d");
        if (proxy != null) {
            return (UnionLinkParams) proxy.result;
        }
        Bundle extras = intent.getExtras();
        if (extras != null) {
            try {
                String string = extras.getString(HookConstants.KEY_EXTRAS_LINK);
                if (!TextUtils.isEmpty(string)) {
                    if (!string.startsWith(intentPrefix)) {
                        return null;
                    }
                    UnionLinkParams unionLinkParams = new UnionLinkParams();
                    String substring = string.substring(intentPrefix.length());
                    unionLinkParams.rawUrl = string;
                    Map<String, String> parseQuery = parseQuery(substring);
                    unionLinkParams.businessId = parseQuery.containsKey(HookConstants.KEY_BUSINESS_ID) ? (String) ZeusTransformUtils.preCheckCast(parseQuery.get(HookConstants.KEY_BUSINESS_ID), String.class, "jaldalix.plugin.union") : "";
                    unionLinkParams.returnUrl = parseQuery.containsKey(HookConstants.KEY_RETURN_URL) ? (String) ZeusTransformUtils.preCheckCast(parseQuery.get(HookConstants.KEY_RETURN_URL), String.class, "jaldalix.plugin.union") : "";
                    String str = parseQuery.containsKey(HookConstants.KEY_SIGN) ? (String) ZeusTransformUtils.preCheckCast(parseQuery.get(HookConstants.KEY_SIGN), String.class, "jaldalix.plugin.union") : "";
                    unionLinkParams.sign = str;
                    // sign is stored raw and then replaced with TimeUtils.toMillisString of that
                    // raw value. An empty result is replaced again in fillDefaults.
                    unionLinkParams.sign = TimeUtils.toMillisString(str);
                    if (parseQuery.containsKey(HookConstants.KEY_JSON_PARAMS)) {
                        if (unionLinkParams.applyJson((String) ZeusTransformUtils.preCheckCast(parseQuery.get(HookConstants.KEY_JSON_PARAMS), String.class, "jaldalix.plugin.union"))) {
                            return unionLinkParams.fillDefaults();
                        }
                        return null;
                    }
                    return null;
                }
                return null;
            } catch (Throwable unused) {
                return null;
            }
        }
        return null;
    }

    /**
     * Final step of every parse: an empty action means the link is rejected and null is returned,
     * so every caller must check for null. Otherwise each null among businessId, returnUrl, token,
     * orderId, payload, sourceId, extra and extraInfo becomes "", and an empty sign is replaced
     * with TimeUtils.nowMillisString(). rawUrl and state are left as they are. Returns this so the
     * parsers can return it directly.
     */
    private UnionLinkParams fillDefaults() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "8804af19b4983521301fe610e6dd7d95");
        if (proxy != null) {
            return (UnionLinkParams) proxy.result;
        }
        if (TextUtils.isEmpty(this.action)) {
            this.action = "null";
            return null;
        }
        String str = this.businessId;
        if (str == null) {
            str = "";
        }
        this.businessId = str;
        String str2 = this.returnUrl;
        if (str2 == null) {
            str2 = "";
        }
        this.returnUrl = str2;
        String str3 = this.token;
        if (str3 == null) {
            str3 = "";
        }
        this.token = str3;
        this.sign = TextUtils.isEmpty(this.sign) ? TimeUtils.nowMillisString() : this.sign;
        String str4 = this.orderId;
        if (str4 == null) {
            str4 = "";
        }
        this.orderId = str4;
        String str5 = this.payload;
        if (str5 == null) {
            str5 = "";
        }
        this.payload = str5;
        String str6 = this.sourceId;
        if (str6 == null) {
            str6 = "";
        }
        this.sourceId = str6;
        String str7 = this.extra;
        if (str7 == null) {
            str7 = "";
        }
        this.extra = str7;
        String str8 = this.extraInfo;
        this.extraInfo = str8 != null ? str8 : "";
        return this;
    }

    /**
     * Each step rebuilds the object from scratch and leaves out one more field, in the order
     * rawUrl, returnUrl, orderId, payload. If the text is still 2150 characters and state has 300
     * characters, the 150-character excess is cut from the end of state and the object is rebuilt.
     * With a 100-character state the excess is larger than state, so state is left out altogether.
     * Lengths are of the serialized text, where escaped characters take more than one character.
     */
    @Override // jaldalix.optional.union.UnionReportable
    public JSONObject toJson() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "9fc7c9ab22aaed967acaee428c4701a8");
        if (proxy != null) {
            return (JSONObject) proxy.result;
        }
        // Drop optional fields one by one until the JSON fits maxLength, then trim the state
        JSONObject buildJson = buildJson(true, true, true, true, true);
        try {
            if (buildJson.toString().length() > maxLength) {
                buildJson = buildJson(false, true, true, true, true);
            }
            if (buildJson.toString().length() > maxLength) {
                buildJson = buildJson(false, false, true, true, true);
            }
            if (buildJson.toString().length() > maxLength) {
                buildJson = buildJson(false, false, false, true, true);
            }
            if (buildJson.toString().length() > maxLength) {
                buildJson = buildJson(false, false, false, false, true);
            }
            int length = buildJson.toString().length();
            int i = maxLength;
            if (length > i) {
                // A null state throws here, and the catch returns the object from the last step.
                if (length - i > this.state.length()) {
                    return buildJson(false, false, false, false, false);
                }
                // This shortens the instance's own state field, not just the report, so the cut
                // persists for later calls.
                this.state = this.state.substring(0, this.state.length() - (length - maxLength));
                return buildJson(false, false, false, false, true);
            }
            return buildJson;
        } catch (Throwable unused) {
            return buildJson;
        }
    }

    /**
     * The flags choose optional keys: z for rawUrl, z2 for returnUrl, z3 for orderId, z4 for
     * payload and z5 for state under "st". Action, businessId, sign, sourceId, extra, extraInfo
     * and token are always put. Under org.json's put rules a null value removes its key, so a null
     * state gives no "st" even with z5 set. An exception stops adding keys and returns what was
     * put so far.
     */
    public JSONObject buildJson(boolean z, boolean z2, boolean z3, boolean z4, boolean z5) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0), new Byte(z2 ? (byte) 1 : (byte) 0), new Byte(z3 ? (byte) 1 : (byte) 0), new Byte(z4 ? (byte) 1 : (byte) 0), new Byte(z5 ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "37f898b11fd860e549d8e96f98e768fb");
        if (proxy != null) {
            return (JSONObject) proxy.result;
        }
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(HookConstants.KEY_ACTION, this.action);
            jSONObject.put(HookConstants.KEY_BUSINESS_ID, this.businessId);
            jSONObject.put(HookConstants.KEY_SIGN, this.sign);
            jSONObject.put(HookConstants.KEY_SOURCE_ID, this.sourceId);
            if (z2) {
                jSONObject.put(HookConstants.KEY_RETURN_URL, this.returnUrl);
            }
            jSONObject.put(HookConstants.KEY_EXTRA, this.extra);
            jSONObject.put(HookConstants.KEY_EXTRA_INFO, this.extraInfo);
            if (z3) {
                jSONObject.put(HookConstants.KEY_ORDER_ID, this.orderId);
            }
            if (z4) {
                jSONObject.put(HookConstants.KEY_PAYLOAD, this.payload);
            }
            jSONObject.put(HookConstants.KEY_TOKEN, this.token);
            if (z) {
                jSONObject.put(HookConstants.KEY_RAW_URL, this.rawUrl);
            }
            if (z5) {
                jSONObject.put("st", this.state);
            }
        } catch (Throwable unused) {
        }
        return jSONObject;
    }

    @Override // jaldalix.optional.union.UnionReportable
    public int getReportType() {
        return 2;
    }

    /**
     * Stores the value as given, null included, with no length check; toJson trims it later if the
     * report is too long.
     */
    public void setState(String str) {
        this.state = str;
    }

    /**
     * Sets fields from a query string and strips double quotes from every value it takes from the
     * query. businessId keeps its current value when its key is absent, while returnUrl and sign
     * are always overwritten, with "" when missing. With KEY_JSON_PARAMS present, action, token,
     * orderId, payload and extraInfo come from that JSON through applyJson, and sourceId and extra
     * stay untouched. Otherwise all seven come from the query, sourceId under KEY_QUERY_SOURCE_ID,
     * each "" when absent. Returns false if anything throws, leaving the fields assigned up to
     * that point.
     */
    public boolean applyQuery(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, patchRedirect, false, "01ec438d0c4c115fc39f7b84bc272be3");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        try {
            Map<String, String> parseQuery = parseQuery(str);
            this.businessId = parseQuery.containsKey(HookConstants.KEY_BUSINESS_ID) ? ((String) ZeusTransformUtils.preCheckCast(parseQuery.get(HookConstants.KEY_BUSINESS_ID), String.class, "jaldalix.plugin.union")).replace("\"", "") : this.businessId;
            this.returnUrl = parseQuery.containsKey(HookConstants.KEY_RETURN_URL) ? ((String) ZeusTransformUtils.preCheckCast(parseQuery.get(HookConstants.KEY_RETURN_URL), String.class, "jaldalix.plugin.union")).replace("\"", "") : "";
            String str2 = parseQuery.containsKey(HookConstants.KEY_SIGN) ? ((String) ZeusTransformUtils.preCheckCast(parseQuery.get(HookConstants.KEY_SIGN), String.class, "jaldalix.plugin.union")).replace("\"", "") : "";
            this.sign = str2;
            this.sign = TimeUtils.toMillisString(str2);
            if (parseQuery.containsKey(HookConstants.KEY_JSON_PARAMS)) {
                // applyJson's result is ignored here, so malformed JSON still lets this method
                // return true with those fields unchanged.
                applyJson((String) ZeusTransformUtils.preCheckCast(parseQuery.get(HookConstants.KEY_JSON_PARAMS), String.class, "jaldalix.plugin.union"));
            } else {
                this.sourceId = parseQuery.containsKey(HookConstants.KEY_QUERY_SOURCE_ID) ? ((String) ZeusTransformUtils.preCheckCast(parseQuery.get(HookConstants.KEY_QUERY_SOURCE_ID), String.class, "jaldalix.plugin.union")).replace("\"", "") : "";
                this.action = parseQuery.containsKey(HookConstants.KEY_ACTION) ? ((String) ZeusTransformUtils.preCheckCast(parseQuery.get(HookConstants.KEY_ACTION), String.class, "jaldalix.plugin.union")).replace("\"", "") : "";
                this.extra = parseQuery.containsKey(HookConstants.KEY_EXTRA) ? ((String) ZeusTransformUtils.preCheckCast(parseQuery.get(HookConstants.KEY_EXTRA), String.class, "jaldalix.plugin.union")).replace("\"", "") : "";
                this.orderId = parseQuery.containsKey(HookConstants.KEY_ORDER_ID) ? ((String) ZeusTransformUtils.preCheckCast(parseQuery.get(HookConstants.KEY_ORDER_ID), String.class, "jaldalix.plugin.union")).replace("\"", "") : "";
                this.payload = parseQuery.containsKey(HookConstants.KEY_PAYLOAD) ? ((String) ZeusTransformUtils.preCheckCast(parseQuery.get(HookConstants.KEY_PAYLOAD), String.class, "jaldalix.plugin.union")).replace("\"", "") : "";
                this.token = parseQuery.containsKey(HookConstants.KEY_TOKEN) ? ((String) ZeusTransformUtils.preCheckCast(parseQuery.get(HookConstants.KEY_TOKEN), String.class, "jaldalix.plugin.union")).replace("\"", "") : "";
                this.extraInfo = parseQuery.containsKey(HookConstants.KEY_EXTRA_INFO) ? ((String) ZeusTransformUtils.preCheckCast(parseQuery.get(HookConstants.KEY_EXTRA_INFO), String.class, "jaldalix.plugin.union")).replace("\"", "") : "";
            }
            // parseQuery already decoded returnUrl once, so this second pass turns a raw "%2520"
            // into " ". A '%' without two hex digits after the first pass throws, and the method
            // returns false.
            this.returnUrl = URLDecoder.decode(this.returnUrl);
            return true;
        } catch (Throwable unused) {
            return false;
        }
    }

    /**
     * Overwrites only the fields whose keys exist in the object, so JSON holding none of these
     * keys changes nothing. The token is read from KEY_JSON_TOKEN, not from the KEY_TOKEN that
     * buildJson writes. When str is not a JSON object the parse throws before any assignment, so
     * false comes back with no field changed.
     */
    public boolean applyJson(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, patchRedirect, false, "df3c2d52a9cce75238cea670a3d88268");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        try {
            JSONObject jSONObject = new JSONObject(str);
            if (jSONObject.has(HookConstants.KEY_ACTION)) {
                this.action = jSONObject.optString(HookConstants.KEY_ACTION);
            }
            if (jSONObject.has(HookConstants.KEY_JSON_TOKEN)) {
                this.token = jSONObject.optString(HookConstants.KEY_JSON_TOKEN);
            }
            if (jSONObject.has(HookConstants.KEY_ORDER_ID)) {
                this.orderId = jSONObject.optString(HookConstants.KEY_ORDER_ID);
            }
            if (jSONObject.has(HookConstants.KEY_PAYLOAD)) {
                this.payload = jSONObject.optString(HookConstants.KEY_PAYLOAD);
            }
            if (jSONObject.has(HookConstants.KEY_EXTRA_INFO)) {
                this.extraInfo = jSONObject.optString(HookConstants.KEY_EXTRA_INFO);
            }
            return true;
        } catch (Throwable th) {
            th.printStackTrace();
            return false;
        }
    }
}
