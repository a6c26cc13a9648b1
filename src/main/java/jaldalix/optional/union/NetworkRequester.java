/*
 * Issues GET and POST requests in one of two modes, chosen on each call by
 * ConfigManager.isEnabled(). When enabled, every method delegates to HttpNetworkUtils.httpGet or
 * httpPost and returns its result unchanged. Otherwise the asynchronous pair starts
 * HttpManager.requestAsync, returns 0 at once and later reports the outcome to MetricsRecorder under the caller's id j. The
 * synchronous pair instead blocks on HttpManager.requestSync and returns the response body. Both
 * maps are wrapped through ZeusTransformUtils before either path uses them.
 */
package jaldalix.optional.union;

import com.bytedance.gameprotect.HttpNetworkUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import java.util.Map;

public class NetworkRequester {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * j is the caller's request id; the callback captures it so the later result can be matched to
     * this request.
     */
    public static Object requestGet(final long j, String str, Map<String, Object> map, Map<String, Object> map2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(j), str, map, map2}, null, patchRedirect, true, "c505c253d9f733545d8b832956667863");
        if (proxy != null) {
            return proxy.result;
        }
        map = (Map) ZeusTransformUtils.wrapperContextForParams(map, Map.class, "jaldalix.plugin.union");
        map2 = (Map) ZeusTransformUtils.wrapperContextForParams(map2, Map.class, "jaldalix.plugin.union");
        // Checked on every call, so the mode can change between requests.
        if (ConfigManager.getInstance().isEnabled()) {
            return HttpNetworkUtils.httpGet(j, str, map, map2);
        }
        // Arguments are method, URL, first map, body, a null argument, second map and callback;
        // GET sends a null body.
        HttpManager.requestAsync("GET", str, map, null, null, map2, new HttpCallback() {
            public static ChangeQuickRedirect patchRedirect;

            @Override // jaldalix.optional.union.HttpCallback
            public void onSuccess(HttpResponse httpResponse) {
                if (PatchProxy.proxy(new Object[]{httpResponse}, this, patchRedirect, false, "64d59f8c8349e9b175547337af7f432c") != null) {
                    return;
                }
                // The status code is sent as a decimal string; for example, a 200 response gives
                // sendBlob(j, "200", body).
                MetricsRecorder.sendBlob(j, String.valueOf(httpResponse.getStatusCode()), httpResponse.getBody());
            }

            @Override // jaldalix.optional.union.HttpCallback
            public void onFailure(Exception exception) {
                if (PatchProxy.proxy(new Object[]{exception}, this, patchRedirect, false, "2a35aa18e804adb6f6649663dbc92dec") != null) {
                    return;
                }
                // Failures report exception.toString() under the same id, in place of a status
                // code and body.
                MetricsRecorder.pushEvent(j, exception.toString());
            }
        });
        // Returned before the request completes; the value is a boxed Integer 0, not a status.
        return 0;
    }

    public static Object requestPost(final long j, String str, byte[] bArr, Map<String, Object> map, Map<String, Object> map2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(j), str, bArr, map, map2}, null, patchRedirect, true, "59ab1e3528bcc886ee9fd566d997f59c");
        if (proxy != null) {
            return proxy.result;
        }
        map = (Map) ZeusTransformUtils.wrapperContextForParams(map, Map.class, "jaldalix.plugin.union");
        map2 = (Map) ZeusTransformUtils.wrapperContextForParams(map2, Map.class, "jaldalix.plugin.union");
        if (ConfigManager.getInstance().isEnabled()) {
            return HttpNetworkUtils.httpPost(j, str, bArr, map, map2);
        }
        // Same as the GET path, except that the byte array is passed as the body.
        HttpManager.requestAsync("POST", str, map, bArr, null, map2, new HttpCallback() {
            public static ChangeQuickRedirect patchRedirect;

            @Override // jaldalix.optional.union.HttpCallback
            public void onSuccess(HttpResponse httpResponse) {
                if (PatchProxy.proxy(new Object[]{httpResponse}, this, patchRedirect, false, "ab1e423322451ce99e5bfafda709896a") != null) {
                    return;
                }
                MetricsRecorder.sendBlob(j, String.valueOf(httpResponse.getStatusCode()), httpResponse.getBody());
            }

            @Override // jaldalix.optional.union.HttpCallback
            public void onFailure(Exception exception) {
                if (PatchProxy.proxy(new Object[]{exception}, this, patchRedirect, false, "d89ee1deaf2ab3acf3a36ff8ee2c17f9") != null) {
                    return;
                }
                MetricsRecorder.pushEvent(j, exception.toString());
            }
        });
        return 0;
    }

    public static Object requestGetSync(String str, Map<String, Object> map, Map<String, Object> map2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, map, map2}, null, patchRedirect, true, "ed39afac38a872f0ae73e4ed8f01f55a");
        if (proxy != null) {
            return proxy.result;
        }
        map = (Map) ZeusTransformUtils.wrapperContextForParams(map, Map.class, "jaldalix.plugin.union");
        map2 = (Map) ZeusTransformUtils.wrapperContextForParams(map2, Map.class, "jaldalix.plugin.union");
        if (ConfigManager.getInstance().isEnabled()) {
            // Synchronous calls pass -1 as the id, and the delegate's result is returned directly.
            return HttpNetworkUtils.httpGet(-1L, str, map, map2);
        }
        try {
            // Blocks the calling thread until the response arrives.
            return HttpManager.requestSync("GET", str, map, null, null, map2).getBody();
        } catch (Exception unused) {
            // Any exception, including one from getBody, gives this fixed string instead of being
            // thrown, so callers get a String in both outcomes.
            return "Exception occurred";
        }
    }

    public static Object requestPostSync(String str, byte[] bArr, Map<String, Object> map, Map<String, Object> map2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, bArr, map, map2}, null, patchRedirect, true, "77550ac190610e77b10ea889b19bcc8b");
        if (proxy != null) {
            return proxy.result;
        }
        map = (Map) ZeusTransformUtils.wrapperContextForParams(map, Map.class, "jaldalix.plugin.union");
        map2 = (Map) ZeusTransformUtils.wrapperContextForParams(map2, Map.class, "jaldalix.plugin.union");
        if (ConfigManager.getInstance().isEnabled()) {
            return HttpNetworkUtils.httpPost(-1L, str, bArr, map, map2);
        }
        try {
            // Same fallback as requestGetSync, with the byte array as the body.
            return HttpManager.requestSync("POST", str, map, bArr, null, map2).getBody();
        } catch (Exception unused) {
            return "Exception occurred";
        }
    }
}
