// Stand-in for AgentWeb's WebViewClient (see AgentWeb): the platform client.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
