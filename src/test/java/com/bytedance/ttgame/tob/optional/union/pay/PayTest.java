/*
 * Checks paying through the union service after a login on the login screen: the order the server
 * creates, the game's pay callback, the pay-success listener, the H5 pay page and the refusal
 * before login. The cashier's static answer decides whether a pay succeeds; tearDown sets it back
 * to unpaid and clears the H5 products and the listener, because these outlive a test. Every pay
 * goes through pay, which records the callback's answers in the successes and failures lists.
 */
package com.bytedance.ttgame.tob.optional.union.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.os.Build;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.android.ttcjpaysdk.ttcjpayapi.CJPayCashier;
import com.bytedance.gameprotect.GameProtect;
import com.bytedance.ttgame.tob.common.host.Host;
import com.bytedance.ttgame.tob.optional.union.account.impl.login.ui.LoginActivity;
import com.bytedance.ttgame.tob.optional.union.api.pay.IPayCallback;
import com.bytedance.ttgame.tob.optional.union.api.pay.PayInfo;
import com.bytedance.ttgame.tob.optional.union.api.pay.PayResult;
import com.bytedance.ttgame.tob.optional.union.impl.UnionService;
import com.bytedance.ttgame.tob.optional.union.pay.impl.union.ui.WXH5PayActivity;

