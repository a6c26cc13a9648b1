/*
 * String constants the bridge code shares: the code key, the response status values, and the
 * KEY_ALL_PARAMS name used for a JSONObject bridge parameter.
 */
package jaldalix.optional.union;

/** Commonly used keys into bridge interface. */
public class BridgeKeys {

  public static final String KEY_CODE = "code";

  public static final String VALUE_SUCCESS = "success";

  public static final String VALUE_ERROR = "error";

  public static final String VALUE_NO_PRIVILEGE = "noPrivilege";

  public static final String KEY_ALL_PARAMS = "__all_params__";
  
  public static final String VALUE_ICON_SUCCESS = "icon_success";

  public static final String VALUE_WEB = "web";
}
