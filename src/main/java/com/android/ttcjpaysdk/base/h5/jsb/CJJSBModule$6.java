/*
 * Turns the result map of an Alipay authorization into a JSON object and answers the pending JSB
 * call with it. The module creates one instance per request and keeps its BridgeContext, so
 * onAuthResult can reply later to that same page call. Each call replies once, either with the
 * data or with an error response.
 */
package com.android.ttcjpaysdk.base.h5.jsb;

import android.util.Log;

import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayAlipayAuthCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import jaldalix.optional.union.BridgeContext;
import jaldalix.optional.union.BridgeResponse;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CJJSBModule$6 implements TTCJPayAlipayAuthCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CJJSBModule cjjsbModule;
    final BridgeContext bridgeContext;

    CJJSBModule$6(CJJSBModule module, BridgeContext bridgeContext) {
        BridgeContext wrappedContext = (BridgeContext) ZeusTransformUtils.wrapperContextForParams(bridgeContext, BridgeContext.class, "jaldalix.plugin.union");
        this.cjjsbModule = module;
        this.bridgeContext = wrappedContext;
    }

    @Override
    public void onAuthResult(Map<String, String> authResult) {
        // When PatchProxy returns a non-null result, a patch has handled the call and this method
        // sends no reply of its own.
        if (PatchProxy.proxy(new Object[]{authResult}, this, changeQuickRedirect, false, "cbd1cba701891887162ac9b41e5dafb1") != null) {
            return;
        }
        Map wrappedResult = (Map)ZeusTransformUtils.wrapperContextForParams(authResult, Map.class, "jaldalix.plugin.union");
        JSONObject resultJson = new JSONObject();
        try {
            Iterator iterator = wrappedResult.entrySet().iterator();

            while(iterator.hasNext()) {
                Map.Entry entry = (Map.Entry)ZeusTransformUtils.preCheckCast(iterator.next(), Map.Entry.class, "jaldalix.plugin.union");
                // Each entry becomes one top-level JSON field with its value unchanged, so {a=1}
                // gives {"a":"1"}. A null key makes put throw JSONException, which sends the error
                // response instead of the data.
                resultJson.put((String)ZeusTransformUtils.preCheckCast(entry.getKey(), String.class, "jaldalix.plugin.union"), entry.getValue());
            }

            Log.e("authAlipay", "jsb result: " + resultJson.toString());
            this.bridgeContext.callback(BridgeResponse.ResponseFactory.create(resultJson));
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("authAlipay", "jsb failed");
            this.bridgeContext.callback(BridgeResponse.ResponseFactory.createError());
        }
    }
}
