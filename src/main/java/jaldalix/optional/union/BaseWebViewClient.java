package jaldalix.optional.union;

import com.just.agentweb.WebViewClient;

/** The base of the web page's clients (WebViewClientDelegate): AgentWeb's client. */
public class BaseWebViewClient extends WebViewClient {
}
