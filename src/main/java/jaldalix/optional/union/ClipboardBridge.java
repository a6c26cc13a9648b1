/*
 * Exposes a synchronous setClipboardData bridge that copies the content parameter to the system
 * clipboard for callers that pass the privilege check.
 */
package jaldalix.optional.union;

import android.app.Activity;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.android.ClipboardCompat;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ClipboardBridge {
  public static ChangeQuickRedirect changeQuickRedirect;
  private static final String TAG = "aezj";

  /** 拷贝文本到系统剪贴板 */
  @BridgeMethod(
      name = "setClipboardData",syncType = "SYNC")
  public BridgeResponse setClipboardDataBridge(@BridgeContextParam BridgeContext bridgeContext, @BridgeParam(name = "content") final String content, 
                                               @BridgeParam(name = BridgeKeys.KEY_ALL_PARAMS) 
                                               JSONObject paramsJson) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bridgeContext, content, paramsJson}, this, changeQuickRedirect, false, "c9daa66074d379a5e12f821fc3353dd6");
    if (proxyResult != null) {
        return (BridgeResponse) proxyResult.result;
    }
    bridgeContext = (BridgeContext)ZeusTransformUtils.wrapperContextForParams(bridgeContext,BridgeContext.class, "jaldalix.plugin.union");
    // Callers without privilege get a noPrivilege response, and the clipboard is left untouched.
    if (!BridgePrivileges.instance.hasPrivilege(bridgeContext)) {
      return BridgeResponses.codeResponse(BridgeKeys.VALUE_NO_PRIVILEGE);
    }

    JSONObject jsonObject = new JSONObject();
    // Stays 0 unless the copy runs; a null activity, empty content or a RuntimeException all leave
    // it at 0.
    int code = 0;
    try {
      // The activity comes from the bridge context and is rewrapped for the plugin before it is
      // used as the clipboard's Context.
      Activity activity = (Activity)ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(bridgeContext.getActivity(), "jaldalix.plugin.union"),Activity.class, "jaldalix.plugin.union");
      if (activity != null && !StringUtils.isEmpty(content)) {
        ClipboardCompat.setText(activity, "", content);
        code = 1;
      }
    } catch (RuntimeException e) {
      // a failed copy is reported with code 0
    }
    try {
      jsonObject.put(BridgeKeys.KEY_CODE, code);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // After the privilege check the response is always a success, so callers read the code field:
    // {"code":1} after a copy and {"code":0} otherwise.
    return BridgeResponse.ResponseFactory.createSuccess(jsonObject, BridgeKeys.VALUE_SUCCESS);
  }
}
