// Stand-in for the cashier SDK's network manager (billing is not rebuilt): only the failure
// payload that a page gets when a fetch brought no data.
package com.android.ttcjpaysdk.base.network;

import org.json.JSONObject;

public class CJPayNetworkManager {
    public static JSONObject generateFailureInfo(String path) {
        JSONObject info = new JSONObject();
        try {
            info.put("code", -1);
            info.put("msg", "no data");
            info.put("path", path);
        } catch (Exception ignored) {
        }
        return info;
    }
}
