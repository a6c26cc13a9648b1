/*
 * Replies to a page request for the fingerprint payment state, building the answer from the single
 * isOpen flag the service reports.
 */
package com.android.ttcjpaysdk.base.h5.jsb;

import com.android.ttcjpaysdk.base.service.ICJPayFingerprintStateCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import jaldalix.optional.union.BridgeContext;
import jaldalix.optional.union.BridgeResponse;

import org.json.JSONObject;

public class CJJSBModule$8 implements ICJPayFingerprintStateCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CJJSBModule cjjsbModule;
    final BridgeContext bridgeContext;

    CJJSBModule$8(CJJSBModule module, BridgeContext bridgeContext) {
        BridgeContext wrappedContext = (BridgeContext) ZeusTransformUtils.wrapperContextForParams(bridgeContext, BridgeContext.class, "jaldalix.plugin.union");
        this.cjjsbModule = module;
        this.bridgeContext = wrappedContext;
    }

    @Override
    public void onGetState(boolean isOpen) {
        if (PatchProxy.proxy(new Object[]{new Byte(isOpen ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "99970d09053872e70f7681461a7f6ae3") != null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // show and bioType are constant and msg is always empty, so only open depends on the
            // input. For example, false gives {"show":"1","open":"0","msg":"","bioType":"2"}.
            jsonObject.put("show", "1");
            jsonObject.put("open", isOpen ? "1" : "0");
            jsonObject.put("msg", "");
            jsonObject.put("bioType", "2");
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.bridgeContext.callback(BridgeResponse.ResponseFactory.create(jsonObject));
    }
}
