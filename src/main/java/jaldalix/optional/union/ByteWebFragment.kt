/*
 * Hosts a web page inside a fragment with its own title bar, bottom navigation bar and WebView
 * container. onViewCreated wires the buttons and builds a WebView, then hands it to AgentWeb with
 * a page client, a chrome client and settings, and loads a URL built from the fragment arguments.
 * Query parameters on the raw URL and on the built URL then set the title and bottom bars,
 * fullscreen, status bar flags, background colour, orientation and how back presses are handled.
 * JavaScript bridges are registered on each resume and unregistered in onDestroyView. Page
 * visibility and bottom-bar changes are sent to the page as JS events, and WebPageBridge calls
 * back into this fragment through WebPageActions. Views are looked up through a per-fragment cache
 * that is cleared together with the view.
 */
package jaldalix.optional.union

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.bytedance.ttgame.tob.common.host.base.api.utils.DebugUtils
import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger
import com.bytedance.ttgame.tob.optional.union.webview.api.client.GChromeClient
import com.bytedance.ttgame.tob.optional.union.webview.impl.webview.ByteWebActivity
import com.bytedance.ttgame.tob.optional.union.webview.impl.webview.WebViewService
import com.bytedance.ttgame.tob.optional.union.webview.impl.webview.custom.LinkageLayout
import com.just.agentweb.AgentWeb
import com.just.agentweb.NestedScrollAgentWebView
import com.just.agentweb.WebChromeClient
import com.just.agentweb.WebViewClient
import com.volcengine.zeus.fragment.ZeusFragmentV4
import com.volcengine.zeus.transform.HostPartUtils
import com.volcengine.zeus.transform.ZeusTransformUtils

import jaldalix.android.support.v4.app.Fragment
import jaldalix.android.support.v4.app.FragmentActivity
import jaldalix.plugin.union.R

import org.json.JSONObject

/**
 * The fragment acts as its own click listener, URL handler, chrome listener, page-action target
 * and back listener. Each of these roles is handed out as this through
 * ZeusTransformUtils.preCheckCast, so state such as titleBarVisible, navBarVisible and
 * backPriority is shared by every callback path.
 */
