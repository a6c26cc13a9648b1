package com.bytedance.ttgame.tob.optional.union.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.bytedance.ttgame.tob.common.host.Host;
import com.bytedance.ttgame.tob.optional.union.account.impl.login.ui.CustomGameLoginProgressActivity;
import com.bytedance.ttgame.tob.optional.union.api.account.GameLoginInfo;
import com.bytedance.ttgame.tob.optional.union.api.account.IAccountCallback;
import com.bytedance.ttgame.tob.optional.union.api.account.IGameLoginCodeGenDelegate;
import com.bytedance.ttgame.tob.optional.union.api.account.UserInfoResult;
import com.bytedance.ttgame.tob.optional.union.base.db.entity.GameLoginAccountData;
import com.bytedance.ttgame.tob.optional.union.impl.UnionService;

import jaldalix.android.arch.lifecycle.LiveData;
import jaldalix.android.arch.lifecycle.Observer;
import jaldalix.optional.union.SdkDatabaseManager;
import jaldalix.optional.union.SessionLoginManager;
import jaldalix.optional.union.TestSupport;
import jaldalix.plugin.union.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class GameAccountLoginTest {
    private StandInServer server;
    private UnionService service;
    private Activity game;
    /**
     * A new instance for each test, so its lists start empty.
     */
    private final Answers callback = new Answers();

    /** What the game's callback was told. */
    private static class Answers implements IAccountCallback<UserInfoResult> {
        final List<UserInfoResult> successes = new ArrayList<>();
        final List<UserInfoResult> failures = new ArrayList<>();

        @Override
        public void onSuccess(UserInfoResult result) {
            successes.add(result);
        }

        @Override
        public void onFailed(UserInfoResult result) {
            failures.add(result);
        }
    }

    /** The game's code generator: its server gives out a code for the game user (known = the server learns of it). */
    private IGameLoginCodeGenDelegate codes(String gameUserId, boolean known) {
        // Each call makes a distinct code from the user id and System.nanoTime, such as
        // "code-player-1-" followed by the nano time. With known set, the code is mapped to the
        // user id in server.gameLoginCodes before it is returned.
        return (type, riskControlInfo) -> {
            String code = "code-" + gameUserId + "-" + System.nanoTime();
            if (known) {
                server.gameLoginCodes.put(code, gameUserId);
            }
            return code;
        };
    }

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        service = TestSupport.startUnion();
        game = Host.gameActivity;
    }

    @Test
    public void aGameAccountLogsInAndOut() throws Exception {
        service.loginByGameAccount(game, new GameLoginInfo("player-1"), codes("player-1", true), callback);

        assertTrue(callback.failures.toString(), TestSupport.until(() -> !callback.successes.isEmpty()));
        assertEquals(0, callback.successes.get(0).code);
        String token = callback.successes.get(0).data.getToken();
        assertTrue(token.startsWith("game-token-"));
        assertTrue(service.isLogin());
        // The account is kept with its access token, for the next login.
        assertTrue(TestSupport.until(() -> savedToken("player-1").equals(token)));

        Answers loggedOut = new Answers();
        // A separate Answers keeps logout's success apart from the login's.
        service.logoutByGameAccount(game, loggedOut);
        assertTrue(TestSupport.until(() -> !loggedOut.successes.isEmpty()));
        assertNull(SessionLoginManager.getInstance().getCurrentAccount());
        assertFalse(service.isLogin());
        // After logout the age type reads -1.
        assertEquals(-1, service.getAgeType());
        // The game user's saved account is forgotten.
        assertTrue(TestSupport.until(() -> savedAccounts("player-1").isEmpty()));
    }

    /** A saved token that the server calls invalid (-1004) is forgotten; the code login that follows saves its own. */
    @Test
    public void aSavedTokenTheServerCallsInvalidIsForgotten() throws Exception {
        // First round: a stale token and a code the server does not know, so the login fails and
        // only the deletion of the stale row is checked.
        saveStaleToken("player-5");
        service.loginByGameAccount(game, new GameLoginInfo("player-5"), codes("player-5", false), callback);
        assertTrue(TestSupport.until(() -> !callback.failures.isEmpty()));
        assertTrue(TestSupport.until(() -> savedAccounts("player-5").isEmpty()));

        // Second round: the stale row is saved again, but the code is known. The login succeeds,
        // and exactly one row remains, holding the new token.
        saveStaleToken("player-5");
        Answers again = new Answers();
        service.loginByGameAccount(game, new GameLoginInfo("player-5"), codes("player-5", true), again);
        assertTrue(again.failures.toString(), TestSupport.until(() -> !again.successes.isEmpty()));
        String token = again.successes.get(0).data.getToken();
        assertTrue(TestSupport.until(() -> savedToken("player-5").equals(token)));
        assertEquals(1, savedAccounts("player-5").size());
    }

    /**
     * Writes the row straight through the DAO on the calling thread, with only the user id and
     * token set.
     */
    private static void saveStaleToken(String gameUserId) {
        GameLoginAccountData stale = new GameLoginAccountData();
        stale.gameUserId = gameUserId;
        stale.accessToken = "stale-token";
        SdkDatabaseManager.getInstance().getDatabase().loadCustomGameAccountDao().insertAccount(stale);
    }

    @Test
    public void theSavedAccountLogsInAgainWithoutANewCode() throws Exception {
        service.loginByGameAccount(game, new GameLoginInfo("player-4"), codes("player-4", true), callback);
        // The test waits for the saved token as well as the success, so the second login finds the
        // row.
        assertTrue(TestSupport.until(() -> !callback.successes.isEmpty() && !savedToken("player-4").isEmpty()));

        // The game's server gives out no code this time: the saved access token signs the account in.
        Answers again = new Answers();
        service.loginByGameAccount(game, new GameLoginInfo("player-4"), codes("player-4", false), again);
        assertTrue(again.failures.toString(), TestSupport.until(() -> !again.successes.isEmpty()));
        // The same user id shows that the saved token signed in the same account.
        assertEquals(callback.successes.get(0).data.getExtraData().getUserId(),
                again.successes.get(0).data.getExtraData().getUserId());
    }

    @Test
    public void anEmptyGameUserIdIsRefused() throws Exception {
        // Counts the requests made so far. An empty id is refused at once with -110002, so the
        // failure is present without waiting and no request reaches the server.
        int asked = server.received.size();
        service.loginByGameAccount(game, new GameLoginInfo(""), codes("", true), callback);

        assertEquals(1, callback.failures.size());
        assertEquals(-110002, callback.failures.get(0).code);
        assertTrue(callback.successes.isEmpty());
        assertEquals(asked, server.received.size());
    }

    @Test
    public void aCodeTheGameServerDidNotGiveIsRefused() throws Exception {
        // The code is missing from gameLoginCodes, so the server refuses it. The callback gets -1,
        // and no session account is left.
        service.loginByGameAccount(game, new GameLoginInfo("player-2"), codes("player-2", false), callback);

        assertTrue(TestSupport.until(() -> !callback.failures.isEmpty()));
        assertEquals(-1, callback.failures.get(0).code);
        assertTrue(callback.successes.isEmpty());
        assertFalse(service.isLogin());
        assertNull(SessionLoginManager.getInstance().getCurrentAccount());
    }

    @Test
    public void aGameAccountWithoutRealNameIsVerifiedOnTheProgressScreen() throws Exception {
        // Listing the user as unverified makes login start CustomGameLoginProgressActivity with
        // the game user id, instead of answering the callback.
        server.unverifiedGameUsers.add("player-3");
        service.loginByGameAccount(game, new GameLoginInfo("player-3"), codes("player-3", true), callback);

        assertTrue(TestSupport.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CustomGameLoginProgressActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("player-3", intent.getStringExtra("login_intent_game_user_id"));
        // Robolectric records the started intent without launching it, so the screen is built here
        // from that intent.
        ActivityController<CustomGameLoginProgressActivity> screen =
                Robolectric.buildActivity(CustomGameLoginProgressActivity.class, intent).setup();
        assertTrue(TestSupport.until(() -> screen.get().findViewById(R.id.et_real_id) != null));
        // The callback stays silent until verification is done.
        assertTrue(callback.successes.isEmpty() && callback.failures.isEmpty());

        // The user verifies there; the login then finishes with the verified account.
        ((EditText) screen.get().findViewById(R.id.et_real_name)).setText("\u5f20\u4e09");
        ((EditText) screen.get().findViewById(R.id.et_real_id)).setText("110101199003070011");
        ((CheckBox) screen.get().findViewById(R.id.cb_agree_protocol)).setChecked(true);
        screen.get().findViewById(R.id.btn_verify).performClick();
        assertTrue(callback.failures.toString(), TestSupport.until(() -> !callback.successes.isEmpty()));
        assertTrue(callback.successes.get(0).data.getExtraData().isVerified());
        assertEquals(18, callback.successes.get(0).data.getExtraData().getAgeType());
        // This class has no tearDown, so the screen is destroyed here.
        screen.destroy();
    }

    /** The access token saved with a game user's account ("" when none is). */
    private String savedToken(String gameUserId) {
        // Returns the first row's token, or "" when there is no row or the token is null. Callers
        // can then use equals without null checks.
        List<GameLoginAccountData> accounts = savedAccounts(gameUserId);
        return accounts.isEmpty() || accounts.get(0).accessToken == null ? "" : accounts.get(0).accessToken;
    }

    /** The saved accounts of a game user. */
    private List<GameLoginAccountData> savedAccounts(String gameUserId) {
        // The LiveData query is observed until its first list arrives, and then the observer is
        // removed, so repeated polling does not leave observers behind. If no list arrives, an
        // empty list is returned, the same as no saved account.
        List<List<GameLoginAccountData>> rows = new ArrayList<>();
        LiveData<List<GameLoginAccountData>> query =
                SdkDatabaseManager.getInstance().getDatabase().loadCustomGameAccountDao().queryAccounts(gameUserId);
        Observer<List<GameLoginAccountData>> observer = rows::add;
        query.observeForever(observer);
        try {
            TestSupport.until(() -> !rows.isEmpty());
        } catch (InterruptedException e) {
            // Rethrown as unchecked, so savedAccounts and savedToken need no throws clause and can
            // be called inside until conditions.
            throw new RuntimeException(e);
        }
        query.removeObserver(observer);
        return rows.isEmpty() ? List.of() : rows.get(0);
    }
}
