/*
 * Drives the login screen and the web activity under Robolectric to check three things: which
 * address each agreement link loads, what an agreement with no configured address shows, and how
 * the JavaScript bridge answers a page's calls. Before each test, setUp points TestSupport's
 * server at the code and initialises a fresh UnionService. Screens are opened through
 * service.login and taken as the next started activity, and tearDown destroys whichever login
 * screen the test left in controller. tapLink finds the clickable span over a phrase, findWebView
 * walks the view tree, and reply parses the last script the web view evaluated to read a bridge
 * answer.
 */
package com.bytedance.ttgame.tob.optional.union.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.bytedance.ttgame.tob.common.host.Host;
import com.bytedance.ttgame.tob.optional.union.account.impl.login.ui.LoginActivity;
import com.bytedance.ttgame.tob.optional.union.api.account.IAccountCallback;
import com.bytedance.ttgame.tob.optional.union.api.account.UserInfoResult;
import com.bytedance.ttgame.tob.optional.union.impl.UnionService;
import com.bytedance.ttgame.tob.optional.union.webview.impl.webview.ByteWebActivity;
import com.bytedance.ttgame.tob.optional.union.webview.impl.webview.WebViewService;

import jaldalix.optional.union.JsBridgeManager;
import jaldalix.optional.union.TestSupport;
import jaldalix.plugin.union.R;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The web pages that the screens open: the agreement pages, and the bridge their scripts call. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    private StandInServer server;
    private UnionService service;
    /**
     * Holds the latest login screen so tearDown can destroy it. openLoginScreen overwrites it, so
     * a test that opens a second screen must destroy the first itself.
     */
    private ActivityController<LoginActivity> controller;

    /**
     * Login callback for tests that only need the screen to open; both outcomes are dropped.
     */
    private static final IAccountCallback<UserInfoResult> IGNORED = new IAccountCallback<UserInfoResult>() {
        @Override
        public void onSuccess(UserInfoResult result) {
        }

        @Override
        public void onFailed(UserInfoResult result) {
        }
    };

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        service = TestSupport.startUnion();
    }

    @After
    public void tearDown() {
        // A test that never opens a login screen, such as the one that builds the web activity
        // directly, leaves controller null.
        if (controller != null) {
            controller.destroy();
        }
    }

    private LoginActivity openLoginScreen() {
        service.login(Host.gameActivity, IGNORED);
        // service.login only records the login activity's intent. nextLoginScreen builds that
        // activity and sets it up, so the returned screen is created, started and resumed.
        controller = TestSupport.nextLoginScreen();
        return controller.get();
    }

    /** Taps the link of the text that covers the given words. */
    private static void tapLink(TextView text, String words) {
        Spanned spanned = (Spanned) text.getText();
        int start = spanned.toString().indexOf(words);
        // The span lookup covers the phrase's character range, and exactly one clickable span must
        // overlap it, so two overlapping links fail here instead of the first being tapped.
        ClickableSpan[] links = spanned.getSpans(start, start + words.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        // onClick is called on the span itself, which runs the link's handler with the text view
        // as the clicked view and needs no touch event.
        links[0].onClick(text);
    }

    /**
     * Searches depth first and returns the first WebView in child order. It returns null until a
     * page has been added, which is what the until loops poll for.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The agreement links open the addresses that the cloud config names. */
    @Test
    public void theAgreementLinksOpenTheAddressesFromTheCloudConfig() throws Exception {
        LoginActivity screen = openLoginScreen();
        // The agreement text appears only after the login screen has laid out its phone page,
        // which can take several looper turns.
        assertTrue(TestSupport.until(() -> screen.findViewById(R.id.tv_content_protocol) != null));
        TextView agreement = screen.findViewById(R.id.tv_content_protocol);
        tapLink(agreement, screen.getString(R.string.gsdk_account_user_center_user_agreement));

        View root = screen.getWindow().getDecorView();
        // The search starts at the login screen's own decor view, because the tapped link adds its
        // web view to that window.
        assertTrue("the agreement page opens", TestSupport.until(() -> findWebView(root) != null));
        assertEquals(screen.getString(R.string.gsdk_account_user_center_user_agreement),
                ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        // Exact equality shows the link loaded the address from the cloud config unchanged, with
        // no query appended.
        assertEquals(server.baseUrl + "static/protocol.html", shadowOf(findWebView(root)).getLastLoadedUrl());

        // Destroyed here because openLoginScreen replaces controller, and tearDown destroys only
        // the latest screen.
        controller.destroy();
        // A fresh screen is opened for the privacy link, so this check does not depend on leaving
        // the agreement page.
        LoginActivity again = openLoginScreen();
        assertTrue(TestSupport.until(() -> again.findViewById(R.id.tv_content_protocol) != null));
        tapLink(again.findViewById(R.id.tv_content_protocol), again.getString(R.string.gsdk_account_user_center_privacy_policy));
        View page = again.getWindow().getDecorView();
        assertTrue("the privacy page opens", TestSupport.until(() -> findWebView(page) != null));
        assertEquals(server.baseUrl + "static/policy.html", shadowOf(findWebView(page)).getLastLoadedUrl());
    }

    /** The real-name page's agreement has no address in the cloud config: the page says so. */
    @Test
    public void anAgreementWithoutAnAddressShowsTheInvalidLinkNotice() throws Exception {
        String phone = "13900000111";
        // Listing the number as unverified leads the flow, once the SMS code is entered, to the
        // real-name page whose agreement link is tapped below.
        server.unverifiedPhones.add(phone);
        LoginActivity screen = openLoginScreen();
        TestSupport.enterPhone(screen, server, phone);
        assertTrue("the real-name page opens", TestSupport.until(() -> screen.findViewById(R.id.real_name_protocol) != null));
        tapLink(screen.findViewById(R.id.real_name_protocol), screen.getString(R.string.union_sdk_real_name_verify_protocol));

        assertTrue(TestSupport.until(() -> findWebView(screen.getWindow().getDecorView()) != null));
        // The page still opens, but having no address it shows the invalid-link toast.
        assertEquals(screen.getString(R.string.gsdk_webview_invalid_url), ShadowToast.getTextOfLatestToast());
        // Nothing is loaded, so the last loaded URL is null.
        assertEquals(null, shadowOf(findWebView(screen.getWindow().getDecorView())).getLastLoadedUrl());
    }

    /**
     * A page opened in ByteWebActivity loads its address; its script sets the title, copies a text
     * (setClipboardData), slides the bottom bar (reload / goBack), opens a second page
     * (executeScriptWithCallback), opens an address in a browsable app (executeScript) and closes
     * itself (canGoBack), each answered through window.JsBridge.onResult.
     */
    @Test
    public void aWebPageLoadsItsAddressAndAnswersItsScript() throws Exception {
        // Only the address extra is set; no title and no bridge flag.
        Intent intent = new Intent(Host.gameActivity, ByteWebActivity.class);
        intent.putExtra(WebViewService.KEY_URL, server.baseUrl + "static/protocol.html");
        ActivityController<ByteWebActivity> page = Robolectric.buildActivity(ByteWebActivity.class, intent).setup();
        WebView web = findWebView(page.get().getWindow().getDecorView());
        // The loaded address must start with the given one plus "?", so the activity appends a
        // query string; the query's contents are not checked.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(server.baseUrl + "static/protocol.html?"));
        // Without the bridge flag, the second back button stays hidden; the second page opened
        // below shows it.
        assertEquals(View.GONE, page.get().findViewById(R.id.btn_second_back).getVisibility());

        // The bridge object registered under JS_OBJECT is called directly in place of the page's
        // script. Each call takes a method name, JSON parameters and a callback id.
        JsBridgeManager.PageEntry js = (JsBridgeManager.PageEntry) shadowOf(web).getJavascriptInterface(JsBridgeManager.JS_OBJECT);
        js.call("setTitle", "{\"title\": \"Events\"}", "cb1");
        TextView title = page.get().findViewById(R.id.tv_title);
        // The title may change on a later looper turn, so the test polls; the setTitle reply
        // itself is not read.
        assertTrue(TestSupport.until(() -> "Events".contentEquals(title.getText())));

        js.call("setClipboardData", "{\"content\": \"invite-7731\"}", "cb3");
        // reply waits until the onResult call for cb3 has been evaluated, so the clipboard is read
        // only after the handler has run.
        JSONObject reply = reply(web, "cb3");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("invite-7731", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The outer code 1 with msg "success" answers the bridge call, and data holds the
        // handler's own code.
        assertEquals(1, reply.getInt("code"));
        assertEquals("success", reply.getString("msg"));
        assertEquals(1, reply.getJSONObject("data").getInt("code"));

        // reload slides the bottom bar off screen by its height, goBack brings it back.
        View bottom = page.get().findViewById(R.id.web_bottom);
        // Its reply is awaited only for ordering; the bar's offset is what the test checks.
        js.call("reload", "{}", "cb4");
        reply(web, "cb4");
        assertTrue(bottom.getMeasuredHeight() > 0);
        // translationY equal to the measured height moves the bar down by exactly its own height;
        // for example, a 48-pixel bar gets translationY 48.
        assertEquals(bottom.getMeasuredHeight(), bottom.getTranslationY(), 0f);
        js.call("goBack", "{}", "cb5");
        reply(web, "cb5");
        assertEquals(0f, bottom.getTranslationY(), 0f);

        // A second page opens on the address and title, with its second back button.
        js.call("executeScriptWithCallback", "{\"url\": \"" + server.baseUrl + "static/policy.html\", \"title\": \"Policy\"}", "cb6");
        reply(web, "cb6");
        // getNextStartedActivity removes the intent it returns, so the check after the next bridge
        // call sees that call's intent.
        Intent second = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ByteWebActivity.class.getName(), second.getComponent().getClassName());
        assertEquals(server.baseUrl + "static/policy.html", second.getStringExtra(WebViewService.KEY_URL));
        assertEquals("Policy", second.getStringExtra(WebViewService.KEY_TITLE));
        // This flag marks the page as opened from the bridge, and the new page's second back
        // button shows because of it.
        assertTrue(second.getBooleanExtra("byte_open_bridge_internal", false));
        // Robolectric records the intent without launching it, so the second page is built from
        // it, checked, and destroyed at once.
        ActivityController<ByteWebActivity> secondPage = Robolectric.buildActivity(ByteWebActivity.class, second).setup();
        assertEquals(View.VISIBLE, secondPage.get().findViewById(R.id.btn_second_back).getVisibility());
        secondPage.destroy();

        // executeScript opens the address in a browsable app.
        js.call("executeScript", "{\"url\": \"https://example.org/lantern?day=3\"}", "cb7");
        assertEquals(1, reply(web, "cb7").getInt("code"));
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.org/lantern?day=3", view.getDataString());
        // A plain ACTION_VIEW intent with the BROWSABLE category lets any app that handles the
        // address take it, not the web activity.
        assertTrue(view.hasCategory(Intent.CATEGORY_BROWSABLE));

        // canGoBack closes the page.
        js.call("canGoBack", "{}", "cb2");
        reply = reply(web, "cb2");
        assertEquals(1, reply.getInt("code"));
        // result true answers the page, and the activity finishes itself instead of staying open.
        assertTrue(reply.getJSONObject("data").getBoolean("result"));
        assertTrue(page.get().isFinishing());
        page.destroy();
    }

    /** The reply that the page got for its call callbackId (window.JsBridge.onResult(callbackId, reply)). */
    private static JSONObject reply(WebView web, String callbackId) throws Exception {
        // The bridge answers by evaluating window.JsBridge.onResult("id", reply); this prefix
        // picks the answer to one call.
        String call = "window.JsBridge.onResult(\"" + callbackId + "\", ";
        // Only the last evaluated script can be seen, so each test call is awaited before the next
        // one is made.
        assertTrue(TestSupport.until(() -> shadowOf(web).getLastEvaluatedJavascript().startsWith(call)));
        String answer = shadowOf(web).getLastEvaluatedJavascript();
        // The text between the prefix and the closing parenthesis is a JSON string literal.
        // nextValue decodes it to a String, which is then parsed as the reply object; for example,
        // onResult("cb3", "{\"code\":1}") yields {"code":1}.
        return new JSONObject((String) new JSONTokener(answer.substring(call.length(), answer.length() - 1)).nextValue());
    }
}
