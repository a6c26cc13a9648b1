// Stand-in for AgentWeb's NestedScrollAgentWebView (see AgentWeb): a plain web view.
package com.just.agentweb;

import android.content.Context;
import android.webkit.WebView;

public class NestedScrollAgentWebView extends WebView {
    public NestedScrollAgentWebView(Context context) {
        super(context);
    }
}
