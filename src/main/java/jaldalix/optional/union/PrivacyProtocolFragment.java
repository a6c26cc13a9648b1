/*
 * A fragment that shows a privacy protocol page in an AgentWeb view. onCreate reads the link, with
 * its url and title, from the protocol_info argument. onCreateView inflates a portrait or
 * landscape layout, then builds the web view inside it and loads the url. onViewCreated makes the
 * web parent and web view transparent. The back button steps back through the page history first
 * and pops the fragment only when there is none.
 */
package jaldalix.optional.union;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.ttgame.tob.common.host.base.api.core.ICoreDataService;
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager;
import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.WebCreator;
import com.just.agentweb.WebViewClient;
import com.volcengine.zeus.fragment.ZeusFragmentV4;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import jaldalix.plugin.union.R;

public class PrivacyProtocolFragment extends ZeusFragmentV4 implements View.OnClickListener {
    
  private AgentWeb.PreAgentWeb preAgentWeb;

  private AgentWeb agentWeb;

  /**
   * Replaced in onCreate whenever arguments exist; otherwise the default link is loaded.
   */
  private PrivacyLink protocolInfo = new PrivacyLink();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
        protocolInfo = (PrivacyLink) ZeusTransformUtils.preCheckCast(getArguments().getSerializable("protocol_info"), PrivacyLink.class, "jaldalix.plugin.union");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view;
    ICoreDataService coreDataService = (ICoreDataService) ZeusTransformUtils.preCheckCast(ServiceManager.getService(ICoreDataService.class), ICoreDataService.class, "jaldalix.plugin.union");
    // Only the exact string sensorPortrait selects the portrait layout; any other value, including
    // null, falls through to the landscape layout.
    if ("sensorPortrait".equals(coreDataService.getConfig().screenOrientation)) {
        view = ZeusTransformUtils.inflate(inflater, 
          ZeusTransformUtils.mapRes(R.layout.union_privacy_fragment_privacy_protocol, "layout", "union_privacy_fragment_privacy_protocol"),
          container, 
          false,
          "jaldalix.plugin.union"
        );
    } else {
        view = ZeusTransformUtils.inflate(inflater, 
          ZeusTransformUtils.mapRes(R.layout.union_privacy_fragment_privacy_protocol_land, "layout", "union_privacy_fragment_privacy_protocol_land"),
          container, 
          false,
          "jaldalix.plugin.union"
        );
    }
    // Runs inside onCreateView, so agentWeb is already assigned when onViewCreated checks it.
    setupWebView(view);
    return view;
  }

  private void setupWebView(View view) {
    FrameLayout webViewParent = (FrameLayout) ZeusTransformUtils.preCheckCast(view.findViewById( ZeusTransformUtils.mapRes(R.id.webview_parent, "id", "webview_parent")), FrameLayout.class, "jaldalix.plugin.union");
    // Custom settings: toSetting routes to applySettings, which first applies the base defaults
    // and then overrides layout-related options.
    AbsAgentWebSettings settigns = new AbsAgentWebSettings() {
      @Override
      public void bindAgentWebSupport(AgentWeb agentWeb) {
      }
      @Override
      public IAgentWebSettings toSetting(WebView webView) {
        return applySettings(webView);
      }
      public AbsAgentWebSettings applySettings(WebView webView) {
        // Must run before getWebSettings so the base class has bound the web view's settings.
        super.toSetting(webView);

        WebSettings webSettings = getWebSettings();

        // On API 19 only, the web view is switched to software rendering.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
          webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
          // TEXT_AUTOSIZING exists from API 19, so older devices keep NORMAL.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
              webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
          } else {
              webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
          }
          // With overview mode, the wide viewport makes the page zoom out to fit the view width.
          webSettings.setUseWideViewPort(true);
          webSettings.setLoadWithOverviewMode(true);
          return this;
        }
      };
    // The web view fills the webview_parent frame;
    // ready() returns the prepared instance that go() then loads.
    preAgentWeb = AgentWeb.with(this)
              .setAgentWebParent(webViewParent, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
              .useDefaultIndicator()
              .setAgentWebWebSettings(settigns)
              .setWebViewClient(new WebViewClient())
              .closeWebViewClientHelper() 
              .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
              .createAgentWeb()
              .ready();

    agentWeb = preAgentWeb.go(protocolInfo.url);

    ((ImageView) ZeusTransformUtils.preCheckCast(view.findViewById( ZeusTransformUtils.mapRes(R.id.img_back, "id", "img_back")), ImageView.class, "jaldalix.plugin.union")).setOnClickListener(this);
    ((TextView) ZeusTransformUtils.preCheckCast(view.findViewById(ZeusTransformUtils.mapRes(R.id.tv_title, "id", "tv_title")), TextView.class, "jaldalix.plugin.union")).setText(protocolInfo.title);

  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Guards against a view created without setupWebView having produced an AgentWeb.
    if (null == agentWeb) {
      return;
    }
    WebCreator webCreator = agentWeb.getWebCreator();
    if (null != webCreator && null != webCreator.getWebParentLayout() && null != webCreator.getWebView())  {
      // Transparent so the fragment layout's own background shows behind the page.
      webCreator.getWebParentLayout().setBackgroundColor(Color.TRANSPARENT);
      webCreator.getWebView().setBackgroundColor(Color.TRANSPARENT);
    }
  }

  @Override
  public void onResume() {
    if (null != agentWeb) {
      agentWeb.getWebLifeCycle().onResume();
    }
    super.onResume();
  }

  @Override
  public void onPause() {
    if (null != agentWeb) {
      agentWeb.getWebLifeCycle().onPause();
    }
    super.onPause();
  }

  @Override
  public void onDestroyView() {
    if (null != agentWeb) {
      agentWeb.getWebLifeCycle().onDestroy();
    }
    super.onDestroyView();
  }

  @Override
  public void onClick(View view) {
    if (view.getId() == ZeusTransformUtils.mapRes(R.id.img_back, "id", "img_back")) {
      // back() is true when the web view consumed the press by going back in its history; only
      // otherwise is the fragment popped.
      if (preAgentWeb != null && preAgentWeb.get() != null && preAgentWeb.get().back()) {
        // the web view went back in its own history
      } else {
        if (getFragmentManager() != null) {
          getFragmentManager().popBackStack();  
        }
      }
    }
  }

  /**
   * Returns null until setupWebView has built the prepared instance.
   */
  public AgentWeb getAgentWeb() {
    if (null != preAgentWeb && null != preAgentWeb.get()) {
      return preAgentWeb.get();
    } 
    return null;
  }

  /**
   * Returns the same plugin package string passed to every ZeusTransformUtils call in this
   * fragment.
   */
  public static String _GET_PLUGIN_PKG() {
    return "jaldalix.plugin.union";
  }
}
