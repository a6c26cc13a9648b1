package com.bytedance.ttgame.tob.optional.union.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
    private ActivityController<LoginActivity> controller;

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
        if (controller != null) {
            controller.destroy();
        }
    }

    private LoginActivity openLoginScreen() {
        service.login(Host.gameActivity, IGNORED);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        controller = Robolectric.buildActivity(LoginActivity.class, started).setup();
        return controller.get();
    }

    /** Taps the link of the text that covers the given words. */
    private static void tapLink(TextView text, String words) {
        Spanned spanned = (Spanned) text.getText();
        int start = spanned.toString().indexOf(words);
        ClickableSpan[] links = spanned.getSpans(start, start + words.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        links[0].onClick(text);
    }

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

    @Test
    public void theUserAgreementLinkOpensTheAgreementFromTheCloudConfig() throws Exception {
        LoginActivity screen = openLoginScreen();
        assertTrue(TestSupport.until(() -> screen.findViewById(R.id.tv_content_protocol) != null));
        TextView agreement = screen.findViewById(R.id.tv_content_protocol);
        tapLink(agreement, screen.getString(R.string.gsdk_account_user_center_user_agreement));

        View root = screen.getWindow().getDecorView();
        assertTrue("the agreement page opens", TestSupport.until(() -> findWebView(root) != null));
        assertEquals(screen.getString(R.string.gsdk_account_user_center_user_agreement),
                ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(server.baseUrl + "static/protocol.html", shadowOf(findWebView(root)).getLastLoadedUrl());
    }

    /** The real-name page's agreement has no address in the cloud config: the page says so. */
    @Test
    public void anAgreementWithoutAnAddressShowsTheInvalidLinkNotice() throws Exception {
        String phone = "13900000111";
        server.unverifiedPhones.add(phone);
        LoginActivity screen = openLoginScreen();
        TestSupport.enterPhone(screen, server, phone);
        assertTrue("the real-name page opens", TestSupport.until(() -> screen.findViewById(R.id.real_name_protocol) != null));
        tapLink(screen.findViewById(R.id.real_name_protocol), screen.getString(R.string.union_sdk_real_name_verify_protocol));

        assertTrue(TestSupport.until(() -> findWebView(screen.getWindow().getDecorView()) != null));
        assertEquals(screen.getString(R.string.gsdk_webview_invalid_url), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(findWebView(screen.getWindow().getDecorView())).getLastLoadedUrl());
    }

    /**
     * A page opened in ByteWebActivity loads its address; its script sets the title, asks whether it
     * can go back and copies a text (setClipboardData), each answered through window.JsBridge.onResult.
     */
    @Test
    public void aWebPageLoadsItsAddressAndAnswersItsScript() throws Exception {
        Intent intent = new Intent(Host.gameActivity, ByteWebActivity.class);
        intent.putExtra(WebViewService.KEY_URL, server.baseUrl + "static/protocol.html");
        ActivityController<ByteWebActivity> page = Robolectric.buildActivity(ByteWebActivity.class, intent).setup();
        WebView web = findWebView(page.get().getWindow().getDecorView());
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(server.baseUrl + "static/protocol.html?"));

        JsBridgeManager.PageEntry js = (JsBridgeManager.PageEntry) shadowOf(web).getJavascriptInterface(JsBridgeManager.JS_OBJECT);
        js.call("setTitle", "{\"title\": \"Events\"}", "cb1");
        TextView title = page.get().findViewById(R.id.tv_title);
        assertTrue(TestSupport.until(() -> "Events".contentEquals(title.getText())));
        js.call("canGoBack", "{}", "cb2");
        JSONObject reply = reply(web, "cb2");
        assertEquals(1, reply.getInt("code"));
        assertFalse(reply.getJSONObject("data").getBoolean("result"));
        assertFalse(page.get().isFinishing());

        js.call("setClipboardData", "{\"content\": \"invite-7731\"}", "cb3");
        reply = reply(web, "cb3");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("invite-7731", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(1, reply.getInt("code"));
        assertEquals("success", reply.getString("msg"));
        assertEquals(1, reply.getJSONObject("data").getInt("code"));
        page.destroy();
    }

    /** The reply that the page got for its call callbackId (window.JsBridge.onResult(callbackId, reply)). */
    private static JSONObject reply(WebView web, String callbackId) throws Exception {
        String call = "window.JsBridge.onResult(\"" + callbackId + "\", ";
        assertTrue(TestSupport.until(() -> shadowOf(web).getLastEvaluatedJavascript().startsWith(call)));
        String answer = shadowOf(web).getLastEvaluatedJavascript();
        return new JSONObject((String) new JSONTokener(answer.substring(call.length(), answer.length() - 1)).nextValue());
    }
}
