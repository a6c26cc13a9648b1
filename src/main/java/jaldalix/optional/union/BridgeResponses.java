/*
 * Builds BridgeResponse objects for bridge methods through BridgeResponse.ResponseFactory, each
 * with a fresh empty JSONObject unless the caller supplies data. Most public helpers pass a
 * message and a numeric type to buildResponse, which picks the factory method. successWithData and
 * errorWithData call the factory directly, and successResponse and noPrivilegeResponse delegate to
 * okResponse and codeResponse. Every method first asks PatchProxy whether a redirect handles the
 * call and, if so, returns that result instead of running its body.
 */
package jaldalix.optional.union;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

/** Helper class to build bridge responses. */
public class BridgeResponses {

  /**
   * Redirect table that PatchProxy.proxy consults at the top of every method here; being static,
   * one table serves all calls.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  private static BridgeResponse buildResponse(final String bridgeName, final int type) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bridgeName, Integer.valueOf(type)}, null, changeQuickRedirect, true, "0e59c36388ae6d0887bfd46e979917da");
    if (proxyResult != null) {
        return (BridgeResponse) proxyResult.result;
    }
    // Maps type to a factory method: 1 success, 0 error, -1 noPrivilege, -2 failed, -3 cancelled,
    // with bridgeName passed as the name argument; e.g. buildResponse("done", -2) yields
    // createFailed("done", {}).
    switch (type) {
      case 1:
        JSONObject result = new JSONObject();
        return BridgeResponse.ResponseFactory.createSuccess(result, bridgeName);
      case 0:
        result = new JSONObject();
        return BridgeResponse.ResponseFactory.createError(bridgeName, result);
      case -1:
        result = new JSONObject();
        return BridgeResponse.ResponseFactory.createNoPrivilege(bridgeName, result);
      case -2:
        result = new JSONObject();
        return BridgeResponse.ResponseFactory.createFailed(bridgeName, result);
      case -3:
        result = new JSONObject();
        return BridgeResponse.ResponseFactory.createCancelled(bridgeName, result);
    }
    // Any other type, such as 2, gets null, so callers must pass only the five handled values.
    return null;
  }

  public static BridgeResponse okResponse(String msg) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, "35a7164cd7c16e97f7f82d1bb158aee7");
    if (proxyResult != null) {
        return (BridgeResponse) proxyResult.result;
    }
    // The message becomes the name argument of a success response with empty data.
    return buildResponse(msg, 1);
  }

  public static BridgeResponse errorResponse() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "514ff746fb37e553adfbda4f1a8d9e71");
    if (proxyResult != null) {
        return (BridgeResponse) proxyResult.result;
    }
    return buildResponse(BridgeKeys.VALUE_ERROR, 0);
  }

  public static BridgeResponse errorWithData(JSONObject data) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, "482db6b10356fe43afa7dc60c022d7a2");
    if (proxyResult != null) {
        return (BridgeResponse) proxyResult.result;
    }
    // Unlike errorResponse, the caller's object is passed through as the data rather than a new
    // empty one.
    return BridgeResponse.ResponseFactory.createError(BridgeKeys.VALUE_ERROR, data);
  }

  public static BridgeResponse contextNullResponse() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "143970611f7fd7c86b6fc1e204842dfc");
    if (proxyResult != null) {
        return (BridgeResponse) proxyResult.result;
    }
    // Reuses the error path with a fixed message in place of a bridge name.
    return buildResponse("Context is null", 0);
  }

  public static BridgeResponse pendingResponse(String msg) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, "f800ec41912999f5b0675341f677a461");
    if (proxyResult != null) {
        return (BridgeResponse) proxyResult.result;
    }
    // Same type as okResponse, so a pending response is built as a success with the message as its
    // name.
    return buildResponse(msg, 1);
  }

  public static BridgeResponse successResponse() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "39d25955af5e2c58cb5d0ae923cd8e81");
    if (proxyResult != null) {
        return (BridgeResponse) proxyResult.result;
    }
    return okResponse(BridgeKeys.VALUE_SUCCESS);
  }

  public static BridgeResponse successWithData(JSONObject value) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, "30d544c928e751296e2d4bf6515b7f10");
    if (proxyResult != null) {
        return (BridgeResponse) proxyResult.result;
    }
    // Uses the success value as the name, as successResponse does, but carries the caller's data.
    return BridgeResponse.ResponseFactory.createSuccess(value, BridgeKeys.VALUE_SUCCESS);
  }

  public static BridgeResponse codeResponse(String code) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{code}, null, changeQuickRedirect, true, "738befb9989df909951519e843a96230");
    if (proxyResult != null) {
        return (BridgeResponse) proxyResult.result;
    }
    // Type -1 selects createNoPrivilege whatever code string is given; the string only becomes the
    // name.
    return buildResponse(code, -1);
  }

  public static BridgeResponse noPrivilegeResponse() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "3ca93b16a16d47f71d12fbb330207960");
    if (proxyResult != null) {
        return (BridgeResponse) proxyResult.result;
    }
    return codeResponse(BridgeKeys.VALUE_NO_PRIVILEGE);
  }

  public static BridgeResponse failedResponse(String msg) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, "468fad92b4c83f3688bbc2ca295fc998");
    if (proxyResult != null) {
        return (BridgeResponse) proxyResult.result;
    }
    return buildResponse(msg, -2);
  }

  public static BridgeResponse cancelledResponse(String msg) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, "02e6e815637992b5c4fc1bb9d7bbc6b9");
    if (proxyResult != null) {
        return (BridgeResponse) proxyResult.result;
    }
    return buildResponse(msg, -3);
  }
}
