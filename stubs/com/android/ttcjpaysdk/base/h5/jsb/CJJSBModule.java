// Stand-in for the cashier SDK's JS-bridge module of its H5 pages (billing is not rebuilt): it
// holds the page's context, which the module's callbacks (CJJSBModule$6..$9) read. No cashier page
// exists here, so nothing calls them.
package com.android.ttcjpaysdk.base.h5.jsb;

import android.content.Context;

public class CJJSBModule {
    public Context context;

    public CJJSBModule(Context context) {
        this.context = context;
    }
}
