// Stand-in for the cashier SDK's data-fetch callback of its H5 pages (billing is not rebuilt).
package com.android.ttcjpaysdk.base.h5.utils;

import org.json.JSONObject;

public interface IGetDataCallback {
    void onGetData(JSONObject obj);
}
