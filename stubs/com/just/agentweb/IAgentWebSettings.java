// Stand-in for AgentWeb's IAgentWebSettings (see AgentWeb): settings applied to a new web view.
package com.just.agentweb;

import android.webkit.WebSettings;
import android.webkit.WebView;

public interface IAgentWebSettings {
    IAgentWebSettings toSetting(WebView webView);

    WebSettings getWebSettings();
}
