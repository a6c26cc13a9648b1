/*
 * Bridges are kept per web view in a weak map, so once a web view is no longer referenced
 * elsewhere, its bridge list can go with it. Each dispatch takes a snapshot of the list at call
 * time, so register must happen before the page calls. Dispatch walks the bridges in registration
 * order and each bridge's public methods, and runs only the first one whose BridgeMethod name
 * matches; arguments are filled from the parameter annotations. Bad JSON, no match and invocation
 * errors all answer through the same callback with BridgeResponses.errorResponse.
 */
package jaldalix.optional.union;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The JS bridge of the plug-in's web pages. bindWebView gives the page the object
 * {@code window.JsBridge}; the page calls {@code JsBridge.call(name, paramsJson, callbackId)}, which
 * runs the @BridgeMethod of that name among the objects registered for the web view, and the answer
 * (BridgeResponse.toJson) comes back through {@code JsBridge.onResult(callbackId, answer)} in the
 * page. An unknown name is answered with an error.
 */
public class JsBridgeManager {
    public static final String JS_OBJECT = "JsBridge";

    /**
     * Keys are held weakly; the lists are touched only inside the synchronized methods, under the
     * class lock.
     */
    private static final Map<WebView, List<Object>> bridges = new WeakHashMap<>();

    /**
     * Each call adds a new PageEntry under the same JS name; bridges still have to be registered
     * to be found.
     */
    public static void bindWebView(WebView webView) {
        webView.addJavascriptInterface(new PageEntry(webView), JS_OBJECT);
    }

    /**
     * Registering the same bridge twice keeps a single entry.
     */
    public static synchronized void register(Object bridge, WebView webView) {
        List<Object> list = bridges.computeIfAbsent(webView, w -> new ArrayList<>());
        if (!list.contains(bridge)) {
            list.add(bridge);
        }
    }

    public static synchronized void unregister(Object bridge, WebView webView) {
        List<Object> list = bridges.get(webView);
        if (list != null) {
            list.remove(bridge);
        }
    }

    /**
     * Copies the list under the lock so dispatch can iterate while another thread registers or
     * unregisters. A web view with nothing registered gives an empty array, which leads to the
     * error answer.
     */
    private static synchronized Object[] registered(WebView webView) {
        List<Object> list = bridges.get(webView);
        return list != null ? list.toArray() : new Object[0];
    }

    /** What the page's JS reaches. */
    public static class PageEntry {
        private final WebView webView;

        PageEntry(WebView webView) {
            this.webView = webView;
        }

        @JavascriptInterface
        public void call(final String name, final String params, final String callbackId) {
            // JS calls arrive on a background thread; the bridges and the answer run on the main one.
            new Handler(Looper.getMainLooper()).post(() -> dispatch(name, params, callbackId));
        }

        private void dispatch(String name, String params, final String callbackId) {
            BridgeContext context = new BridgeContext() {
                @Override
                public void callback(BridgeResponse response) {
                    // The answer JSON is quoted as a JS string literal, so the page receives text
                    // to parse, not an object; callbackId is quoted the same way.
                    String answer = JSONObject.quote(response.toJson().toString());
                    webView.evaluateJavascript("window." + JS_OBJECT + ".onResult("
                            + JSONObject.quote(callbackId) + ", " + answer + ")", null);
                }

                @Override
                public Activity getActivity() {
                    // Unwraps ContextWrapper layers until an Activity appears. For example, a web
                    // view built with a ContextThemeWrapper around an activity yields that
                    // activity, and an application context yields null.
                    Context context = webView.getContext();
                    while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                        context = ((ContextWrapper) context).getBaseContext();
                    }
                    return context instanceof Activity ? (Activity) context : null;
                }
            };
            JSONObject paramsJson;
            try {
                // A null or empty params string becomes an empty object, so bridge methods that
                // read keys get null instead of an error answer.
                paramsJson = params != null && params.length() > 0 ? new JSONObject(params) : new JSONObject();
            } catch (JSONException e) {
                context.callback(BridgeResponses.errorResponse());
                return;
            }
            for (Object bridge : registered(webView)) {
                // getMethods lists only public methods, inherited ones included, in no set order,
                // so with two methods of the same bridge name on one bridge, whichever comes first
                // runs.
                for (Method method : bridge.getClass().getMethods()) {
                    BridgeMethod bridgeMethod = method.getAnnotation(BridgeMethod.class);
                    if (bridgeMethod != null && bridgeMethod.name().equals(name)) {
                        invoke(bridge, method, context, paramsJson);
                        return;
                    }
                }
            }
            context.callback(BridgeResponses.errorResponse());
        }

        private static void invoke(Object bridge, Method method, BridgeContext context, JSONObject params) {
            Annotation[][] annotations = method.getParameterAnnotations();
            // A parameter with neither annotation stays null; a primitive parameter left null
            // makes method.invoke throw IllegalArgumentException, which is answered with an error.
            Object[] args = new Object[annotations.length];
            for (int i = 0; i < args.length; i++) {
                for (Annotation annotation : annotations[i]) {
                    if (annotation instanceof BridgeContextParam) {
                        args[i] = context;
                    } else if (annotation instanceof BridgeParam) {
                        String key = ((BridgeParam) annotation).name();
                        // The KEY_ALL_PARAMS name passes the whole params object. Any other key
                        // gives params.opt, which is null when the key is absent and otherwise the
                        // raw JSON type such as Integer or JSONObject, so a String parameter that
                        // receives a number fails with IllegalArgumentException.
                        args[i] = BridgeKeys.KEY_ALL_PARAMS.equals(key) ? params : params.opt(key);
                    }
                }
            }
            try {
                Object result = method.invoke(bridge, args);
                // A method that returns anything other than a BridgeResponse sends no answer here,
                // so the page hears nothing unless the method calls context.callback itself.
                if (result instanceof BridgeResponse) {
                    context.callback((BridgeResponse) result);
                }
            } catch (IllegalAccessException | InvocationTargetException | IllegalArgumentException e) {
                context.callback(BridgeResponses.errorResponse());
            }
        }
    }
}
