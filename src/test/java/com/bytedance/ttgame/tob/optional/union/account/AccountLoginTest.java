package com.bytedance.ttgame.tob.optional.union.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.bytedance.ttgame.tob.common.host.Host;
import com.bytedance.ttgame.tob.common.host.framework.network.Resource;
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager;
import com.bytedance.ttgame.tob.optional.union.account.api.IAccountService;
import com.bytedance.ttgame.tob.optional.union.account.impl.login.ui.LoginActivity;
import com.bytedance.ttgame.tob.optional.union.account.impl.login.viewmodel.LoginViewModel;
import com.bytedance.ttgame.tob.optional.union.api.account.ISwitchCallback;
import com.bytedance.ttgame.tob.optional.union.api.account.UserInfoResult;
import com.bytedance.ttgame.tob.optional.union.base.db.entity.UserInfoData;
import com.bytedance.ttgame.tob.optional.union.impl.UnionService;

import jaldalix.android.arch.lifecycle.ViewModelProviders;
import jaldalix.android.support.v7.widget.RecyclerView;
import jaldalix.optional.union.LoginResponse;
import jaldalix.optional.union.SdkDatabaseManager;
import jaldalix.optional.union.TestSupport;
import jaldalix.plugin.union.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {
    /**
     * The shared login number. The bind-device tests use their own numbers because
     * bindDeviceDialog adds them to server.rebindPhones, and the switch test needs a second,
     * different account.
     */
    private static final String PHONE = "13812345678";
    private StandInServer server;
    private UnionService service;
    private Activity game;
    private ActivityController<LoginActivity> controller;
    /**
     * Receives the answers to logins started by openLoginScreen. JUnit builds a new test instance
     * for each test, so every test starts with empty lists.
     */
    private final Answers callback = new Answers();

    /** What the game's callback was told, and in which order. */
    private static class Answers implements ISwitchCallback<UserInfoResult> {
        /**
         * Results are kept in arrival order, so index 0 is the first login's answer and index 1
         * the second's.
         */
        final List<UserInfoResult> successes = new ArrayList<>();
        final List<UserInfoResult> failures = new ArrayList<>();
        /**
         * Records every callback, including logout, which has no result list of its own. The
         * switch tests wait on this list and compare it with List.of("logout", "success") or
         * List.of("logout", "failed").
         */
        final List<String> events = new ArrayList<>();

        @Override
        public void onSuccess(UserInfoResult result) {
            successes.add(result);
            events.add("success");
        }

        @Override
        public void onFailed(UserInfoResult result) {
            failures.add(result);
            events.add("failed");
        }

        @Override
        public void onLogout(UserInfoResult result) {
            events.add("logout");
        }
    }

    @Before
    public void setUp() throws Exception {
        // The game activity passed to the service calls is read from Host after the service has
        // been started.
        server = TestSupport.server();
        service = TestSupport.startUnion();
        game = Host.gameActivity;
    }

    /** The screen goes away, so that the next login opens a new one. */
    @After
    public void tearDown() {
        // controller stays null in tests that never open a login screen, such as the stand-alone
        // guest test, so destroy is skipped there.
        if (controller != null) {
            controller.destroy();
        }
    }

    /** Login opens the login screen; returns it showing the phone page. */
    private LoginActivity openLoginScreen() throws Exception {
        // Login is requested first. The screen is then taken from the next started activity and
        // kept in controller for tearDown.
        service.login(game, callback);
        controller = TestSupport.nextLoginScreen();
        return controller.get();
    }

    /** The rows of the saved-accounts list on the screen: the accounts, then "another account". */
    private static ViewGroup accountRows(View view) {
        // A depth-first search that returns the first RecyclerView in the tree. It returns null
        // while none is attached, which openSwitchScreen's wait treats as not ready yet.
        if (view instanceof RecyclerView) {
            return (ViewGroup) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewGroup rows = accountRows(((ViewGroup) view).getChildAt(i));
                if (rows != null) {
                    return rows;
                }
            }
        }
        return null;
    }

    /** Switches as the game does; returns the switch screen once it lists the saved accounts. */
    private LoginActivity openSwitchScreen(Answers switched, int rows) throws Exception {
        // switchLogin first logs the current account out, which the callback hears as logout, so
        // the new screen is looked up only after that event.
        service.switchLogin(game, switched);
        assertTrue(TestSupport.until(() -> switched.events.contains("logout")));
        controller = TestSupport.nextLoginScreen();
        LoginActivity screen = controller.get();
        // rows counts the saved accounts plus the "another account" row: 2 after one login, 3
        // after two. Waiting for that count ensures the list is filled before a row is clicked.
        assertTrue(TestSupport.until(() -> accountRows(screen.getWindow().getDecorView()) != null
                && accountRows(screen.getWindow().getDecorView()).getChildCount() == rows));
        return screen;
    }

    /** Types the phone number, agrees and taps next where the screen lets the user. */
    private void enterPhone(LoginActivity screen, String phone) throws Exception {
        // Fills only the phone page and leaves the SMS code to the test, so a wrong code or an
        // empty number can be tried. This wait is not asserted.
        TestSupport.until(() -> screen.findViewById(R.id.et_phone_number) != null);
        ((EditText) screen.findViewById(R.id.et_phone_number)).setText(phone);
        ((CheckBox) screen.findViewById(R.id.cb_agree_protocol)).setChecked(true);
        View next = screen.findViewById(R.id.btn_next_step);
        // The button stays disabled for an empty number. Clicking only when it is enabled lets
        // anEmptyPhoneNumberIsRefused go on and assert the disabled state.
        if (next.isEnabled()) {
            next.performClick();
        }
    }

    private void typeCode(LoginActivity screen, String code) {
        // The whole code is set into every EditText found under the code view, not one digit per
        // box.
        ViewGroup input = screen.findViewById(R.id.msg_code_view);
        for (int i = 0; i < input.getChildCount(); i++) {
            View child = input.getChildAt(i);
            if (child instanceof EditText) {
                ((EditText) child).setText(code);
            }
        }
    }

    /** Lets the screens and the stand-in server answer for a second. */
    private static void settle() throws Exception {
        // Twenty rounds of 50 ms sleep, about a second in all, each round also passing through
        // TestSupport.until with a condition that already holds. It is used where a test checks
        // that something did not happen, which no condition can wait for.
        for (int i = 0; i < 20; i++) {
            TestSupport.until(() -> true);
            Thread.sleep(50);
        }
    }

    /** Logs in a phone whose account is bound to another device; returns the dialog that asks to bind this one. */
    private AlertDialog bindDeviceDialog(String phone) throws Exception {
        // Listing the phone in rebindPhones makes the server answer its login as bound to another
        // device. The dialog must then show the device-not-match message before any success or
        // login.
        server.rebindPhones.add(phone);
        TestSupport.enterPhone(openLoginScreen(), server, phone);
        assertTrue(TestSupport.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(controller.get().getString(R.string.gsdk_account_device_not_match),
                shadowOf(dialog).getMessage().toString());
        assertTrue(callback.successes.isEmpty());
        assertFalse(service.isLogin());
        return dialog;
    }

    /** A login answered -1011: confirm binds this device to the account and logs it in. */
    @Test
    public void confirmingTheBindDeviceDialogBindsThisDeviceAndLogsIn() throws Exception {
        String phone = "13900002222";
        // Confirming must call /sdk/bind/visitor_bind, and the phone must leave
        // server.rebindPhones. Cancel, in the next test, leaves the phone in place.
        bindDeviceDialog(phone).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertTrue(callback.failures.toString(), TestSupport.until(() -> !callback.successes.isEmpty()));
        assertEquals(0, callback.successes.get(0).code);
        assertTrue(service.isLogin());
        assertTrue(server.received.stream().anyMatch(r -> r.path.equals("/sdk/bind/visitor_bind")));
        assertFalse(server.rebindPhones.contains(phone));
    }

    /** Cancel logs the account in without the device check (is_check_bind=0): this device stays unbound. */
    @Test
    public void cancellingTheBindDeviceDialogLogsInWithoutBinding() throws Exception {
        String phone = "13900003333";
        bindDeviceDialog(phone).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        assertTrue(callback.failures.toString(), TestSupport.until(() -> !callback.successes.isEmpty()));
        assertTrue(service.isLogin());
        // The cancelled login is recognised among the recorded requests by is_check_bind "0"
        // together with user_type "2".
        assertTrue(server.received.stream().anyMatch(r -> r.path.equals("/sdk/usdk/account/login")
                && "0".equals(r.param("is_check_bind")) && "2".equals(r.param("user_type"))));
        assertTrue(server.rebindPhones.contains(phone));
    }

    @Test
    public void phoneAndSmsCodeLogInAndLogoutLogsOut() throws Exception {
        LoginActivity screen = openLoginScreen();
        TestSupport.enterPhone(screen, server, PHONE);

        assertTrue(callback.failures.toString(), TestSupport.until(() -> !callback.successes.isEmpty()));
        assertEquals(0, callback.successes.get(0).code);
        assertNotNull(callback.successes.get(0).data);
        assertTrue(service.isLogin());
        List<Resource<LoginResponse>> lastLogin = new ArrayList<>();
        // The view model is fetched from the screen after login. observeForever hands over the
        // current value at once, so lastLogin.get(0) is the last login result.
        ViewModelProviders.of(screen).get(LoginViewModel.class).getLoginResult().observeForever(lastLogin::add);
        assertEquals(Resource.Status.SUCCESS, lastLogin.get(0).status);

        Answers loggedOut = new Answers();
        // A separate Answers keeps logout's success apart from the login's.
        service.logout(game, loggedOut);
        assertTrue(TestSupport.until(() -> !loggedOut.successes.isEmpty()));
        assertFalse(service.isLogin());
    }

    @Test
    public void theNextLoginSignsTheLastAccountInAgain() throws Exception {
        LoginActivity screen = openLoginScreen();
        TestSupport.enterPhone(screen, server, PHONE);
        assertTrue(TestSupport.until(() -> !callback.successes.isEmpty()));
        // Destroying the first screen makes the second login open a new one, which shows welcome
        // back for the saved account.
        controller.destroy();

        openLoginScreen();
        // "Welcome back" stays up for its minimum time before the result goes on.
        for (int i = 0; i < 100 && callback.successes.size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertEquals(callback.failures.toString(), 2, callback.successes.size());
        assertEquals(callback.successes.get(0).data.getExtraData().getUserId(),
                callback.successes.get(1).data.getExtraData().getUserId());
        assertTrue(service.isLogin());
    }

    @Test
    public void switchLoginSignsTheOtherSavedAccountIn() throws Exception {
        TestSupport.enterPhone(openLoginScreen(), server, PHONE);
        assertTrue(TestSupport.until(() -> !callback.successes.isEmpty()));
        long first = callback.successes.get(0).data.getExtraData().getUserId();
        controller.destroy();

        // The list holds the first account and "another account", which logs a second one in.
        Answers toSecond = new Answers();
        LoginActivity screen = openSwitchScreen(toSecond, 2);
        // With 2 rows the list is the first account, then "another account". Child 1 therefore
        // leads to the phone page for a second number.
        accountRows(screen.getWindow().getDecorView()).getChildAt(1).performClick();
        TestSupport.enterPhone(screen, server, "13900001111");
        assertTrue(toSecond.events.toString(), TestSupport.until(() -> toSecond.events.contains("success")));
        controller.destroy();

        Answers toFirst = new Answers();
        screen = openSwitchScreen(toFirst, 3);
        // With 3 rows, child 1 is the first account, as the user-id assertion checks. It signs in
        // again with no code, giving exactly logout then success.
        accountRows(screen.getWindow().getDecorView()).getChildAt(1).performClick();
        assertTrue(toFirst.events.toString(), TestSupport.until(() -> toFirst.events.size() == 2));
        assertEquals(List.of("logout", "success"), toFirst.events);
        assertEquals(first, toFirst.successes.get(0).data.getExtraData().getUserId());
        assertTrue(service.isLogin());
    }

    @Test
    public void aSwitchTheServerRefusesEndsFailed() throws Exception {
        TestSupport.enterPhone(openLoginScreen(), server, PHONE);
        assertTrue(TestSupport.until(() -> !callback.successes.isEmpty()));
        controller.destroy();
        // A saved account whose token the server does not know. Its loginTime is set a minute past
        // now, and row 0, clicked below, is expected to be refused.
        UserInfoData expired = new UserInfoData();
        expired.userId = 99;
        expired.token = "expired";
        expired.userType = 2;
        expired.loginWay = 2;
        expired.loginTime = System.currentTimeMillis() + 60000;
        // The insert runs on its own thread and is joined, so the row is stored before the switch
        // screen loads the list.
        Thread save = new Thread(() -> SdkDatabaseManager.getInstance().getDatabase().loadUserInfoDao().insert(expired));
        save.start();
        save.join();

        Answers switched = new Answers();
        LoginActivity screen = openSwitchScreen(switched, 3);
        accountRows(screen.getWindow().getDecorView()).getChildAt(0).performClick();
        // Refused, the login page opens; the user goes back to the list (the system's back pops
        // the page) and backs out of the list.
        assertTrue(TestSupport.until(() -> screen.findViewById(R.id.et_phone_number) != null));
        screen.getFragmentManager().popBackStackImmediate();
        screen.onBackPressed();
        assertTrue(TestSupport.until(() -> !switched.failures.isEmpty()));
        // Exactly logout then failed must be heard, with no success in between.
        assertEquals(List.of("logout", "failed"), switched.events);
        assertFalse(service.isLogin());
    }

    @Test
    public void onWelcomeBackAnotherAccountLogsInWithAweme() throws Exception {
        TestSupport.enterPhone(openLoginScreen(), server, PHONE);
        assertTrue(TestSupport.until(() -> !callback.successes.isEmpty()));
        controller.destroy();

        LoginActivity screen = openLoginScreen();
        assertTrue(TestSupport.until(() -> screen.findViewById(R.id.bt_change_account) != null));
        screen.findViewById(R.id.bt_change_account).performClick();
        assertTrue(TestSupport.until(() -> screen.findViewById(R.id.ll_login) != null));
        ((CheckBox) screen.findViewById(R.id.cb_agree_protocol)).setChecked(true);
        // The login button takes a tap that comes a second after the last one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.findViewById(R.id.ll_login).performClick();

        assertTrue(callback.failures.toString(), TestSupport.until(() -> callback.successes.size() == 2));
        assertEquals(4, callback.successes.get(1).data.getExtraData().getUserType());
        assertTrue(service.isLogin());
    }

    @Test
    public void aStandAloneGameLogsAGuestIn() throws Exception {
        // The settings are changed only around startUnion and are reset in finally. Later tests
        // therefore start from "{}" even if startUnion throws.
        Host.settingsJson = "{\"login_config\": {\"login_mode\": 1}}";
        try {
            service = TestSupport.startUnion();
        } finally {
            Host.settingsJson = "{}";
        }
        Answers guest = new Answers();
        // The guest login is started on the account service directly, not through a login screen.
        ServiceManager.getService(IAccountService.class).startStandAloneDeviceLogin(guest);

        assertTrue(guest.failures.toString(), TestSupport.until(() -> !guest.successes.isEmpty()));
        assertEquals(1, ServiceManager.getService(IAccountService.class).getUserInfo().getUserType());
    }

    @Test
    public void aWrongCodeIsRefused() throws Exception {
        LoginActivity screen = openLoginScreen();
        enterPhone(screen, PHONE);
        assertTrue(TestSupport.until(() -> server.smsCodes.containsKey(PHONE)));
        // Picks a code that differs from the one the server sent: "0000", or "1111" when the real
        // code is "0000".
        String wrong = server.smsCodes.get(PHONE).equals("0000") ? "1111" : "0000";
        typeCode(screen, wrong);

        // The code page must still be shown after the server has received /passport/sms/verify.
        // settle then gives a late success time to appear before the assertions.
        assertTrue(TestSupport.until(() -> screen.findViewById(R.id.msg_code_view) != null
                && server.received.stream().anyMatch(r -> r.path.equals("/passport/sms/verify"))));
        settle();
        assertTrue(callback.successes.isEmpty());
        assertFalse(service.isLogin());
    }

    @Test
    public void anEmptyPhoneNumberIsRefused() throws Exception {
        LoginActivity screen = openLoginScreen();
        enterPhone(screen, "");
        // With the button disabled no code is requested. After settling the phone page is still
        // there, and smsCodes has no entry for the empty number.
        assertFalse(screen.findViewById(R.id.btn_next_step).isEnabled());
        settle();
        assertNotNull(screen.findViewById(R.id.et_phone_number));
        assertFalse(server.smsCodes.containsKey(""));
    }
}
