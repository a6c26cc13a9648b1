package jaldalix.optional.union;

import android.webkit.WebView;

import org.json.JSONObject;

/** Sends an event to a web page: {@code window.JsBridge.onEvent(name, params)} in the page. */
public class JsEventSender {
    public static void sendEvent(String event, JSONObject params, WebView webView) {
        webView.evaluateJavascript("window." + JsBridgeManager.JS_OBJECT + ".onEvent(" + JSONObject.quote(event)
                + ", " + params + ")", null);
    }
}
