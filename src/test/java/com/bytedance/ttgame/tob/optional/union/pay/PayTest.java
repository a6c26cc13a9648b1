package com.bytedance.ttgame.tob.optional.union.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Build;

import com.android.ttcjpaysdk.ttcjpayapi.CJPayCashier;
import com.bytedance.ttgame.tob.common.host.Host;
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager;
import com.bytedance.ttgame.tob.optional.union.account.impl.login.ui.LoginActivity;
import com.bytedance.ttgame.tob.optional.union.api.account.IAccountCallback;
import com.bytedance.ttgame.tob.optional.union.api.account.UserInfoResult;
import com.bytedance.ttgame.tob.optional.union.api.pay.IPayCallback;
import com.bytedance.ttgame.tob.optional.union.api.pay.PayInfo;
import com.bytedance.ttgame.tob.optional.union.api.pay.PayResult;
import com.bytedance.ttgame.tob.optional.union.impl.UnionService;
import com.bytedance.ttgame.tob.optional.union.pay.api.IPayService;

import jaldalix.optional.union.PayErrorCodes;
import jaldalix.optional.union.PayService;
import jaldalix.optional.union.TestSupport;
import jaldalix.optional.union.UnionCoreData;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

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
        // A fresh pay service, so that no earlier test's pay counts against the 1000 ms interval.
        ServiceManager.registerService(IPayService.class, new PayService());
        service = TestSupport.startUnion();
        game = Host.gameActivity;
    }

    @After
    public void tearDown() {
        CJPayCashier.answer = CJPayCashier.UNPAID;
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

        assertTrue(TestSupport.until(() -> !failures.isEmpty()));
        Map<String, String> order = server.orders.values().stream()
                .filter(form -> "cp-unpaid".equals(form.get("cp_order_id"))).findFirst().orElse(null);
        assertNotNull("the order is created on the server", order);
        assertEquals("600", order.get("total_amount"));
        assertEquals("gems-60", order.get("product_id"));
        assertEquals(UnionCoreData.getInstance().getOpenId(), order.get("sdk_open_id"));
        PayResult result = failures.get(0);
        assertEquals(CJPayCashier.UNPAID, result.getSdkCode());
        assertEquals("cp-unpaid", result.getGameOrderId());
        assertTrue(successes.isEmpty());
    }

    @Test
    public void aPaidOrderReachesTheCallbackAndThePaySuccessListener() throws Exception {
        CJPayCashier.answer = CJPayCashier.PAID;
        List<String> heard = new ArrayList<>();
        service.setPaySuccessListener((platform, orderId, productId) -> heard.add(platform + " " + orderId + " " + productId));
        logIn();
        pay("cp-paid");

        assertTrue(failures.toString(), TestSupport.until(() -> !heard.isEmpty()));
        assertEquals("1 cp-paid gems-60", heard.get(0));
        assertEquals(1, successes.size());
    }

    @Test
    public void payBeforeLoginIsRefused() throws Exception {
        if (service.isLogin()) {
            List<UserInfoResult> loggedOut = new ArrayList<>();
            service.logout(game, new IAccountCallback<UserInfoResult>() {
                @Override
                public void onSuccess(UserInfoResult result) {
                    loggedOut.add(result);
                }

                @Override
                public void onFailed(UserInfoResult result) {
                }
            });
            assertTrue(TestSupport.until(() -> !loggedOut.isEmpty()));
        }
        pay("cp-no-login");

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
        assertTrue(info.getString("resolution"), info.getString("resolution").matches("[1-9][0-9]*\\*[1-9][0-9]*"));
        assertEquals(false, info.getBoolean("is_cloud_env"));
    }
}
