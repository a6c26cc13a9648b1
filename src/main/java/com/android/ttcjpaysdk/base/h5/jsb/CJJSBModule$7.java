/*
 * Answers a page request that switched fingerprint payment on or off by turning the native switch
 * result into a JSON reply. The module builds each instance with the pending BridgeContext.
 * onResult reads the module's context field for the localized messages, so that context must be
 * usable when the result arrives.
 */
package com.android.ttcjpaysdk.base.h5.jsb;

import android.text.TextUtils;

import com.android.ttcjpaysdk.base.service.ICJPayFingerprintSwitchCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import jaldalix.optional.union.BridgeContext;
import jaldalix.optional.union.BridgeResponse;
import jaldalix.plugin.union.R;

import org.json.JSONObject;

public class CJJSBModule$7 implements ICJPayFingerprintSwitchCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CJJSBModule cjjsbModule;
    final BridgeContext bridgeContext;

    CJJSBModule$7(CJJSBModule module, BridgeContext bridgeContext) {
        BridgeContext wrappedContext = (BridgeContext) ZeusTransformUtils.wrapperContextForParams(bridgeContext, BridgeContext.class, "jaldalix.plugin.union");
        this.cjjsbModule = module;
        this.bridgeContext = wrappedContext;
    }

    @Override
    public void onResult(boolean isSuccess, boolean isOpen, String errMsg, int type) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), new Byte(isOpen ? (byte) 1 : (byte) 0), errMsg, new Integer(type)}, this, changeQuickRedirect, false, "a12700ff6cf9d53e9a8d3fa6980b2355") != null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // code and bioPaymentState are sent as the strings "0" or "1", while style keeps the
            // int type unchanged.
            jsonObject.put("code", isSuccess ? "0" : "1");
            jsonObject.put("bioPaymentState", isOpen ? "1" : "0");
            jsonObject.put("style", type);
            if (isSuccess) {
                if (isOpen) {
                    jsonObject.put("msg", this.cjjsbModule.context.getString(ZeusTransformUtils.mapRes(R.string.cj_pay_fingerprint_enable_succeeded_tips, "string", "cj_pay_fingerprint_enable_succeeded_tips")));
                } else {
                    jsonObject.put("msg", this.cjjsbModule.context.getString(ZeusTransformUtils.mapRes(R.string.cj_pay_fingerprint_disable_succeeded, "string", "cj_pay_fingerprint_disable_succeeded")));
                }
            } else if (TextUtils.isEmpty(errMsg)) {
                if (!isOpen) {
                    jsonObject.put("msg", this.cjjsbModule.context.getString(ZeusTransformUtils.mapRes(R.string.cj_pay_fingerprint_enable_failed, "string", "cj_pay_fingerprint_enable_failed")));
                } else {
                    jsonObject.put("msg", this.cjjsbModule.context.getString(ZeusTransformUtils.mapRes(R.string.cj_pay_fingerprint_disable_failed, "string", "cj_pay_fingerprint_disable_failed")));
                }
            } else {
                jsonObject.put("msg", errMsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.bridgeContext.callback(BridgeResponse.ResponseFactory.create(jsonObject));
    }
}
