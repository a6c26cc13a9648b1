/*
 * Checks the union service's real-name flow end to end against the simulated server, through the
 * login screen that the service opens. Each test first logs in a phone number with no identity,
 * closes the real-name page so the login completes unverified, then drives realNameVerify or
 * another account call. Callbacks and page changes arrive asynchronously, so assertions poll with
 * TestSupport.until rather than checking at once. The screen field holds the one login screen
 * currently open: nextScreen replaces it and tearDown destroys whatever is left.
 */
package com.bytedance.ttgame.tob.optional.union.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.bytedance.ttgame.tob.common.host.Host;
import com.bytedance.ttgame.tob.optional.union.account.impl.health.HealthService;
import com.bytedance.ttgame.tob.optional.union.account.impl.health.ui.HealthActivity;
import com.bytedance.ttgame.tob.optional.union.account.impl.login.ui.LoginActivity;
import com.bytedance.ttgame.tob.optional.union.api.account.IAccountCallback;
import com.bytedance.ttgame.tob.optional.union.api.account.UserInfoResult;
import com.bytedance.ttgame.tob.optional.union.impl.UnionService;

import jaldalix.optional.union.TestSupport;
import jaldalix.plugin.union.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

import standin.StandInServer;

/**
 * realNameVerify, isVerify and getAgeType for an account that the server has not verified yet, and
 * the anti-addiction notice of an account that a minor's id number verified.
 */
@RunWith(RobolectricTestRunner.class)
public class RealNameTest {
    private static final String NAME = "\u5f20\u4e09";
    /** Born 7 March 1990, with its check digit. */
    private static final String ADULT_ID = "110101199003070011";
    /** Born 7 March 2016. */
    private static final String MINOR_ID = "110101201603070015";
    /**
     * Set up fresh for each test; verifyRequests reads its received list.
     */
    private StandInServer server;
    private UnionService service;
    /**
     * Only one login controller is kept alive; a test that destroys it itself must null this field
     * so tearDown skips it.
     */
    private ActivityController<LoginActivity> screen;

    /** The game's callback: the last answer it got, null until then. */
    private static class Answer implements IAccountCallback<UserInfoResult> {
        UserInfoResult success;
        UserInfoResult failure;

        @Override
        public void onSuccess(UserInfoResult result) {
            success = result;
        }

        @Override
        public void onFailed(UserInfoResult result) {
            failure = result;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        service = TestSupport.startUnion();
    }

    /** Every test ends on a screen it opened. */
    @After
    public void tearDown() {
        if (screen != null) {
            screen.destroy();
        }
    }

    /** The screen that the last call opened. */
    private LoginActivity nextScreen() {
        // The previous screen is destroyed before the next is taken, so at most one login screen
        // stays alive.
        if (screen != null) {
            screen.destroy();
        }
        screen = TestSupport.nextLoginScreen();
        return screen.get();
    }

    /**
     * Logs in with a phone number the server has no identity for: the login screen asks for the
     * real name, the user closes that page and the login goes on unverified.
     */
    private void logInUnverified(String phone) throws Exception {
        server.unverifiedPhones.add(phone);
        Answer login = new Answer();
        service.login(Host.gameActivity, login);
        LoginActivity page = nextScreen();
        TestSupport.enterPhone(page, server, phone);
        // The page moves to the real-name form only after the code is checked, so the test waits
        // for the id field to exist.
        assertTrue("the real-name page opens", TestSupport.until(() -> page.findViewById(R.id.et_real_id) != null));
        // The login has not answered while the real-name form is up; closing the form is what lets
        // it go on.
        assertNull(login.success);
        page.findViewById(R.id.img_close).performClick();
        assertTrue(TestSupport.until(() -> login.success != null));
        assertTrue(service.isLogin());
        assertFalse(service.isVerify());
    }

    /** realNameVerify opens the real-name page; types the name and id number and taps verify. */
    private LoginActivity verify(Answer answer, String id) throws Exception {
        service.realNameVerify(Host.gameActivity, 1, answer);
        LoginActivity page = nextScreen();
        // realNameVerify opens a new login screen, which builds its form asynchronously.
        assertTrue(TestSupport.until(() -> page.findViewById(R.id.et_real_id) != null));
        ((EditText) page.findViewById(R.id.et_real_name)).setText(NAME);
        ((EditText) page.findViewById(R.id.et_real_id)).setText(id);
        ((CheckBox) page.findViewById(R.id.cb_agree_protocol)).setChecked(true);
        page.findViewById(R.id.btn_verify).performClick();
        return page;
    }

