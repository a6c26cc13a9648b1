/*
 * Converts a parameter map into three request forms: a URL with an encoded query appended, the
 * bytes of a JSON object, and a map of string values. The methods are static and independent of
 * one another. appendQuery and toStringMap call toString on every value, so a null value throws
 * there.
 */
package jaldalix.optional.union;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import lombok.SneakyThrows;

import org.json.JSONObject;

public class ParamEncoder {
    public static ChangeQuickRedirect patchRedirect;

    @SneakyThrows
    static String appendQuery(String str, Map<String, Object> map) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, map}, null, patchRedirect, true, "dc1a77cc3205ec91267ae0bed4d87033");
        if (proxy != null) {
            return (String) proxy.result;
        }
        Map map2 = (Map) ZeusTransformUtils.wrapperContextForParams(map, Map.class, "jaldalix.plugin.union");
        if (str != null && map2 != null && map2.size() > 0) {
            StringBuilder sb = new StringBuilder();
            Iterator it = map2.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) ZeusTransformUtils.preCheckCast(it.next(), Map.Entry.class, "jaldalix.plugin.union");
                sb.append(URLEncoder.encode((String) ZeusTransformUtils.preCheckCast(entry.getKey(), String.class, "jaldalix.plugin.union"), "UTF-8"));
                sb.append("=");
                sb.append(URLEncoder.encode(entry.getValue().toString(), "UTF-8"));
                if (it.hasNext()) {
                    sb.append("&");
                }
            }
            return str + "?" + sb.toString();
        }
        return str;
    }

    @SneakyThrows
    static byte[] toJsonBytes(Map<String, Object> map) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{map}, null, patchRedirect, true, "6b3b2e0904c54ec266f20b83affe2e84");
        if (proxy != null) {
            return (byte[]) proxy.result;
        }
        Map map2 = (Map) ZeusTransformUtils.wrapperContextForParams(map, Map.class, "jaldalix.plugin.union");
        if (map2 != null && map2.size() > 0) {
            JSONObject jSONObject = new JSONObject();
            for (Object entry : map2.entrySet()) {
                Map.Entry entry2 = (Map.Entry) ZeusTransformUtils.preCheckCast(entry, Map.Entry.class, "jaldalix.plugin.union");
                jSONObject.put((String) ZeusTransformUtils.preCheckCast(entry2.getKey(), String.class, "jaldalix.plugin.union"), entry2.getValue());
            }
            return jSONObject.toString().getBytes();
        }
        return null;
    }

    /**
     * A null map gives a new empty map rather than null. The result is always a fresh HashMap, so
     * the caller may change it without touching the input.
     */
    static Map<String, String> toStringMap(Map<String, Object> map) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{map}, null, patchRedirect, true, "4b786bd92caa679ad68cddbc8215f219");
        if (proxy != null) {
            return (Map) proxy.result;
        }
        Map map2 = (Map) ZeusTransformUtils.wrapperContextForParams(map, Map.class, "jaldalix.plugin.union");
        if (map2 == null) {
            return new HashMap();
        }
        HashMap hashMap = new HashMap(map2.size());
        for (Object entry : map2.entrySet()) {
            Map.Entry entry2 = (Map.Entry) ZeusTransformUtils.preCheckCast(entry, Map.Entry.class, "jaldalix.plugin.union");
            hashMap.put(entry2.getKey(), entry2.getValue().toString());
        }
        return hashMap;
    }
}
