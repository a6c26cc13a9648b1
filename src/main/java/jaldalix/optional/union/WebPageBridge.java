/*
 * Exposes page actions to web script as synchronous bridge methods, each named by its BridgeMethod
 * annotation and taking its arguments by BridgeParam name. Each method forwards to the
 * WebPageActions given to the constructor. Actions with no outcome answer plain success, while
 * saveContent, openLink, canGoBack and canGoForward answer success with their boolean under
 * "result".
 */
package jaldalix.optional.union;

import org.json.JSONException;
import org.json.JSONObject;

/** The page actions a web page calls through JsBridgeManager, each handed to its screen's WebPageActions. */
public class WebPageBridge {
    /**
     * The screen's implementation that every bridge call is forwarded to; it is fixed for the life
     * of the bridge.
     */
    private final WebPageActions actions;

    public WebPageBridge(WebPageActions actions) {
        this.actions = actions;
    }

    @BridgeMethod(name = "executeScript", syncType = "SYNC")
    public BridgeResponse executeScript(@BridgeParam(name = "url") String url) {
        // Whatever the action does, the page gets plain success and learns nothing about the
        // outcome.
        actions.executeScript(url);
        return BridgeResponses.successResponse();
    }

    @BridgeMethod(name = "executeScriptWithCallback", syncType = "SYNC")
    public BridgeResponse executeScriptWithCallback(@BridgeParam(name = "url") String url,
                                                    @BridgeParam(name = "title") String title) {
        // The title is passed on along with the url; the response is again plain success.
        actions.executeScriptWithCallback(url, title);
        return BridgeResponses.successResponse();
    }

    @BridgeMethod(name = "reload", syncType = "SYNC")
    public BridgeResponse reload() {
        // Void actions such as reload, goBack and the display setters all end with the same bare
        // success.
        actions.reload();
        return BridgeResponses.successResponse();
    }

    @BridgeMethod(name = "setOrientation", syncType = "SYNC")
    public BridgeResponse setOrientation(@BridgeParam(name = "orientation") String orientation) {
        actions.setOrientation(orientation);
        return BridgeResponses.successResponse();
    }

    @BridgeMethod(name = "setTitleBarVisible", syncType = "SYNC")
    public BridgeResponse setTitleBarVisible(@BridgeParam(name = "visible") boolean visible) {
        actions.setTitleBarVisible(visible);
        return BridgeResponses.successResponse();
    }

    @BridgeMethod(name = "setFullscreen", syncType = "SYNC")
    public BridgeResponse setFullscreen(@BridgeParam(name = "fullscreen") boolean fullscreen) {
        actions.setFullscreen(fullscreen);
        return BridgeResponses.successResponse();
    }

    @BridgeMethod(name = "saveContent", syncType = "SYNC")
    public BridgeResponse saveContent(@BridgeParam(name = "content") String content,
                                      @BridgeParam(name = "file_type") String fileType,
                                      @BridgeParam(name = "mime_type") String mimeType,
                                      @BridgeParam(name = "url") String url) {
        // The outcome of saveContent reaches the page as {"result": false} or {"result": true};
        // false still comes as a success response, so the page has to read result.
        return result(actions.saveContent(content, fileType, mimeType, url));
    }

    @BridgeMethod(name = "openLink", syncType = "SYNC")
    public BridgeResponse openLink(@BridgeParam(name = "type") String type, @BridgeParam(name = "value") String value,
                                   @BridgeParam(name = "use_webview") String useWebView,
                                   @BridgeParam(name = "url") String url) {
        // As with saveContent, an open that fails is reported only through result being false, not
        // as an error response.
        return result(actions.openLink(type, value, useWebView, url));
    }

    @BridgeMethod(name = "goBack", syncType = "SYNC")
    public BridgeResponse goBack() {
        actions.goBack();
        return BridgeResponses.successResponse();
    }

    @BridgeMethod(name = "canGoBack", syncType = "SYNC")
    public BridgeResponse canGoBack() {
        // A page that can't go back gets success with {"result": false}, not an error.
        return result(actions.canGoBack());
    }

    @BridgeMethod(name = "canGoForward", syncType = "SYNC")
    public BridgeResponse canGoForward() {
        return result(actions.canGoForward());
    }

    /** Success with {"result": value}. */
    private static BridgeResponse result(boolean value) {
        // JSONObject.put declares the checked JSONException; if it is thrown, the page gets an
        // error response instead of a result.
        try {
            return BridgeResponses.successWithData(new JSONObject().put("result", value));
        } catch (JSONException e) {
            return BridgeResponses.errorResponse();
        }
    }
}