    private int verifyRequests() {
        // Tests compare this count with one taken earlier, so requests made during login or before
        // do not matter.
        return (int) server.received.stream().filter(r -> r.path.endsWith("/real_name/verify")).count();
    }

    @Test
    public void aValidIdNumberVerifiesTheAccount() throws Exception {
        logInUnverified("13900000071");
        Answer answer = new Answer();
        LoginActivity page = verify(answer, ADULT_ID);

        // Waiting for either answer lets a failure end the wait, so the next assert reports it
        // instead of a timeout.
        assertTrue(TestSupport.until(() -> answer.success != null || answer.failure != null));
        assertNull(answer.failure);
        assertEquals(0, answer.success.code);
        // The adult id number gives age type 18 in the callback's extra data and from getAgeType.
        assertEquals(18, answer.success.data.getExtraData().getAgeType());
        assertTrue(service.isVerify());
        assertEquals(18, service.getAgeType());
        // A successful verification closes the real-name page.
        assertTrue(TestSupport.until(page::isFinishing));

        // With no account logged in there is no age type.
        Answer loggedOut = new Answer();
        service.logout(Host.gameActivity, loggedOut);
        assertTrue(TestSupport.until(() -> loggedOut.success != null));
        // After logout getAgeType falls back to -1.
        assertEquals(-1, service.getAgeType());
    }

    @Test
    public void aMinorGetsTheAntiAddictionNoticeWhilePlaying() throws Exception {
        logInUnverified("13900000074");
        Answer answer = new Answer();
        verify(answer, MINOR_ID);
        assertTrue(TestSupport.until(() -> answer.success != null));
        // The minor's id number gives age type 8.
        assertEquals(8, service.getAgeType());
        // Destroyed here and nulled so tearDown does not destroy it a second time.
        screen.destroy();
        screen = null;

        // A minute of play: the play clock starts the play-time report.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // The started service is only recorded, not run, so the test builds HealthService from
        // that intent and runs its start command itself.
        Intent report = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(HealthService.class.getName(), report.getComponent().getClassName());
        ServiceController<HealthService> health = Robolectric.buildService(HealthService.class, report).create().startCommand(0, 1);

        // HealthService starts the notice asynchronously; the activity is then built from the
        // recorded intent.
        assertTrue(TestSupport.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        ActivityController<HealthActivity> notice = Robolectric.buildActivity(HealthActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        // 59 of the minor's 60 minutes are left.
        assertEquals(notice.get().getString(R.string.union_health_time_left, 59),
                ((TextView) notice.get().findViewById(R.id.tv_health_notice)).getText().toString());
        // These controllers are not in the screen field, so they are destroyed here rather than in
        // tearDown.
        notice.destroy();
        health.destroy();
    }

    @Test
    public void anInvalidIdNumberIsRefusedAndTheAccountStaysUnverified() throws Exception {
        logInUnverified("13900000072");
        int before = verifyRequests();
        Answer answer = new Answer();
        // Not letters and digits: the validator refuses it before any request.
        LoginActivity page = verify(answer, "11010119900307001-");
        // A fixed wait can only show that no request went out within 300 ms.
        Thread.sleep(300);
        assertEquals(before, verifyRequests());

        // Well formed but with a wrong check digit: the server refuses it.
        ((EditText) page.findViewById(R.id.et_real_id)).setText("110101199003070012");
        page.findViewById(R.id.btn_verify).performClick();
        // The request count going up and the button becoming enabled again together show that the
        // server's refusal has been handled.
        assertTrue(TestSupport.until(() -> verifyRequests() == before + 1 && page.findViewById(R.id.btn_verify).isEnabled()));
        assertNull(answer.success);
        assertFalse(service.isVerify());

        // Closing the page without verifying gives the callback a failure with code -1.
        page.findViewById(R.id.img_close).performClick();
        assertTrue(TestSupport.until(() -> answer.failure != null));
        assertEquals(-1, answer.failure.code);
        assertFalse(service.isVerify());
    }

    @Test
    public void aForbiddenAccountIsLoggedOutWithANotice() throws Exception {
        logInUnverified("13900000073");
        // The service is expected to log the account out and show the notice on the game's window.
        service.notifyAccountForbidden();

        String notice = Host.gameActivity.getString(R.string.gsdk_account_forbidden_notice);
        assertTrue(TestSupport.until(() -> !service.isLogin()));
        assertTrue(TestSupport.until(() -> shows(Host.gameActivity.getWindow().getDecorView(), notice)));
    }

    /**
     * Depth-first search of the view tree for a TextView whose text equals text; the loop's
     * instanceof check makes any view that is neither a TextView nor a ViewGroup return false.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            return text.contentEquals(((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