import jaldalix.android.support.v4.app.FragmentActivity;
import jaldalix.optional.union.PayErrorCodes;
import jaldalix.optional.union.PayManager;
import jaldalix.optional.union.TestSupport;
import jaldalix.optional.union.UnionCoreData;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    private static final String PHONE = "13912345678";
    private StandInServer server;
    private UnionService service;
    private Activity game;
    private ActivityController<LoginActivity> controller;
    /** What the game's pay callback was told: the successes and the failures. */
    private final List<PayResult> successes = new ArrayList<>();
    private final List<PayResult> failures = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        // No earlier test's pay counts against the 1000 ms interval (the clock starts over each test).
        Field lastPayTime = PayManager.class.getDeclaredField("lastPayTime");
        lastPayTime.setAccessible(true);
        lastPayTime.setLong(PayManager.getInstance(), 0);
        service = TestSupport.startUnion();
        game = Host.gameActivity;
    }

    @After
    public void tearDown() {
        // Static and server state outlives the test, so it is reset for the next one.
        CJPayCashier.answer = CJPayCashier.UNPAID;
        server.h5PayProducts.clear();
        service.setPaySuccessListener(null);
        if (controller != null) {
            controller.destroy();
        }
    }

    /** Logs in through the login screen with a phone number and the SMS code the server sent. */
    private void logIn() throws Exception {
        controller = TestSupport.logIn(service, game, server, PHONE);
    }

    /** The game pays 600 cents for 60 gems, its order numbered cpOrderId. */
    private void pay(String cpOrderId) {
        PayInfo info = new PayInfo();
        info.setCpOrderId(cpOrderId);
        // 600 cents reaches the server as total_amount "600".
        info.setAmountInCent(600);
        info.setProductId("gems-60");
        info.setProductName("60 gems");
        info.setProductType("gems");
        info.setProductNumber(1);
        service.pay(game, info, new IPayCallback<PayResult>() {
            @Override
            public void onSuccess(PayResult result) {
                successes.add(result);
            }

            @Override
            public void onFailed(PayResult result) {
                failures.add(result);
            }
        });
    }

    @Test
    public void payAfterLoginCreatesTheOrderAndTheGameHearsTheUserDidNotPay() throws Exception {
        logIn();
        pay("cp-unpaid");

        // The server keys orders by its own order id, so the order is found by the game's
        // cp_order_id.
        assertTrue(TestSupport.until(() -> !failures.isEmpty()));
        Map<String, String> order = server.orders.values().stream()
                .filter(form -> "cp-unpaid".equals(form.get("cp_order_id"))).findFirst().orElse(null);
        assertNotNull("the order is created on the server", order);
        assertEquals("600", order.get("total_amount"));
        assertEquals("gems-60", order.get("product_id"));
        assertEquals(UnionCoreData.getInstance().getOpenId(), order.get("sdk_open_id"));
        assertEquals(GameProtect.getPayEnv(), order.get("pay_env"));
        PayResult result = failures.get(0);
        // The cashier's unpaid code is passed to the game as the sdk code.
        assertEquals(CJPayCashier.UNPAID, result.getSdkCode());
        assertEquals("cp-unpaid", result.getGameOrderId());
        assertTrue(successes.isEmpty());
    }

    @Test
    public void aPaidOrderReachesTheCallbackAndThePaySuccessListener() throws Exception {
        CJPayCashier.answer = CJPayCashier.PAID;
        List<String> heard = new ArrayList<>();
        // The listener gets the platform, the game's order id and the product id; here the
        // platform comes out as 1.
        service.setPaySuccessListener((platform, orderId, productId) -> heard.add(platform + " " + orderId + " " + productId));
        logIn();
        pay("cp-paid");

        // The failures form the message, so a refusal shows in the report if the listener never
        // hears anything.
        assertTrue(failures.toString(), TestSupport.until(() -> !heard.isEmpty()));
        assertEquals("1 cp-paid gems-60", heard.get(0));
        assertEquals(1, successes.size());
    }

    @Test
    public void anH5OrderOpensItsPayPageAndLeavingItAnswersUnpaid() throws Exception {
        server.h5PayProducts.add("gems-60");
        logIn();
        // pay uses the game field, so the H5 page is started from this activity and its shadow
        // records the start for result.
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        game = screen;
        pay("cp-h5");

        // The app's started activities are one list: earlier tests' starts are passed over.
        ComponentName payPage = new ComponentName(RuntimeEnvironment.getApplication(), WXH5PayActivity.class);
        List<ShadowActivity.IntentForResult> starts = new ArrayList<>();
        // Each poll takes one recorded start and keeps it only if it opens the pay page, so other
        // starts are skipped.
        assertTrue(TestSupport.until(() -> {
            ShadowActivity.IntentForResult next = shadowOf(screen).getNextStartedActivityForResult();
            if (next != null && payPage.equals(next.intent.getComponent())) {
                starts.add(next);
            }
            return !starts.isEmpty();
        }));
        ShadowActivity.IntentForResult started = starts.get(0);
        String orderId = server.orders.entrySet().stream()
                .filter(entry -> "cp-h5".equals(entry.getValue().get("cp_order_id"))).findFirst().get().getKey();
        ActivityController<WXH5PayActivity> page = Robolectric.buildActivity(WXH5PayActivity.class, started.intent).setup();
        WebView web = (WebView) ((ViewGroup) page.get().findViewById(android.R.id.content)).getChildAt(0);
        // The page's WebView is the first child of its content frame and loads static/pay/<server
        // order id>.html.
        assertEquals(server.baseUrl + "static/pay/" + orderId + ".html", shadowOf(web).getLastLoadedUrl());

        // Results are not passed back on their own, so the page's result code and intent are
        // handed to the starting activity by hand.
        page.get().onBackPressed();
        shadowOf(screen).receiveResult(started.intent, shadowOf(page.get()).getResultCode(),
                shadowOf(page.get()).getResultIntent());
        assertTrue(TestSupport.until(() -> !failures.isEmpty()));
        // Leaving the page answers unpaid with CODE_104.
        assertEquals(PayErrorCodes.CODE_104, failures.get(0).getSdkCode());
        assertEquals("cp-h5", failures.get(0).getGameOrderId());
        assertTrue(successes.isEmpty());
        page.destroy();
    }

    @Test
    public void payBeforeLoginIsRefused() throws Exception {
        pay("cp-no-login");

        // Refused during the call, with no wait and no order on the server.
        assertEquals(1, failures.size());
        assertEquals(PayErrorCodes.CODE_PAY_ERROR, failures.get(0).getSdkCode());
        assertFalse(server.orders.values().stream().anyMatch(form -> "cp-no-login".equals(form.get("cp_order_id"))));
    }

    @Test
    public void riskControlInfoHoldsTheAppAndDeviceFields() throws Exception {
        JSONObject info = new JSONObject(service.getRiskControlInfo());

        assertEquals(UnionCoreData.getInstance().getDeviceId(), info.getString("bd_did"));
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), info.getString("app_package"));
        assertEquals(Build.VERSION.RELEASE, info.getString("os_version"));
        // Resolution is two positive integers without leading zeros, joined by '*', such as
        // 720*1280.
        assertTrue(info.getString("resolution"), info.getString("resolution").matches("[1-9][0-9]*\\*[1-9][0-9]*"));
        // false because the union.cloud property is not set.
        assertEquals(false, info.getBoolean("is_cloud_env"));
    }
}
