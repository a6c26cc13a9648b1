/*
 * Checks the union service when it runs in cloud mode: the union.cloud and union.cloud.user system
 * properties are set before the service starts, so onInit picks the cloud adapter. In that mode
 * login answers at once with the cloud user, switching accounts is refused with a toast, and pay
 * turns the cloud module's unpaid answer into a failure. tearDown clears both properties and runs
 * onInit again so the service is back on the normal adapter.
 */
package com.bytedance.ttgame.tob.optional.union.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bytedance.ttgame.tob.common.host.Host;
import com.bytedance.ttgame.tob.optional.union.api.account.ExtraData;
import com.bytedance.ttgame.tob.optional.union.api.account.ISwitchCallback;
import com.bytedance.ttgame.tob.optional.union.api.account.UserInfoResult;
import com.bytedance.ttgame.tob.optional.union.api.pay.IPayCallback;
import com.bytedance.ttgame.tob.optional.union.api.pay.PayInfo;
import com.bytedance.ttgame.tob.optional.union.api.pay.PayResult;

import jaldalix.optional.union.TestSupport;
import jaldalix.optional.union.UnionMessages;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The game runs in the cloud: onInit picks CloudGameAdapter, which asks the cloud-game module. */
@RunWith(RobolectricTestRunner.class)
public class CloudModeTest {
    private UnionService service;
    private Activity game;

    @Before
    public void setUp() throws Exception {
        // The server is set up even though these tests do not read it.
        TestSupport.server();
        System.setProperty("union.cloud", "true");
        // This user id comes back in the login token and in the extra data's user id.
        System.setProperty("union.cloud.user", "20001");
        service = TestSupport.startUnion();
        game = Host.gameActivity;
    }

    @After
    public void tearDown() {
        System.clearProperty("union.cloud");
        System.clearProperty("union.cloud.user");
        // Back to the normal adapter, which the next test class expects.
        service.onInit(RuntimeEnvironment.getApplication());
    }

    @Test
    public void loginAnswersTheCloudUser() {
        List<UserInfoResult> results = new ArrayList<>();
        // One list takes both successes and failures, so its size counts every answer and the code
        // tells which it was.
        service.login(game, new Recorder<>(results, results));

        // Checked without polling: in cloud mode the answer arrives during the call.
        assertEquals(1, results.size());
        assertEquals(0, results.get(0).code);
        assertEquals("cloud-token-20001", results.get(0).data.getToken());
        ExtraData extra = results.get(0).data.getExtraData();
        assertEquals(20001, extra.getUserId());
        assertEquals(2, extra.getUserType());
        assertEquals(3, extra.getIdentityType());
        assertTrue(service.isLogin());
        assertTrue(service.isRunningCloud());
    }

    @Test
    public void switchLoginIsRefused() {
        List<UserInfoResult> failed = new ArrayList<>();
        service.switchLogin(game, new Recorder<>(new ArrayList<>(), failed));

        assertEquals(1, failed.size());
        // Refused with code -200002, the not-supported message and a matching toast.
        assertEquals(-200002, failed.get(0).code);
        assertEquals(UnionMessages.NOT_SUPPORT_MESSAGE, failed.get(0).message);
        assertEquals(UnionMessages.NOT_SUPPORT_TOAST, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payMapsTheCloudResult() {
        PayInfo payInfo = new PayInfo();
        payInfo.setCpOrderId("cp-order-7");
        payInfo.setProductId("gems_60");
        List<PayResult> failed = new ArrayList<>();
        service.pay(game, payInfo, new Recorder<>(new ArrayList<>(), failed));

        // The cloud-game module answers unpaid: a negative code, so no channel fields.
        assertEquals(1, failed.size());
        // A negative code leaves the channel code null, while the game's order and product ids are
        // still passed back.
        assertEquals(-1, failed.get(0).getSdkCode());
        assertEquals("cp-order-7", failed.get(0).getGameOrderId());
        assertEquals("gems_60", failed.get(0).getGameProductId());
        assertNull(failed.get(0).getChannelCode());
    }

    /** A game callback that keeps what it is told. */
    private static class Recorder<T> implements ISwitchCallback<T>, IPayCallback<T> {
        private final List<T> succeeded;
        private final List<T> failed;

        Recorder(List<T> succeeded, List<T> failed) {
            this.succeeded = succeeded;
            this.failed = failed;
        }

        @Override
        public void onSuccess(T result) {
            succeeded.add(result);
        }

        @Override
        public void onFailed(T result) {
            failed.add(result);
        }

        @Override
        public void onLogout(T result) {
        }
    }
}
