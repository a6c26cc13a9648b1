package jaldalix.optional.union;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.ttgame.tob.common.host.framework.util.CustomToast;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import jaldalix.plugin.union.R;

import java.io.Serializable;
import java.util.List;

/**
 * Shows an agreement page (user agreement, privacy policy, real-name or children's privacy rules)
 * in a web view under a title bar with a back button. The page comes from the "protocol_info"
 * argument: one ProtocolInfo, or a list of them of which the first is shown. The title is the
 * entry's title (or name) and the address its url (or content); an entry without an address shows
 * the invalid-link toast and an empty page. The login screens also pass "is_agree" (the state of
 * their agreement box); this page has no agreement control, so the flag only travels with the
 * arguments.
 * <p>
 * Back steps back through the page history first and leaves the page when there is none. The
 * layout is the privacy-protocol page (portrait, or the landscape one with side margins).
 */
public class ProtocolFragment extends NavigationFragment implements View.OnClickListener {

    public static final String KEY_PROTOCOL_INFO = "protocol_info";
    public static final String KEY_IS_AGREE = "is_agree";

    private ProtocolInfo protocolInfo;
    private WebView webView;

    public ProtocolFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            protocolInfo = firstProtocol(args.getSerializable(KEY_PROTOCOL_INFO));
        }
    }

    private static ProtocolInfo firstProtocol(Serializable value) {
        if (value instanceof ProtocolInfo) {
            return (ProtocolInfo) value;
        }
        if (value instanceof List) {
            for (Object item : (List<?>) value) {
                if (item instanceof ProtocolInfo) {
                    return (ProtocolInfo) item;
                }
            }
        }
        return null;
    }

    /** Title of the page; null for none. */
    protected String getPageTitle() {
        return protocolInfo != null ? protocolInfo.getDisplayTitle() : null;
    }

    /** Address of the page; null or empty for none. */
    protected String getPageUrl() {
        return protocolInfo != null ? protocolInfo.getPageUrl() : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        boolean landscape = ZeusTransformUtils.getResources(this, "jaldalix.plugin.union").getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
        View view;
        if (landscape) {
            view = ZeusTransformUtils.inflate(inflater,
                    ZeusTransformUtils.mapRes(R.layout.union_privacy_fragment_privacy_protocol_land, "layout",
                            "union_privacy_fragment_privacy_protocol_land"),
                    container, false, "jaldalix.plugin.union");
        } else {
            view = ZeusTransformUtils.inflate(inflater,
                    ZeusTransformUtils.mapRes(R.layout.union_privacy_fragment_privacy_protocol, "layout",
                            "union_privacy_fragment_privacy_protocol"),
                    container, false, "jaldalix.plugin.union");
        }
        ImageView backView = (ImageView) ZeusTransformUtils.preCheckCast(view.findViewById(
                ZeusTransformUtils.mapRes(R.id.img_back, "id", "img_back")), ImageView.class, "jaldalix.plugin.union");
        backView.setOnClickListener(this);
        TextView titleView = (TextView) ZeusTransformUtils.preCheckCast(view.findViewById(
                ZeusTransformUtils.mapRes(R.id.tv_title, "id", "tv_title")), TextView.class, "jaldalix.plugin.union");
        String title = getPageTitle();
        titleView.setText(title != null ? title : "");

        FrameLayout webParent = (FrameLayout) ZeusTransformUtils.preCheckCast(view.findViewById(
                ZeusTransformUtils.mapRes(R.id.webview_parent, "id", "webview_parent")), FrameLayout.class,
                "jaldalix.plugin.union");
        webView = createWebView(view.getContext());
        webParent.addView(webView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        String url = getPageUrl();
        if (TextUtils.isEmpty(url)) {
            Context context = (Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(
                    view.getContext(), "jaldalix.plugin.union"), Context.class, "jaldalix.plugin.union");
            CustomToast.showToast(context, ZeusTransformUtils.getResources(context, "jaldalix.plugin.union")
                    .getString(ZeusTransformUtils.mapRes(R.string.gsdk_webview_invalid_url, "string",
                            "gsdk_webview_invalid_url")));
        } else {
            webView.loadUrl(url);
        }
        return view;
    }

    private static WebView createWebView(final Context context) {
        WebView web = new WebView(context);
        // Transparent, so the page layout's own background shows behind the content.
        web.setBackgroundColor(Color.TRANSPARENT);
        WebSettings settings = web.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(false);
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return openOutside(view.getContext(), request.getUrl());
            }
        });
        return web;
    }

    /** http(s) stays in the web view; other links (mail, phone) go to the apps that handle them. */
    private static boolean openOutside(Context context, Uri uri) {
        String scheme = uri != null ? uri.getScheme() : null;
        if (scheme == null || "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app for this link: it is ignored.
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ZeusTransformUtils.mapRes(R.id.img_back, "id", "img_back")) {
            goBack();
        }
    }

    private void goBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        NavController controller = getNavController();
        if (controller != null && controller.fragmentManager != null) {
            controller.popBackStack();
        } else if (getFragmentManager() != null) {
            getFragmentManager().popBackStack();
        }
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }

    public static String _GET_PLUGIN_PKG() {
        return "jaldalix.plugin.union";
    }
}
