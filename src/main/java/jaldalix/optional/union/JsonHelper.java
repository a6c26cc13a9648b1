/*
 * Small helpers that write into org.json objects so callers need not handle JSONException: a
 * failed put is printed and swallowed. wrapExtra nests an optional object under the "extra" key of
 * a new event object.
 */
package jaldalix.optional.union;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stores ms under key. A JSONException is printed, not thrown.
     */
    public static void putLong(JSONObject object, String key, long ms) {
        if (PatchProxy.proxy(new Object[]{object, key, new Long(ms)}, null, changeQuickRedirect,
                true, "8ef2ceb2376cccaf824ea51b631eee6a") != null) {
            return;
        }
        try {
            object.put(key, ms);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * With a null value, org.json's put removes key instead of storing anything.
     */
    public static void putString(JSONObject object, String key, String value) {
        if (PatchProxy.proxy(new Object[]{object, key, value}, null, changeQuickRedirect, true,
                "3a29d769d12f00c5ab908da60c9d74da") != null) {
            return;
        }
        try {
            object.put(key, value);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Returns a new object of the form {"extra": extra}, or an empty object when extra is null.
     */
    public static JSONObject wrapExtra(JSONObject extra) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{extra}, null,
                changeQuickRedirect, true, "7fb351f5f74c81386b97fdb6a94e05af");
        if (result != null) {
            return (JSONObject) result.result;
        }
        JSONObject event = new JSONObject();
        try {
            if (extra != null) {
                event.put("extra", extra);
            }
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        return event;
    }
}
