/*
 * Static helpers that build small JSONObject payloads for results: a status object, an empty
 * object, an extra wrapper and an error object, together with the key names they use.
 */
package jaldalix.optional.union;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonResults {

  public static ChangeQuickRedirect changeQuickRedirect;

  public final static String KEY_STATUS = "status";

  /**
   * e.g. statusJson(1) returns {"status":1}; if put throws, the exception is printed and the
   * object is returned without the key.
   */
  public static JSONObject statusJson(int statusCode) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(statusCode)}, null, changeQuickRedirect, true, "78e4336aa78be42442266e3758f2a28e");
    if (proxyResult != null) {
      return (JSONObject) proxyResult.result;
    }
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put(JsonResults.KEY_STATUS, statusCode);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return jsonObject;
  }

  public static JSONObject emptyJson() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "fcae99217186f6f7307ce773299774e9");
    if (proxyResult != null) {
      return (JSONObject) proxyResult.result;
    }
    JSONObject jsonObject = new JSONObject();
    return jsonObject;
  }

  public final static String KEY_EXTRA = "extra";
  /**
   * Nests extra under the extra key; JSONObject.put with a null value removes the key, so
   * extraJson(null) gives an empty object.
   */
  public static JSONObject extraJson(
      JSONObject extra) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{extra}, null, changeQuickRedirect, true, "d36b78c993de073d5956fac953ef606b");
    if (proxyResult != null) {
      return (JSONObject) proxyResult.result;
    }
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put(JsonResults.KEY_EXTRA, extra);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return jsonObject;
  }

  public static final String KEY_ERROR_CODE = "error_code";

  public static final String KEY_ERROR_MSG = "error_msg";

  public static final String KEY_DURATION = "duration";

  public static final String KEY_SDK_OPEN_ID = "sdk_open_id";

  /**
   * error_code is always written, error_msg whenever errMsg is non-null, and sdk_open_id only when
   * positive; e.g. errorJson(5, "timeout", null, 0) gives {"error_code":5,"error_msg":"timeout"}.
   */
  public static JSONObject errorJson(int errCode, String errMsg, String extra, long sdkOpenId) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(errCode), errMsg, extra, Long.valueOf(sdkOpenId)}, null, changeQuickRedirect, true, "67e22a73b7fdf3cd3b86e87b0c2bba46");
    if (proxyResult != null) {
      return (JSONObject) proxyResult.result;
    }
    try {
      JSONObject errResult = new JSONObject();
      errResult.put(KEY_ERROR_CODE, errCode);
      errResult.put(KEY_ERROR_MSG, errMsg);
      if (sdkOpenId > 0) {
        errResult.put(KEY_SDK_OPEN_ID, sdkOpenId);
      }
      return errResult;
    } catch (Exception e) {
      e.printStackTrace();
      // Callers get null instead of an object if building fails.
      return null;
    }
  }
}
