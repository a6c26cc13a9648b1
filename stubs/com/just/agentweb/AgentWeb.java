// Stand-in for AgentWeb (com.just.agentweb), an Android web-view library that Maven Central does not
// serve: a small replacement over android.webkit.WebView with the members the plug-in calls. The
// builder puts the web view (the given one or a new one) into a frame inside the given parent, applies
// the settings and both clients; go loads the address with the extra headers given for it (an empty
// address loads nothing). There is no progress bar and no security helper: useDefaultIndicator,
// closeWebViewClientHelper and setSecurityType only keep their place in the chain.
package com.just.agentweb;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import jaldalix.android.support.v4.app.Fragment;

import java.util.HashMap;
import java.util.Map;

public class AgentWeb {
    private final WebCreator webCreator;
    private final WebLifeCycle webLifeCycle;
    private final Map<String, Map<String, String>> headers;

    private AgentWeb(AgentBuilder builder) {
        WebView webView = builder.webView != null ? builder.webView : new WebView(builder.activity);
        FrameLayout webParent = new FrameLayout(builder.activity);
        webParent.addView(webView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        builder.parent.addView(webParent, builder.index, builder.layoutParams);
        webCreator = new WebCreator(webParent, webView);
        webLifeCycle = new WebLifeCycle(webView);
        headers = builder.headers;
        IAgentWebSettings settings = builder.settings != null ? builder.settings : new AbsAgentWebSettings() {
            @Override
            protected void bindAgentWebSupport(AgentWeb agentWeb) {
            }
        };
        settings.toSetting(webView);
        if (settings instanceof AbsAgentWebSettings) {
            ((AbsAgentWebSettings) settings).bindAgentWebSupport(this);
        }
        webView.setWebViewClient(builder.webViewClient != null ? builder.webViewClient : new WebViewClient());
        webView.setWebChromeClient(builder.webChromeClient != null ? builder.webChromeClient : new WebChromeClient());
    }

    public static AgentBuilder with(Fragment fragment) {
        return new AgentBuilder(fragment.getActivity());
    }

    public WebCreator getWebCreator() {
        return webCreator;
    }

    public WebLifeCycle getWebLifeCycle() {
        return webLifeCycle;
    }

    /** Steps back in the page history; false when there is none. */
    public boolean back() {
        WebView webView = webCreator.getWebView();
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    private AgentWeb go(String url) {
        if (!TextUtils.isEmpty(url)) {
            Map<String, String> extra = headers.get(url);
            if (extra != null) {
                webCreator.getWebView().loadUrl(url, extra);
            } else {
                webCreator.getWebView().loadUrl(url);
            }
        }
        return this;
    }

    public enum SecurityType {
        DEFAULT_CHECK, STRICT_CHECK
    }

    public static class AgentBuilder {
        private final Activity activity;
        private ViewGroup parent;
        private int index = -1;
        private ViewGroup.LayoutParams layoutParams;
        private WebView webView;
        private WebViewClient webViewClient;
        private WebChromeClient webChromeClient;
        private IAgentWebSettings settings;
        private final Map<String, Map<String, String>> headers = new HashMap<>();

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            return setAgentWebParent(parent, -1, layoutParams);
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, int index, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.index = index;
            this.layoutParams = layoutParams;
            return this;
        }

        public AgentBuilder useDefaultIndicator() {
            return this;
        }

        public AgentBuilder setWebView(WebView webView) {
            this.webView = webView;
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        public AgentBuilder setWebChromeClient(WebChromeClient webChromeClient) {
            this.webChromeClient = webChromeClient;
            return this;
        }

        public AgentBuilder setAgentWebWebSettings(IAgentWebSettings settings) {
            this.settings = settings;
            return this;
        }

        public AgentBuilder closeWebViewClientHelper() {
            return this;
        }

        public AgentBuilder setSecurityType(SecurityType type) {
            return this;
        }

        /** A header sent when url is loaded. */
        public AgentBuilder additionalHttpHeader(String url, String name, String value) {
            headers.computeIfAbsent(url, u -> new HashMap<>()).put(name, value);
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(this));
        }
    }

    public static class PreAgentWeb {
        private final AgentWeb agentWeb;

        PreAgentWeb(AgentWeb agentWeb) {
            this.agentWeb = agentWeb;
        }

        /**
         * ready does nothing here, because the constructor already built, attached and configured
         * the web view. In AgentWeb, createAgentWeb only gathers the options, and ready (or the
         * first go or get) builds the view and applies the settings.
         */
        public PreAgentWeb ready() {
            return this;
        }

        public AgentWeb go(String url) {
            return agentWeb.go(url);
        }

        public AgentWeb get() {
            return agentWeb;
        }
    }
}
