/*
 * Forwards data fetched for a page request back through the JSB bridge. It keeps the request path
 * so that a missing result can still be answered.
 */
package com.android.ttcjpaysdk.base.h5.jsb;

import com.android.ttcjpaysdk.base.h5.utils.IGetDataCallback;
import com.android.ttcjpaysdk.base.network.CJPayNetworkManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import jaldalix.optional.union.BridgeContext;
import jaldalix.optional.union.BridgeResponse;

import org.json.JSONObject;

public class CJJSBModule$9 implements IGetDataCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CJJSBModule cjjsbModule;
    final BridgeContext bridgeContext;
    final String path;

    CJJSBModule$9(CJJSBModule module, BridgeContext bridgeContext, String path) {
        BridgeContext wrappedContext = (BridgeContext) ZeusTransformUtils.wrapperContextForParams(bridgeContext, BridgeContext.class, "jaldalix.plugin.union");
        this.cjjsbModule = module;
        this.bridgeContext = wrappedContext;
        this.path = path;
    }

    @Override
    public void onGetData(JSONObject obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, "a6cbfeaafc689ad6504d15af49225ef0") != null) {
            return;
        }
        // A null object means no data arrived. Instead of leaving the page call open, a failure
        // payload is generated from the stored path. Any non-null object is passed through as it
        // is.
        if (obj == null) {
            this.bridgeContext.callback(BridgeResponse.ResponseFactory.create(CJPayNetworkManager.generateFailureInfo(this.path)));
        } else {
            this.bridgeContext.callback(BridgeResponse.ResponseFactory.create(obj));
        }
    }
}