class ByteWebFragment : ZeusFragmentV4(), View.OnClickListener,
    WebUrlHandler, ChromeListener, WebPageActions, BackPressDispatcher.OnBackListener {

    /**
     * The string values below are compared against URL query parameters. A parameter that is
     * absent or holds any other value leaves the matching state unchanged.
     */
    companion object {

        private const val TAG = "ByteWebFragment"
        private const val REFERER_HEADER = "Referer"
        /**
         * A query flag set to "1" turns the behaviour on; for example hide_title_bar=1 collapses
         * the title bar.
         */
        private const val VALUE_ON = "1"
        /**
         * A query flag set to "0" turns the behaviour off; for example hide_nav_bar=0 shows the
         * bottom bar again.
         */
        private const val VALUE_OFF = "0"
        /**
         * With status_font_color equal to this value, handleUrl clears the light-status-bar flag.
         * It only does so on API 23 and above.
         */
        private const val STATUS_FONT_DARK = "0"
        /**
         * backPriority falls back to this value when the built URL has no back_priority parameter.
         * With this value, the system back press is never consumed by the page history.
         */
        private const val BACK_PRIORITY_DEFAULT = "0"
        /**
         * With back_priority=1, a system back press and the second back button both step back in
         * the page history while the history is non-empty.
         */
        private const val BACK_PRIORITY_ENABLED = "1"
        /**
         * orientation=portrait maps to sensor portrait in setOrientation.
         */
        private const val PORTRAIT = "portrait"
        /**
         * orientation=landscape maps to sensor landscape in setOrientation; every other non-empty
         * value maps to the free sensor orientation.
         */
        private const val LANDSCAPE = "landscape"

        /**
         * The bundle becomes the fragment arguments unchanged, so the KEY_URL, KEY_TITLE,
         * KEY_REFERER, key_from_scene and byte_open_bridge_internal keys read later must already
         * be in it. A null bundle leaves all of them unset.
         */
        fun newInstance(bundle: Bundle?): ByteWebFragment {
            val fragment = ByteWebFragment()
            fragment.arguments = bundle
            return fragment
        }

    }

    /**
     * Stays null until initAgentWeb runs in onViewCreated, so every use goes through safe calls
     * and does nothing before that point.
     */
    private var agentWeb: AgentWeb? = null

    /**
     * Assigned in onViewCreated. onActivityResult reads it without a check, so a result delivered
     * before the view exists would throw UninitializedPropertyAccessException.
     */
    private lateinit var chromeClient: GChromeClient

    /**
     * Chosen once per fragment instance when the object is constructed, based on
     * WebClientMode.useBaseClients(). Both branches override onPageFinished the same way, so apart
     * from the base class they behave alike.
     */
    private val webClient: WebViewClientDelegate =
        if (WebClientMode.useBaseClients()) ZeusTransformUtils.preCheckCast(
            object : WebViewClientDelegate() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    // Button state follows the WebView history after each finished page. For
                    // example, after moving from page A to page B, back is enabled and forward
                    // stays disabled until the user goes back.
                    backButton?.isEnabled = view?.canGoBack() ?: false
                    forwardButton?.isEnabled = view?.canGoForward() ?: false
                    // Runs on every finished page while sceneName is "scene_live_pay", not only on
                    // the first one. It reports the cashier call as a success with a zero value
                    // and starts timing the next pay step.
                    if ("scene_live_pay" == sceneName) {
                        TimeCostReporter.sendResult("pay", "call_cashier", true, 0, "success")
                        TimeCostReporter.registerStart("pay", "pay_from_cashier")
                    }
                }
            },
            WebViewClientDelegate::class.java, "jaldalix.plugin.union"
        ) as WebViewClientDelegate else ZeusTransformUtils.preCheckCast(
            object : WebViewClient21() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    backButton?.isEnabled = view?.canGoBack() ?: false
                    forwardButton?.isEnabled = view?.canGoForward() ?: false
                    if ("scene_live_pay" == sceneName) {
                        TimeCostReporter.sendResult("pay", "call_cashier", true, 0, "success")
                        TimeCostReporter.registerStart("pay", "pay_from_cashier")
                    }
                }
            }, WebViewClientDelegate::class.java, "jaldalix.plugin.union"
        ) as WebViewClientDelegate

    /**
     * Created in onViewCreated before initAgentWeb, because AgentWeb is given this exact instance
     * through setWebView. The JS bridges are bound to it and unbound from it later.
     */
    private var webView: WebView? = null

    /**
     * Starts disabled in onViewCreated. Only onPageFinished re-enables it.
     */
    private var backButton: ImageView? = null
    /**
     * Hidden by default in the layout unless byte_open_bridge_internal is true. Its click follows
     * backPriority instead of always going back.
     */
    private var secondBackButton: ImageView? = null
    /**
     * Starts disabled in onViewCreated, like the back button, and is updated after each finished
     * page.
     */
    private var forwardButton: ImageView? = null

    /**
     * Created lazily on the first resume and then reused, so each later resume registers the same
     * instance again.
     */
    private var lifecycleListener: PageLifecycleBridge? = null
    /**
     * Holds a ByteWebBridgeHandler whose title listener writes into tv_title. onDestroy clears
     * that listener.
     */
    private var titleBridge: TitleBridge? = null
    /**
     * Receives this fragment as its WebPageActions, so calls coming from the page reach methods
     * such as setFullscreen and setOrientation here.
     */
    private var webBridge: WebPageBridge? = null
    /**
     * Created with the fragment, unlike the other bridges, so onDestroyView can always unregister
     * it once a WebView exists.
     */
    private val clipboardBridge = ClipboardBridge()

    /**
     * Attached to the activity decor view in initImmersive and detached in onDetach.
     */
    private var immersiveHelper: ImmersiveHelper? = null
    /**
     * Starts at -1, which matches no Configuration orientation. Because of that, the first
     * configuration change always resets the linkage layout while the bottom bar is visible.
     */
    private var lastOrientation = -1
    /**
     * The natural title bar height measured once in onViewCreated. Setting the title bar height to
     * 0 collapses it, and this value restores it.
     */
    private var titleBarHeight = 0
    /**
     * False after hide_title_bar=1 or setTitleBarVisible(false). While false, the immersive
     * callbacks and onConfigurationChanged leave the title bar collapsed.
     */
    private var titleBarVisible = true
    /**
     * The inverse of the last setFullscreen argument. While false, the immersive callbacks do not
     * bring the bottom bar back and orientation changes skip the linkage reset.
     */
    private var navBarVisible = true
    /**
     * Read from arguments before initAgentWeb, which sends it as the Referer header only when it
     * is non-null.
     */
    private var referer: String? = null
    /**
     * Set from enter_from on each handleUrl call. The value "live_pay" makes the close button
     * close the activity rather than the web page.
     */
    private var enterFrom: String? = null
    /**
     * Set from the built URL in applyUrlParams. Both onBackPressed and the second back button read
     * it.
     */
    private var backPriority: String = BACK_PRIORITY_DEFAULT
    /**
     * Null when the fragment has no arguments, otherwise "scene_default" when key_from_scene is
     * missing. The page client compares it against "scene_live_pay".
     */
    private var sceneName: String? = null

    /**
     * The back listener is registered in onCreate and removed in onDestroy. If the host activity
     * is not a BackPressDispatcher, both steps do nothing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerBackListener()
    }

    /**
     * The view is inflated with attachToRoot set to false, so the fragment framework adds it to
     * the container later.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return ZeusTransformUtils.inflate(
            inflater,
            ZeusTransformUtils.mapRes(
                R.layout.gsdk_webview_byte_fragment,
                "layout",
                "gsdk_webview_byte_fragment"
            ),
            container,
            false,
            "jaldalix.plugin.union"
        )
    }

    /**
     * The order of the steps below matters. Arguments and buttons come first, then the status bar,
     * then the WebView, AgentWeb and immersive helper, then the title bar is measured, and
     * handleUrl runs last because it may collapse the bars or close the page.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getString with a default only covers a missing key. If arguments is null, the whole
        // expression is null.
        sceneName = arguments?.getString("key_from_scene", "scene_default")
        // Follows the same WebClientMode switch as webClient. The non-base branch uses
        // ChooseFileChromeClient, viewed as a GChromeClient.
        chromeClient = if (WebClientMode.useBaseClients()) {
            GChromeClient()
        } else ZeusTransformUtils.preCheckCast(
            ChooseFileChromeClient(), GChromeClient::class.java, "jaldalix.plugin.union"
        ) as GChromeClient

        // setupChooseFilePresenter
        chromeClient.setupChooseFilePresenter(ZeusTransformUtils.preCheckCast(
            HostPartUtils.getFragmentActivity(
                this, "jaldalix.plugin.union"
            ), Activity::class.java, "jaldalix.plugin.union"
        ) as Activity?)
        // setChromeListener
        chromeClient.setChromeListener(
            ZeusTransformUtils.preCheckCast(
                this, ChromeListener::class.java, "jaldalix.plugin.union"
            ) as ChromeListener?
        )

        // setPageListener
        webClient.setPageListener(
            ZeusTransformUtils.preCheckCast(
                this, WebUrlHandler::class.java, "jaldalix.plugin.union"
            ) as WebUrlHandler?
        )

        // Each findCachedView lookup stores the view in viewCache, so the repeated lookups of the
        // same id further down are served from the cache.
        backButton = ZeusTransformUtils.preCheckCast(
            findCachedView(
                ZeusTransformUtils.mapRes(
                    R.id.btn_back,
                    "id",
                    "btn_back"
                )
            ), ImageView::class.java, "jaldalix.plugin.union"
        ) as ImageView?
        secondBackButton = ZeusTransformUtils.preCheckCast(
            findCachedView(
                ZeusTransformUtils.mapRes(
                    R.id.btn_second_back,
                    "id",
                    "btn_second_back"
                )
            ), ImageView::class.java, "jaldalix.plugin.union"
        ) as ImageView?
        if (arguments?.getBoolean("byte_open_bridge_internal") != null && arguments?.getBoolean(
                "byte_open_bridge_internal"
            )!!
        ) {
            // The second back button is shown only when byte_open_bridge_internal is true.
            // executeScriptWithCallback sets that extra when it opens a new ByteWebActivity.
            secondBackButton?.visibility = View.VISIBLE
        }
        // The referer must be set before initAgentWeb, because that method adds it as a request
        // header.
        referer = arguments?.getString(WebViewService.KEY_REFERER)
        forwardButton = ZeusTransformUtils.preCheckCast(
            findCachedView(
                ZeusTransformUtils.mapRes(
                    R.id.btn_forward,
                    "id",
                    "btn_forward"
                )
            ), ImageView::class.java, "jaldalix.plugin.union"
        ) as ImageView?
        val title = arguments?.getString(WebViewService.KEY_TITLE)
        (ZeusTransformUtils.preCheckCast(
            findCachedView(
                ZeusTransformUtils.mapRes(
                    R.id.tv_title,
                    "id",
                    "tv_title"
                )
            ), TextView::class.java, "jaldalix.plugin.union"
        ) as TextView?).apply {
            // Shows the argument title before the page reports its own. onReceivedTitle and the
            // title bridge listener overwrite it later.
            this?.text = title
        }
        (ZeusTransformUtils.preCheckCast(
            findCachedView(
                ZeusTransformUtils.mapRes(
                    R.id.btn_back,
                    "id",
                    "btn_back"
                )
            ), ImageView::class.java, "jaldalix.plugin.union"
        ) as ImageView?).apply {
            // Every button routes to this fragment's onClick, which tells them apart by comparing
            // v with the cached views.
            this?.setOnClickListener(
                ZeusTransformUtils.preCheckCast(
                    this@ByteWebFragment, View.OnClickListener::class.java, "jaldalix.plugin.union"
                ) as View.OnClickListener?
            )
        }

        (ZeusTransformUtils.preCheckCast(
            findCachedView(
                ZeusTransformUtils.mapRes(
                    R.id.btn_second_back,
                    "id",
                    "btn_second_back"
                )
            ), ImageView::class.java, "jaldalix.plugin.union"
        ) as ImageView?).apply {
            this?.setOnClickListener(
                ZeusTransformUtils.preCheckCast(
                    this@ByteWebFragment, View.OnClickListener::class.java, "jaldalix.plugin.union"
                ) as View.OnClickListener?
            )
        }
        (ZeusTransformUtils.preCheckCast(
            findCachedView(
                ZeusTransformUtils.mapRes(
                    R.id.btn_back,
                    "id",
                    "btn_back"
                )
            ), ImageView::class.java, "jaldalix.plugin.union"
        ) as ImageView?).apply {
            // Back stays disabled until onPageFinished finds page history to go back to.
            this?.isEnabled = false
        }
        (ZeusTransformUtils.preCheckCast(
            findCachedView(
                ZeusTransformUtils.mapRes(
                    R.id.btn_forward,
                    "id",
                    "btn_forward"
                )
            ), ImageView::class.java, "jaldalix.plugin.union"
        ) as ImageView?).apply {
            this?.setOnClickListener(
                ZeusTransformUtils.preCheckCast(
                    this@ByteWebFragment, View.OnClickListener::class.java, "jaldalix.plugin.union"
                ) as View.OnClickListener?
            )
        }
        (ZeusTransformUtils.preCheckCast(
            findCachedView(
                ZeusTransformUtils.mapRes(
                    R.id.btn_forward,
                    "id",
                    "btn_forward"
                )
            ), ImageView::class.java, "jaldalix.plugin.union"
        ) as ImageView?).apply {
            this?.isEnabled = false
        }
        (ZeusTransformUtils.preCheckCast(
            findCachedView(
                ZeusTransformUtils.mapRes(
                    R.id.btn_refresh,
                    "id",
                    "btn_refresh"
                )
            ), ImageView::class.java, "jaldalix.plugin.union"
        ) as ImageView?).apply {
            this?.setOnClickListener(
                ZeusTransformUtils.preCheckCast(
                    this@ByteWebFragment, View.OnClickListener::class.java, "jaldalix.plugin.union"
                ) as View.OnClickListener?
            )
        }

        (ZeusTransformUtils.preCheckCast(
            findCachedView(
                ZeusTransformUtils.mapRes(
                    R.id.btn_close,
                    "id",
                    "btn_close"
                )
            ), TextView::class.java, "jaldalix.plugin.union"
        ) as TextView?).apply {
            this?.setOnClickListener(
                ZeusTransformUtils.preCheckCast(
                    this@ByteWebFragment, View.OnClickListener::class.java, "jaldalix.plugin.union"
                ) as View.OnClickListener?
            )
        }
        // StatusBarUtils is initialised with the activity before adjustStatusBarHeight asks it for
        // the status bar height.
        StatusBarUtils.init(
            ZeusTransformUtils.preCheckCast(
                HostPartUtils.getFragmentActivity(
                    this, "jaldalix.plugin.union"
                ), Context::class.java, "jaldalix.plugin.union"
            ) as Context?
        )
        // Sizes the status bar placeholder so that the title bar starts below the system status
        // bar.
        adjustStatusBarHeight()
        // The rollback icon is drawn on the close text view as its left compound drawable.
        val drawRollBack = ZeusTransformUtils.getResources(
            this,
            "jaldalix.plugin.union"
        ).getDrawable(
            ZeusTransformUtils.mapRes(
                R.drawable.gsdk_icon_web_rollback, "drawable", "gsdk_icon_web_rollback"
            )
        )
        val padding = ZeusTransformUtils.getResources(
            this, "jaldalix.plugin.union"
        ).getDimensionPixelSize(
            ZeusTransformUtils.mapRes(R.dimen.gsdk_webview_icon_padding, "dimen", "gsdk_webview_icon_padding")
        )
        // The same dimension is used for both sides, so the icon is square. For example, a size of
        // 48 px gives bounds of 0, 0, 48, 48.
        val width = ZeusTransformUtils.getResources(
            this, "jaldalix.plugin.union"
        ).getDimensionPixelSize(
            ZeusTransformUtils.mapRes(R.dimen.gsdk_webview_icon_size, "dimen", "gsdk_webview_icon_size")
        )
        // setCompoundDrawables draws only within the bounds set on the drawable, so the bounds
        // must be set before the drawable is attached below.
        drawRollBack!!.setBounds(0, 0, width, width)
        (ZeusTransformUtils.preCheckCast(
            findCachedView(
                ZeusTransformUtils.mapRes(
                    R.id.btn_close,
                    "id",
                    "btn_close"
                )
            ), TextView::class.java, "jaldalix.plugin.union"
        ) as TextView?).apply {
            this?.setCompoundDrawables(
                drawRollBack,
                null,
                null,
                null
            )
        }
        (ZeusTransformUtils.preCheckCast(
            findCachedView(
                ZeusTransformUtils.mapRes(
                    R.id.btn_close,
                    "id",
                    "btn_close"
                )
            ), TextView::class.java, "jaldalix.plugin.union"
        ) as TextView?).apply {
            // The padding goes between the icon and the close label.
            this?.compoundDrawablePadding = padding
        }

        // A NestedScrollAgentWebView is built on the hosting activity context and kept as a plain
        // WebView.
        webView = ZeusTransformUtils.preCheckCast(
            NestedScrollAgentWebView(
                ZeusTransformUtils.preCheckCast(
                    HostPartUtils.getFragmentActivity(
                        this, "jaldalix.plugin.union"
                    ), Context::class.java, "jaldalix.plugin.union"
                ) as Context?
            ), WebView::class.java, "jaldalix.plugin.union"
        ) as WebView
        // The WebView is bound to JsBridgeManager before AgentWeb starts loading. The individual
        // bridges are registered later, in onResume.
        JsBridgeManager.bindWebView(webView!!)
        // Builds AgentWeb and starts the first load, so that webClient and chromeClient are active
        // from the first page on.
        initAgentWeb(view)
        // Runs after the WebView exists so that the immersive callbacks can find the bars. The
        // helper reads the activity orientation current at this moment.
        initImmersive()
        (ZeusTransformUtils.preCheckCast(
            findCachedView(
                ZeusTransformUtils.mapRes(
                    R.id.web_title,
                    "id",
                    "web_title"
                )
            ), RelativeLayout::class.java, "jaldalix.plugin.union"
        ) as RelativeLayout?).apply {
            // An UNSPECIFIED measure gives the title bar's natural height before any layout pass.
            // That height is kept in titleBarHeight so a collapsed bar can be restored.
            this?.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
        }
        (ZeusTransformUtils.preCheckCast(
            findCachedView(
                ZeusTransformUtils.mapRes(
                    R.id.web_title,
                    "id",
                    "web_title"
                )
            ), RelativeLayout::class.java, "jaldalix.plugin.union"
        ) as RelativeLayout?)?.let {
            // If web_title is missing, titleBarHeight stays at 0.
            titleBarHeight = it.measuredHeight
        }

        // When the fragment starts in landscape, the title bar is collapsed and the window goes
        // fullscreen, the same as onConfigurationChanged does on a later rotation.
        if (Configuration.ORIENTATION_LANDSCAPE == ZeusTransformUtils.getResources(
                this, "jaldalix.plugin.union"
            ).configuration?.orientation
        ) {
            (ZeusTransformUtils.preCheckCast(
                findCachedView(
                    ZeusTransformUtils.mapRes(
                        R.id.web_title,
                        "id",
                        "web_title"
                    )
                ), RelativeLayout::class.java, "jaldalix.plugin.union"
            ) as RelativeLayout?).apply {
                this?.layoutParams = this?.layoutParams?.apply {
                    height = 0
                }
            }
            enterFullscreen()
        }

        (ZeusTransformUtils.preCheckCast(
            findCachedView(
                ZeusTransformUtils.mapRes(
                    R.id.linkage_layout,
                    "id",
                    "linkage_layout"
                )
            ), LinkageLayout::class.java, "jaldalix.plugin.union"
        ) as LinkageLayout?).apply {
            // Whenever the linkage layout reports that its bottom part has shown or hidden, the
            // page is told through a view.onNavBarVisible event.
            this?.setBottomListener(
                ZeusTransformUtils.preCheckCast(
                    object : LinkageLayout.BottomListener {
                        override fun onBottomVisibleChanged(visible: Boolean) {
                            webView?.let { notifyNavBarVisible(visible, it) }
                        }
                    }, LinkageLayout.BottomListener::class.java, "jaldalix.plugin.union"
                ) as LinkageLayout.BottomListener?
            )
        }
        // An empty hook.
        onSetupComplete()
        // This runs after initAgentWeb has already started loading the built URL, or a blank page
        // for a local file URL. handleUrl reads the raw KEY_URL for its query flags, and for a
        // refused URL it may close the page.
        handleUrl(webView!!, arguments?.getString(WebViewService.KEY_URL))
    }

    /**
     * The !! and the cast to RelativeLayout.LayoutParams require status_bar_stub to exist and to
     * sit inside a RelativeLayout.
     */
    private fun adjustStatusBarHeight() {
        val statusBar = findCachedView(
            ZeusTransformUtils.mapRes(
                R.id.status_bar_stub,
                "id",
                "status_bar_stub"
            )
        )!!
        val lp = statusBar.layoutParams as RelativeLayout.LayoutParams
        lp.height = StatusBarUtils.getStatusBarHeight(
            ZeusTransformUtils.preCheckCast(
                HostPartUtils.getFragmentActivity(
                    this, "jaldalix.plugin.union"
                ), Context::class.java, "jaldalix.plugin.union"
            ) as Context?
        ).toInt()
        // The same params object is assigned back so that the view picks up the new height.
        // Without this, changing lp.height alone may not trigger a new layout.
        findCachedView(
            ZeusTransformUtils.mapRes(
                R.id.status_bar_stub, "id", "status_bar_stub"
            )
        )?.layoutParams = lp
    }

    /**
     * Receives both the first URL from onViewCreated and whatever URLs the web client passes to
     * its page listener. Each call can change the bars, status bar, background, orientation and
     * enterFrom.
     */
    override fun handleUrl(view: WebView, url: String?) {
        if (url != null) ALogger.d(TAG, "handle url : $url") else ALogger.w(TAG, "handle url is null!")
        // A null or unparsable URL leaves uri as Uri.EMPTY, which is not opaque. It is not
        // refused, and none of the query lookups below match.
        var uri: Uri = Uri.EMPTY
        try {
            uri = Uri.parse(url)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        // Opaque URIs such as mailto:someone and local paths starting with /data/data or file: are
        // refused. The WebView goes back if it can, otherwise the page is closed, and a toast is
        // shown either way. Returning here also keeps getQueryParameter away from opaque URIs,
        // which it does not accept.
        if (uri.isOpaque || isLocalFileUrl(url)) {
            if (agentWeb?.webCreator?.webView?.canGoBack() == true) {
                agentWeb?.back()
            } else {
                ByteWebPageManager.getInstance().closeWebPage()
            }
            Toast.makeText(
                ZeusTransformUtils.preCheckCast(
                    HostPartUtils.getFragmentActivity(
                        this, "jaldalix.plugin.union"
                    ), Context::class.java, "jaldalix.plugin.union"
                ) as Context?,
                getString(
                    ZeusTransformUtils.mapRes(
                        R.string.gsdk_webview_invalid_url, "string", "gsdk_webview_invalid_url"
                    )
                ), Toast.LENGTH_SHORT
            ).show()
            return
        }
        // hide_title_bar=1 collapses the title bar and hide_title_bar=0 restores it. Any other
        // value leaves it as it is.
        when (uri.getQueryParameter("hide_title_bar")) {
            VALUE_ON -> setTitleBarVisible(false)
            VALUE_OFF -> setTitleBarVisible(true)
        }
        // hide_nav_bar=1 hides the bottom bar and marks navBarVisible false.
        when (uri.getQueryParameter("hide_nav_bar")) {
            VALUE_ON -> setFullscreen(true)
            VALUE_OFF -> setFullscreen(false)
        }
        // Every "0x" is stripped before the colour is parsed as hex and truncated to Int. For
        // example, 0xFF000000 becomes 4278190080 and then -16777216, which is opaque black. A
        // six-digit value like FFFFFF has a zero alpha byte, and invalid hex only prints a stack
        // trace.
        uri.getQueryParameter("loading_bgcolor")?.let {
            try {
                webView?.setBackgroundColor(it.replace("0x", "").toLong(16).toInt())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        uri.getQueryParameter("status_font_color")?.let {
            // Only the exact value "0" on API 23 or later clears SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.
            // Every other flag in the decor view's systemUiVisibility is kept.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && STATUS_FONT_DARK == it) {
                val decorView: View? = HostPartUtils.getFragmentActivity(
                    this,
                    "jaldalix.plugin.union"
                )?.window?.decorView
                decorView?.systemUiVisibility =
                    decorView?.systemUiVisibility?.and(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv())!!
            }
        }
        // Overwritten on every handled URL, including with null when enter_from is absent.
        enterFrom = uri.getQueryParameter("enter_from")
        // A missing or empty orientation parameter leaves the requested orientation unchanged.
        setOrientation(uri.getQueryParameter("orientation"))
    }

    /**
     * Sends {"visible": true or false} as the view.onNavBarVisible event. Any exception thrown
     * while building or sending it is only printed.
     */
    private fun notifyNavBarVisible(visible: Boolean, webView: WebView) {
        try {
            val remark = JSONObject()
            remark.put("visible", visible)
            JsEventSender.sendEvent(
                "view.onNavBarVisible",
                remark,
                webView
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The helper is attached to the activity decor view together with the starting orientation.
     * Its listener re-applies the bar visibility that the titleBarVisible and navBarVisible flags
     * allow.
     */
    private fun initImmersive() {
        immersiveHelper = ImmersiveHelper()
        immersiveHelper?.attach(HostPartUtils.getFragmentActivity(
            this, "jaldalix.plugin.union"
        )?.window?.decorView,
            HostPartUtils.getFragmentActivity(
                this, "jaldalix.plugin.union"
            )?.let {
                ZeusTransformUtils.getResources(it, "jaldalix.plugin.union")
            }?.configuration?.orientation,
            ZeusTransformUtils.preCheckCast(object : ImmersiveListener {
                // In onRestore, the title and bottom bars become VISIBLE in non-landscape
                // orientations and GONE in landscape. A bar whose flag is false is not touched.
                override fun onRestore() {
                    if (titleBarVisible) {
                        (ZeusTransformUtils.preCheckCast(
                            findCachedView(
                                ZeusTransformUtils.mapRes(
                                    R.id.web_title,
                                    "id",
                                    "web_title"
                                )
                            ), RelativeLayout::class.java, "jaldalix.plugin.union"
                        ) as RelativeLayout?).apply {
                            this?.visibility =
                                if (Configuration.ORIENTATION_LANDSCAPE != HostPartUtils.getFragmentActivity(
                                        this@ByteWebFragment, "jaldalix.plugin.union"
                                    )?.let {
                                        ZeusTransformUtils.getResources(it, "jaldalix.plugin.union")
                                    }?.configuration?.orientation
                                ) View.VISIBLE else View.GONE
                        }
                    }
                    if (navBarVisible) {
                        (ZeusTransformUtils.preCheckCast(
                            findCachedView(
                                ZeusTransformUtils.mapRes(
                                    R.id.web_bottom,
                                    "id",
                                    "web_bottom"
                                )
                            ), RelativeLayout::class.java, "jaldalix.plugin.union"
                        ) as RelativeLayout?).apply {
                            this?.visibility =
                                if (Configuration.ORIENTATION_LANDSCAPE != HostPartUtils.getFragmentActivity(
                                        this@ByteWebFragment, "jaldalix.plugin.union"
                                    )?.let {
                                        ZeusTransformUtils.getResources(it, "jaldalix.plugin.union")
                                    }?.configuration?.orientation
                                ) View.VISIBLE else View.GONE
                        }
                    }

                }

                // Unlike onRestore, onShow makes the allowed bars VISIBLE in every orientation.
                override fun onShow() {
                    if (titleBarVisible) {
                        (ZeusTransformUtils.preCheckCast(
                            findCachedView(
                                ZeusTransformUtils.mapRes(
                                    R.id.web_title,
                                    "id",
                                    "web_title"
                                )
                            ), RelativeLayout::class.java, "jaldalix.plugin.union"
                        ) as RelativeLayout?).apply {
                            this?.visibility =
                                View.VISIBLE
                        }
                    }
                    if (navBarVisible) {
                        (ZeusTransformUtils.preCheckCast(
                            findCachedView(
                                ZeusTransformUtils.mapRes(
                                    R.id.web_bottom,
                                    "id",
                                    "web_bottom"
                                )
                            ), RelativeLayout::class.java, "jaldalix.plugin.union"
                        ) as RelativeLayout?).apply {
                            this?.visibility =
                                View.VISIBLE
                        }
                    }
                }

            }, ImmersiveListener::class.java, "jaldalix.plugin.union") as ImmersiveListener
        )
    }

    /**
     * The helper is detached when the fragment leaves its activity, and it stays detached after
     * that.
     */
    override fun onDetach() {
        super.onDetach()
        immersiveHelper?.detach()
    }

    /**
     * Rotation is handled here without recreating the fragment: the helper is told first, then the
     * title bar height and the fullscreen flags are adjusted.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        immersiveHelper?.onOrientationChanged(newConfig.orientation)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            (ZeusTransformUtils.preCheckCast(
                findCachedView(
                    ZeusTransformUtils.mapRes(
                        R.id.web_title,
                        "id",
                        "web_title"
                    )
                ), RelativeLayout::class.java, "jaldalix.plugin.union"
            ) as RelativeLayout?).apply {
                this?.layoutParams = this?.layoutParams?.apply {
                    height = 0
                }
            }
            // Landscape collapses the title bar to 0 and enters fullscreen, whatever
            // titleBarVisible says.
            enterFullscreen()
        } else {
            // exitFullscreen only clears FLAG_FULLSCREEN. The hideSystemBars call and the cutout
            // mode applied in enterFullscreen are not undone here.
            exitFullscreen()
            // The title bar is restored to the height measured in onViewCreated only if it was not
            // hidden on purpose. Otherwise it stays at 0.
            if (titleBarVisible) {
                (ZeusTransformUtils.preCheckCast(
                    findCachedView(
                        ZeusTransformUtils.mapRes(
                            R.id.web_title,
                            "id",
                            "web_title"
                        )
                    ), RelativeLayout::class.java, "jaldalix.plugin.union"
                ) as RelativeLayout?).apply {
                    this?.layoutParams = this?.layoutParams?.apply {
                        height = titleBarHeight
                    }
                }
            }
        }
        // The linkage layout is reset only on a real orientation change. For example, going from
        // portrait (1) to landscape (2) resets it, and a second landscape event does not.
        if (navBarVisible && newConfig.orientation != lastOrientation) {
            (ZeusTransformUtils.preCheckCast(
                findCachedView(
                    ZeusTransformUtils.mapRes(
                        R.id.linkage_layout,
                        "id",
                        "linkage_layout"
                    )
                ), LinkageLayout::class.java, "jaldalix.plugin.union"
            ) as LinkageLayout?).apply {
                this?.reset()
            }
        }
        // Saved after the comparison so that the next call can detect a change.
        lastOrientation = newConfig.orientation
    }

    /**
     * Does nothing without an activity. Otherwise it adds FLAG_FULLSCREEN, hides the system bars,
     * and on API 28 or later lets content extend into short-edge display cutouts.
     */
    private fun enterFullscreen() {
        if (HostPartUtils.getFragmentActivity(
                this, "jaldalix.plugin.union"
            ) == null
        ) return
        val attr = HostPartUtils.getFragmentActivity(
            this, "jaldalix.plugin.union"
        )!!.window.attributes
        attr.flags = attr.flags or WindowManager.LayoutParams.FLAG_FULLSCREEN
        HostPartUtils.getFragmentActivity(
            this, "jaldalix.plugin.union"
        )!!.window.attributes = attr
        StatusBarUtils.hideSystemBars(
            HostPartUtils.getFragmentActivity(
                this, "jaldalix.plugin.union"
            )!!.window
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val win = HostPartUtils.getFragmentActivity(
                this, "jaldalix.plugin.union"
            )!!.window
            val lp = HostPartUtils.getFragmentActivity(
                this, "jaldalix.plugin.union"
            )!!.window.attributes
            // The attributes are read and assigned back because changing the copy returned by
            // getAttributes does not take effect until it is set on the window.
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            win.attributes = lp
        }
    }

    /**
     * Without an activity it returns without doing anything.
     */
    private fun exitFullscreen() {
        val activity: FragmentActivity = HostPartUtils.getFragmentActivity(
            this, "jaldalix.plugin.union"
        )
            ?: return
        activity.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    /**
     * Only calls super.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    /**
     * The AgentWeb lifecycle resumes before super. The bridges are then registered again on every
     * resume, and the page gets view.onPageVisible.
     */
    override fun onResume() {
        agentWeb?.webLifeCycle?.onResume()
        super.onResume()
        bindJsBridges()
        notifyPageVisibility(true)
    }

    /**
     * Pauses the WebView itself rather than the AgentWeb lifecycle. It then tells the page it is
     * invisible and hides the soft keyboard if the activity has a focused view.
     */
    override fun onPause() {
        webView?.onPause()
        super.onPause()
        notifyPageVisibility(false)
        hideKeyboard(
            ZeusTransformUtils.preCheckCast(
                HostPartUtils.getFragmentActivity(
                    this, "jaldalix.plugin.union"
                ), Activity::class.java, "jaldalix.plugin.union"
            ) as Activity?
        )
    }

    /**
     * Clearing the title listener stops the bridge from writing into this fragment's views after
     * it is destroyed. The back listener registered in onCreate is removed here.
     */
    override fun onDestroy() {
        super.onDestroy()
        titleBridge?.setTitleListener(null)
        unregisterBackListener()
    }

    /**
     * Results are forwarded only when the chrome client has a file-chooser presenter. The
     * presenter checks the request code itself.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (chromeClient.chooseFilePresenter != null) {
            chromeClient.chooseFilePresenter.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Builds the URL, creates AgentWeb on the web_root container at index 0, and starts loading
     * it. It then applies debug settings, mixed-content mode and the URL flags that handleUrl does
     * not read.
     */
    private fun initAgentWeb(view: View) {
        var url = arguments?.getString(WebViewService.KEY_URL)
        try {
            // If UrlBuilder throws, url keeps the raw KEY_URL value, and the load and
            // applyUrlParams use that instead.
            url = UrlBuilder.build(
                url,
                arguments, ZeusTransformUtils.preCheckCast(
                    ZeusTransformUtils.wrapperContext(context, "jaldalix.plugin.union"),
                    Context::class.java, "jaldalix.plugin.union"
                ) as Context?
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The builder chain ends by loading about:blank when either the built URL or the raw
        // KEY_URL is a local file URL, and the built URL otherwise. handleUrl then refuses such a
        // local URL later in onViewCreated.
        agentWeb = AgentWeb.with(
            ZeusTransformUtils.preCheckCast(
                this, Fragment::class.java, "jaldalix.plugin.union"
            ) as Fragment?
        )
            .setAgentWebParent(
                ZeusTransformUtils.preCheckCast(
                    view.findViewById(
                        ZeusTransformUtils.mapRes(
                            R.id.web_root,
                            "id",
                            "web_root"
                        )
                    ), FrameLayout::class.java, "jaldalix.plugin.union"
                ) as ViewGroup?,
                0,
                ZeusTransformUtils.preCheckCast(
                    FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    ), ViewGroup.LayoutParams::class.java, "jaldalix.plugin.union"
                ) as ViewGroup.LayoutParams?
            )//传入AgentWeb的父控件。
            .useDefaultIndicator()// 使用默认进度条
            .setWebView(webView)
            .setWebViewClient(
                ZeusTransformUtils.preCheckCast(
                    webClient,
                    WebViewClient::class.java, "jaldalix.plugin.union"
                ) as WebViewClient?
            )
            .setAgentWebWebSettings(ByteWebSettings.create())// 使用自定义WebSettings
            .setWebChromeClient(
                ZeusTransformUtils.preCheckCast(
                    chromeClient,
                    WebChromeClient::class.java, "jaldalix.plugin.union"
                ) as WebChromeClient?
            )//设置WebChromeClient
            .closeWebViewClientHelper()// 关闭AgentWeb安全策略处理
            .apply {
                if (referer != null) {
                    // The header is attached to the built URL, so it is sent with that request.
                    additionalHttpHeader(url, REFERER_HEADER, referer)
                }
            }
            .createAgentWeb()
            .ready()
            .go(if (isLocalFileUrl(url) || isLocalFileUrl(arguments?.getString(WebViewService.KEY_URL))) "about:blank" else url)
        // Both settings act on the WebView after the load has already started.
        enableWebDebugging()
        allowMixedContent()
        // A null URL becomes the empty string, which parses to a URI with no query. backPriority
        // then falls back to "0" and neither constant flag changes.
        applyUrlParams(url ?: "")
    }

    private fun isLocalFileUrl(url: String?): Boolean =
        url?.startsWith("/data/data") == true || url?.startsWith("file:") == true

    /**
     * Reads flags from the built URL, unlike handleUrl, which reads the raw one. Both constant
     * flags use !!, so linkage_layout must exist whenever one of them is set to 0 or 1.
     */
    private fun applyUrlParams(url: String) {
        var uri: Uri = Uri.EMPTY
        try {
            uri = Uri.parse(url)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        // Any other value, for example back_priority=2, disables the history-first back, just like
        // the default does.
        backPriority = uri.getQueryParameter("back_priority") ?: BACK_PRIORITY_DEFAULT
        when (uri.getQueryParameter("constant_title_bar")) {
            VALUE_ON -> (findCachedView(
                ZeusTransformUtils.mapRes(
                    R.id.linkage_layout,
                    "id",
                    "linkage_layout"
                )
            ) as LinkageLayout?)!!.setConstantTitleBar(true)
            VALUE_OFF -> (findCachedView(
                ZeusTransformUtils.mapRes(
                    R.id.linkage_layout,
                    "id",
                    "linkage_layout"
                )
            ) as LinkageLayout?)!!.setConstantTitleBar(false)
        }
        when (uri.getQueryParameter("constant_nav_bar")) {
            VALUE_ON -> (findCachedView(
                ZeusTransformUtils.mapRes(
                    R.id.linkage_layout,
                    "id",
                    "linkage_layout"
                )
            ) as LinkageLayout?)!!.setConstantNavBar(true)
            VALUE_OFF -> (findCachedView(
                ZeusTransformUtils.mapRes(
                    R.id.linkage_layout,
                    "id",
                    "linkage_layout"
                )
            ) as LinkageLayout?)!!.setConstantNavBar(false)
        }
    }

    /**
     * Web contents debugging is switched on for every WebView in the process, and only when
     * DebugUtils reports a debug build. The check uses the wrapped UnionCoreData context, not the
     * fragment context.
     */
    private fun enableWebDebugging() {
        val context = ZeusTransformUtils.preCheckCast(
            ZeusTransformUtils.wrapperContext(
                UnionCoreData.getInstance().context,
                "jaldalix.plugin.union"
            ), Context::class.java, "jaldalix.plugin.union"
        ) as Context
        if (DebugUtils.isDebug(context)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WebView.setWebContentsDebuggingEnabled(true)//开启 Web debug模式
            }
        }
    }

    private fun allowMixedContent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets some insecure subresources, such as images, load on HTTPS
            // pages while blocking the riskier ones.
            agentWeb?.webCreator?.webView?.settings?.mixedContentMode =
                WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
    }

    /**
     * v is compared against each cached view in turn. A lookup that returns null never matches,
     * because v is non-null.
     */
    override fun onClick(v: View) {
        when (v) {
            ZeusTransformUtils.preCheckCast(
                findCachedView(
                    ZeusTransformUtils.mapRes(
                        R.id.btn_back,
                        "id",
                        "btn_back"
                    )
                ), ImageView::class.java, "jaldalix.plugin.union"
            ) as ImageView? -> if (agentWeb?.webCreator?.webView?.canGoBack() == true) {
                // Back from the title bar only moves through page history. With an empty history
                // it does nothing.
                agentWeb?.back()
            }
            ZeusTransformUtils.preCheckCast(
                findCachedView(
                    ZeusTransformUtils.mapRes(
                        R.id.btn_forward,
                        "id",
                        "btn_forward"
                    )
                ), ImageView::class.java, "jaldalix.plugin.union"
            ) as ImageView? -> if (agentWeb?.webCreator?.webView?.canGoForward() == true) {
                // Forward goes through the AgentWeb WebView, which is the same instance stored in
                // webView.
                agentWeb?.webCreator?.webView?.goForward()
            }
            ZeusTransformUtils.preCheckCast(
                findCachedView(
                    ZeusTransformUtils.mapRes(
                        R.id.btn_refresh,
                        "id",
                        "btn_refresh"
                    )
                ), ImageView::class.java, "jaldalix.plugin.union"
            ) as ImageView? -> agentWeb?.webCreator?.webView?.reload()
            // When enterFrom is "live_pay" and the activity exists, ByteWebPageManager closes the
            // hosting activity. In every other case, including a missing activity, it closes the
            // web page.
            ZeusTransformUtils.preCheckCast(
                findCachedView(
                    ZeusTransformUtils.mapRes(
                        R.id.btn_close,
                        "id",
                        "btn_close"
                    )
                ), TextView::class.java, "jaldalix.plugin.union"
            ) as TextView? -> if (HostPartUtils.getFragmentActivity(
                    this, "jaldalix.plugin.union"
                ) != null && "live_pay" == enterFrom) {
                ByteWebPageManager.getInstance().closeActivity(
                    ZeusTransformUtils.preCheckCast(
                        HostPartUtils.getFragmentActivity(
                            this, "jaldalix.plugin.union"
                        ), Activity::class.java, "jaldalix.plugin.union"
                    ) as Activity
                )
            } else ByteWebPageManager.getInstance().closeWebPage()
            ZeusTransformUtils.preCheckCast(
                findCachedView(
                    ZeusTransformUtils.mapRes(
                        R.id.btn_second_back,
                        "id",
                        "btn_second_back"
                    )
                ), ImageView::class.java, "jaldalix.plugin.union"
            ) as ImageView? -> {
                // With back_priority=1 and page history present, this steps back in the page.
                // Otherwise it finishes the hosting activity, for example on the first page or
                // when back_priority is 0.
                if (BACK_PRIORITY_ENABLED == backPriority && (agentWeb?.webCreator?.webView?.canGoBack() == true)) {
                    agentWeb?.back()
                } else {
                    HostPartUtils.getFragmentActivity(this, "jaldalix.plugin.union")?.finish()
                }
            }
        }
    }

    /**
     * The bridges are unregistered while webView is still set, and AgentWeb is destroyed before
     * super. The view cache is cleared last so that a later view does not get references to the
     * old views.
     */
    override fun onDestroyView() {
        if (webView != null) {
            if (lifecycleListener != null) {
                JsBridgeManager.unregister(lifecycleListener!!, webView!!)
            }
            if (titleBridge != null) {
                JsBridgeManager.unregister(titleBridge!!, webView!!)
            }
            if (webBridge != null) {
                JsBridgeManager.unregister(webBridge!!, webView!!)
            }
            JsBridgeManager.unregister(clipboardBridge, webView!!)
        }

        agentWeb?.webLifeCycle?.onDestroy()
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * Each bridge is created at most once per fragment and registered with the current WebView on
     * every resume. If webView is null, nothing is registered.
     */
    private fun bindJsBridges() {
        if (lifecycleListener == null) {
            lifecycleListener = PageLifecycleBridge()
        }
        webView?.let { JsBridgeManager.register(lifecycleListener!!, it) }
        if (titleBridge == null) {
            // The ByteWebBridgeHandler is typed as a TitleBridge. Its listener writes each title
            // that the page sends into tv_title.
            titleBridge = ZeusTransformUtils.preCheckCast(
                ByteWebBridgeHandler(), TitleBridge::class.java, "jaldalix.plugin.union"
            ) as TitleBridge?
            titleBridge?.setTitleListener(
                ZeusTransformUtils.preCheckCast(
                    object : TitleListener {
                        override fun onTitleChanged(title: String?) {
                            (ZeusTransformUtils.preCheckCast(
                                findCachedView(
                                    ZeusTransformUtils.mapRes(
                                        R.id.tv_title,
                                        "id",
                                        "tv_title"
                                    )
                                ), TextView::class.java, "jaldalix.plugin.union"
                            ) as TextView?).apply {
                                this?.text = title
                            }
                        }
                    }, TitleListener::class.java, "jaldalix.plugin.union"
                ) as TitleListener?
            )
        }
        webView?.let { JsBridgeManager.register(titleBridge!!, it) }
        if (webBridge == null) {
            webBridge = WebPageBridge(
                ZeusTransformUtils.preCheckCast(
                    this, WebPageActions::class.java, "jaldalix.plugin.union"
                ) as WebPageActions?
            )
        }
        webView?.let { JsBridgeManager.register(webBridge!!, it) }
        webView?.let { JsBridgeManager.register(clipboardBridge, it) }
    }

    /**
     * Does not navigate: it moves the bottom bar back to translation 0, so it is drawn at its
     * layout position.
     */
    override fun goBack() {
        (ZeusTransformUtils.preCheckCast(
            findCachedView(
                ZeusTransformUtils.mapRes(
                    R.id.web_bottom,
                    "id",
                    "web_bottom"
                )
            ), RelativeLayout::class.java, "jaldalix.plugin.union"
        ) as RelativeLayout?).apply {
            this?.translationY = 0f
        }
    }

    /**
     * Does not reload the page: it moves the bottom bar down by its own measured height. For
     * example, a 120 px bar gets translationY 120 and is pushed out of its slot. If web_bottom is
     * missing, nothing happens.
     */
    override fun reload() {
        (ZeusTransformUtils.preCheckCast(
            findCachedView(
                ZeusTransformUtils.mapRes(
                    R.id.web_bottom,
                    "id",
                    "web_bottom"
                )
            ), RelativeLayout::class.java, "jaldalix.plugin.union"
        ) as RelativeLayout?)?.let { bottom ->
            val measuredHeight = bottom.measuredHeight
            (ZeusTransformUtils.preCheckCast(
                findCachedView(
                    ZeusTransformUtils.mapRes(
                        R.id.web_bottom,
                        "id",
                        "web_bottom"
                    )
                ), RelativeLayout::class.java, "jaldalix.plugin.union"
            ) as RelativeLayout?)?.translationY = measuredHeight.toFloat()
        }
    }

    /**
     * Asks ByteWebPageManager to close the hosting activity. It returns true only if the activity
     * was not already finishing before that call, and false when there is no activity.
     */
    override fun canGoBack(): Boolean {
        val activity: FragmentActivity = HostPartUtils.getFragmentActivity(
            this, "jaldalix.plugin.union"
        )
            ?: return false

        val finishing = activity.isFinishing
        ByteWebPageManager.getInstance().closeActivity(
            ZeusTransformUtils.preCheckCast(activity, Activity::class.java, "jaldalix.plugin.union") as Activity
        )
        return !finishing
    }

    override fun canGoForward(): Boolean {
        // Always false.
        return false
    }

    /**
     * Opens a new ByteWebActivity for the given URL and title with byte_open_bridge_internal set,
     * so the new fragment shows its second back button. Without an activity, nothing is started.
     */
    override fun executeScriptWithCallback(url: String?, title: String?) {
        val intent = Intent(
            ZeusTransformUtils.preCheckCast(
                HostPartUtils.getFragmentActivity(
                    this, "jaldalix.plugin.union"
                ), Context::class.java, "jaldalix.plugin.union"
            ) as Context?,
            ByteWebActivity::class.java
        )
        intent.putExtra(WebViewService.KEY_URL, url)
        intent.putExtra(WebViewService.KEY_TITLE, title)
        intent.putExtra("byte_open_bridge_internal", true)
        HostPartUtils.getFragmentActivity(
            this, "jaldalix.plugin.union"
        )?.let {
            ZeusTransformUtils.startActivity(it, intent, "jaldalix.plugin.union")
        }
    }

    /**
     * Fullscreen hides the bottom bar. The flag is kept so that onRestore, onShow and
     * onConfigurationChanged do not bring back a bar that was hidden on purpose. This cast is
     * non-null, so web_bottom must be present.
     */
    override fun setFullscreen(visible: Boolean) {
        // A true argument means fullscreen. For example, setFullscreen(true) sets navBarVisible to
        // false and hides web_bottom.
        navBarVisible = !visible
        (ZeusTransformUtils.preCheckCast(
            findCachedView(
                ZeusTransformUtils.mapRes(
                    R.id.web_bottom,
                    "id",
                    "web_bottom"
                )
            ), RelativeLayout::class.java, "jaldalix.plugin.union"
        ) as RelativeLayout).visibility = if (visible) View.GONE else View.VISIBLE
    }

    /**
     * Follows the same path as a title reported by the page.
     */
    override fun setTitle(title: String?) {
        onReceivedTitle(webView, title)
    }

    /**
     * The title bar is hidden by setting its height, not its visibility. The flag also controls
     * whether rotations and immersive callbacks bring it back.
     */
    override fun setTitleBarVisible(visible: Boolean) {
        titleBarVisible = visible
        (ZeusTransformUtils.preCheckCast(
            findCachedView(
                ZeusTransformUtils.mapRes(
                    R.id.web_title,
                    "id",
                    "web_title"
                )
            ), RelativeLayout::class.java, "jaldalix.plugin.union"
        ) as RelativeLayout?).apply {
            this?.layoutParams = this?.layoutParams?.apply {
                // If titleBarHeight was measured as 96, showing the bar sets its height to 96 and
                // hiding it sets the height to 0.
                height = if (visible) titleBarHeight else 0
            }
        }
    }

    /**
     * A null or empty value is ignored. portrait and landscape map to their sensor variants, and
     * any other text, such as auto, maps to SCREEN_ORIENTATION_SENSOR.
     */
    override fun setOrientation(orientation: String?) {
        if (orientation.isNullOrEmpty()) return
        HostPartUtils.getFragmentActivity(this, "jaldalix.plugin.union")?.requestedOrientation =
            when (orientation) {
                PORTRAIT -> ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                LANDSCAPE -> ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                else -> ActivityInfo.SCREEN_ORIENTATION_SENSOR
            }
    }

    /**
     * Opens the data string as a URI in whichever browsable activity resolves the ACTION_VIEW
     * intent. Clearing the component and selector leaves the choice to that intent resolution
     * alone.
     */
    override fun executeScript(data: String?) {
        val uri = Uri.parse(data)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        intent.component = null
        intent.selector = null
        ZeusTransformUtils.startActivity(this, intent, "jaldalix.plugin.union")
    }

    /**
     * Ignored here; rotation is handled in onConfigurationChanged instead.
     */
    override fun onOrientationChanged(orientation: Int) {}

    /**
     * Page events are ignored.
     */
    override fun onPageEvent(event: String?) {}

    /**
     * Always reports that nothing was saved.
     */
    override fun saveContent(url: String?, content: String?, fileType: String?, cover: String?): Boolean {
        return false
    }

    /**
     * Always returns false and opens nothing.
     */
    override fun openLink(
        url: String?,
        title: String?,
        enterFrom: String?,
        leftButtonDesc: String?
    ): Boolean {
        return false
    }

    /**
     * tv_title shows whichever title arrived last: the argument title, a title reported by the
     * page, setTitle, or the title bridge listener.
     */
    override fun onReceivedTitle(view: WebView?, title: String?) {
        (ZeusTransformUtils.preCheckCast(
            findCachedView(
                ZeusTransformUtils.mapRes(
                    R.id.tv_title,
                    "id",
                    "tv_title"
                )
            ), TextView::class.java, "jaldalix.plugin.union"
        ) as TextView?).apply {
            this?.text = title
        }
    }

    /**
     * Sends view.onPageVisible or view.onPageInvisible with {"code": "1"}. Nothing is sent before
     * the WebView exists, and exceptions are ignored.
     */
    fun notifyPageVisibility(visible: Boolean) {
        if (webView == null) {
            return
        }
        try {
            val remark = JSONObject()
            remark.put("code", "1")
            val jsEvent = if (visible) "view.onPageVisible" else "view.onPageInvisible"
            JsEventSender.sendEvent(jsEvent, remark, webView!!)
        } catch (e: Exception) {
        }
    }

    /**
     * The keyboard is hidden through the fragment's own window token, and only when the activity
     * currently has a focused view. A null activity or no focus leaves it as it is.
     */
    private fun hideKeyboard(activity: Activity?) {
        val activityToUse = ZeusTransformUtils.wrapperContextForParams(
            activity, Activity::class.java, "jaldalix.plugin.union"
        ) as Activity?
        if (activityToUse != null && activityToUse.currentFocus != null) {
            (ZeusTransformUtils.preCheckCast(
                activityToUse.getSystemService("input_method"),
                InputMethodManager::class.java,
                "jaldalix.plugin.union"
            ) as InputMethodManager).hideSoftInputFromWindow(
                view?.windowToken,
                InputMethodManager.HIDE_NOT_ALWAYS
            )
        }
    }

    /**
     * The host is looked up through getBackHost. A null host skips registration without any error.
     */
    private fun registerBackListener() {
        (ZeusTransformUtils.preCheckCast(
            ZeusTransformUtils.wrapperContext(getBackHost(), "jaldalix.plugin.union"),
            BackPressDispatcher::class.java, "jaldalix.plugin.union"
        ) as BackPressDispatcher?)?.registerOnBackListener(
            ZeusTransformUtils.preCheckCast(
                this, BackPressDispatcher.OnBackListener::class.java, "jaldalix.plugin.union"
            ) as BackPressDispatcher.OnBackListener
        )
    }

    /**
     * Uses the same host lookup as registration. If the activity is already gone by onDestroy,
     * this call finds no host and removes nothing.
     */
    private fun unregisterBackListener() {
        (ZeusTransformUtils.preCheckCast(
            ZeusTransformUtils.wrapperContext(getBackHost(), "jaldalix.plugin.union"),
            BackPressDispatcher::class.java, "jaldalix.plugin.union"
        ) as BackPressDispatcher?)?.unregisterOnBackListener(
            ZeusTransformUtils.preCheckCast(
                this,
                BackPressDispatcher.OnBackListener::class.java, "jaldalix.plugin.union"
            ) as BackPressDispatcher.OnBackListener
        )
    }

    /**
     * Returns true only when back_priority is 1 and the page moved back. With false, the
     * dispatcher handles the press some other way.
     */
    override fun onBackPressed(): Boolean {
        if (BACK_PRIORITY_ENABLED == backPriority && (agentWeb?.webCreator?.webView?.canGoBack() == true)) {
            agentWeb?.back()
            return true
        }
        return false
    }

    /**
     * The activity is returned as the dispatcher only if it implements BackPressDispatcher;
     * otherwise the result is null, as it is when there is no activity.
     */
    private fun getBackHost(): BackPressDispatcher? {
        val fragmentActivity: FragmentActivity =
            HostPartUtils.getFragmentActivity(
                this,
                "jaldalix.plugin.union"
            ) ?: return null
        if (ZeusTransformUtils.instanceOf(fragmentActivity, BackPressDispatcher::class.java)) {
            return ZeusTransformUtils.preCheckCast(
                fragmentActivity,
                BackPressDispatcher::class.java, "jaldalix.plugin.union"
            ) as BackPressDispatcher
        }
        return null
    }

    /**
     * Empty; called at the end of onViewCreated just before handleUrl.
     */
    private fun onSetupComplete() {}

    /**
     * Maps resource ids to views of the current fragment view. It is created lazily and emptied by
     * clearViewCache in onDestroyView.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * A cached view is returned directly. On a miss, the fragment view is searched and the result
     * stored, so a missing id is stored as null and searched again on the next call. Without a
     * fragment view, it returns null and stores nothing.
     */
    fun findCachedView(resId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var result = viewCache!![resId]
        if (result == null) {
            view ?: return null
            result = view!!.findViewById(resId)
            viewCache!![resId] = result
        }
        return result
    }

    /**
     * Only empties the map. It is needed because the cached views belong to a view that has been
     * destroyed.
     */
    fun clearViewCache() {
        viewCache?.clear()
    }
}
