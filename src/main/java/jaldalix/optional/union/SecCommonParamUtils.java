/*
 * Decodes a URL-encoded JSON value and copies its entries into a target JSONObject, renaming known
 * keys through keyMapping. A lowercase hex encoder and an emptyString helper sit beside it. Most
 * methods defer to a Robust patch first whenever PatchProxy returns a result.
 */
package jaldalix.optional.union;

import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * The basic param extension lib for sec
 */
public class SecCommonParamUtils {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String secCommonTag = "sec_common";
    private static final int defaultCode = 601;
    private static final String urlPlaceholder = "url_placeholder?";

    /**
     * Filled once in the static block; keys not listed keep their own name, so "aid" becomes
     * "app_id" while "os" stays "os".
     */
    private static final Map<String, String> keyMapping = new HashMap<>();

    static {
        keyMapping.put("aid", "app_id");
        keyMapping.put("iid", "app_install_id");
        keyMapping.put("channel", "app_channel");
        keyMapping.put("version_name", "app_version");
        keyMapping.put("device_type", "device_model");
        keyMapping.put("ac", "access");
        keyMapping.put("timezone_name", "tz_name");
        keyMapping.put("sys_region", "region");
        keyMapping.put("openudid", "open_udid");
    }

    private static void applyDecodedParams(JSONObject jsonObject, String[] pair) throws JSONException {
        if (PatchProxy.proxy(new Object[]{jsonObject, pair}, null, changeQuickRedirect, true, "000cc632ae2e5d4ca5a65ee6ea9e4400") != null) {
            return;
        }
        // Only pair[1] is read, so pair needs at least two elements; if decoding fails, the parse
        // below fails with JSONException.
        final String value = pair[1];
        String deValue = "";
        try {
            deValue = URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // For example, "%7B%22aid%22%3A%221%22%7D" decodes to {"aid":"1"}, which putMappedKey
        // stores as "app_id":"1"; the value must decode to a JSON object, or this throws.
        final JSONObject valObject = new JSONObject(deValue);

        ALogger.d(secCommonTag, valObject.toString());

        final Iterator<String> keysItr = valObject.keys();
        while (keysItr.hasNext()) {
            final String key = (String) ZeusTransformUtils.preCheckCast(keysItr.next(), String.class, "jaldalix.plugin.union");
            final Object val = valObject.opt(key);

            putMappedKey(jsonObject, key, val);
        }
    }

    private static void putMappedKey(JSONObject jsonObject, String key, Object val) throws JSONException {
        if (PatchProxy.proxy(new Object[]{jsonObject, key, val}, null, changeQuickRedirect, true, "33e56ddd6f0addf85b8092178e514bd7") != null) {
            return;
        }
        // When two source keys map to the same name, such as "aid" and "app_id", the one iterated
        // later wins, because put overwrites.
        final String k1 = (String) ZeusTransformUtils.preCheckCast(keyMapping.get(key), String.class, "jaldalix.plugin.union");
        if (k1 != null) {
            jsonObject.put(k1, val);
        } else {
            jsonObject.put(key, val);
        }
    }

    private static String toHex(byte[] byte3) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{byte3}, null, changeQuickRedirect, true, "f02753c913d0498de1256e8e0f2464a4");
        if (result != null) {
            return (String) result.result;
        }
        // Null input gives null; an empty array gives an empty string.
        if (byte3 == null)
            return null;
        final char[] kHex = "0123456789abcdef".toCharArray();
        final char[] byte3Chars = new char[byte3.length * 2];
        for (int index = 0; index < byte3.length; index++) {
            // Masking with 0xFF turns a negative byte into 0..255, so both nibble lookups stay
            // inside kHex; for example, byte -1 gives 255 and "ff", and byte 10 gives "0a".
            final int bv = byte3[index] & 0xFF;
            byte3Chars[index * 2] = kHex[bv >>> 4];
            byte3Chars[index * 2 + 1] = kHex[bv & 0x0F];
        }
        return new String(byte3Chars);
    }

    public static String emptyString() {
        return "";
    }

}
