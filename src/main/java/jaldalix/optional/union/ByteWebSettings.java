/*
 * Settings that AgentWeb applies to its WebView through toSetting.
 */
package jaldalix.optional.union;

import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.IAgentWebSettings;

import android.webkit.WebView;

/** The web page's settings: AgentWeb's defaults, laid out for the phone's width. */
public class ByteWebSettings extends AbsAgentWebSettings {
    public static ByteWebSettings create() {
        return new ByteWebSettings();
    }

    /**
     * Left empty, so nothing beyond the base behaviour is bound to the AgentWeb instance.
     */
    @Override
    protected void bindAgentWebSupport(AgentWeb agentWeb) {
    }

    @Override
    public IAgentWebSettings toSetting(WebView webView) {
        // The base defaults are applied first, so the two lines below override them.
        super.toSetting(webView);
        getWebSettings().setUseWideViewPort(true);
        getWebSettings().setLoadWithOverviewMode(true);
        return this;
    }
}
