package jaldalix.optional.union;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.bytedance.ttgame.tob.optional.union.account.impl.login.ui.LoginActivity;
import com.bytedance.ttgame.tob.optional.union.api.IUnionService;
import com.bytedance.ttgame.tob.optional.union.api.account.IAccountCallback;
import com.bytedance.ttgame.tob.optional.union.api.account.UserInfoResult;

import jaldalix.plugin.union.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.bytedance.ttgame.tob.common.host.Host;
import com.bytedance.ttgame.tob.common.host.framework.cache.CachedDataUtils;
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager;
import com.bytedance.ttgame.tob.optional.union.impl.UnionService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** What the tests share: one stand-in server, and waiting on the main looper. */
public class TestSupport {
    private static StandInServer server;

    public static synchronized StandInServer server() throws IOException {
        if (server == null) {
            server = StandInServer.start();
        }
        System.setProperty("union.server", server.baseUrl);
        return server;
    }

    /**
     * The host's part on a fresh install: its services and a game screen (Host.gameActivity), then
     * UnionService registered, prepared and initialised. No earlier test's account is saved or
     * remembered for a "welcome back".
     */
    public static UnionService startUnion() throws InterruptedException {
        Host.install(RuntimeEnvironment.getApplication());
        Host.gameActivity = Robolectric.buildActivity(Activity.class).setup().get();
        UnionService service = new UnionService();
        ServiceManager.registerService(IUnionService.class, service);
        service.onPrepare(RuntimeEnvironment.getApplication());
        service.onInit(RuntimeEnvironment.getApplication());
        Thread clear = new Thread(() -> SdkDatabaseManager.getInstance().getDatabase().clearAllTables());
        clear.start();
        clear.join();
        CachedDataUtils.putBoolean("is_auto_login", false);
        // A fresh process: no account is logged in.
        UnionCoreData.getInstance().resetUserInfo();
        AccountStateHolder.getInstance().setState(AccountStateHolder.STATE_NONE);
        return service;
    }

    /** Runs the main looper until the condition holds, ten seconds at most. */
    public static boolean until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    /**
     * Logs a phone user in through the login screen, as the user would (the number, the agreement,
     * the SMS code the server sent); returns the screen, for the test to destroy.
     */
    public static ActivityController<LoginActivity> logIn(IUnionService service, Activity game, StandInServer server,
                                                          String phone) throws InterruptedException {
        List<UserInfoResult> loggedIn = new ArrayList<>();
        service.login(game, new IAccountCallback<UserInfoResult>() {
            @Override
            public void onSuccess(UserInfoResult result) {
                loggedIn.add(result);
            }

            @Override
            public void onFailed(UserInfoResult result) {
            }
        });
        ActivityController<LoginActivity> controller = nextLoginScreen();
        enterPhone(controller.get(), server, phone);
        assertTrue(until(() -> !loggedIn.isEmpty()));
        return controller;
    }

    /** The login screen that the last call started. */
    public static ActivityController<LoginActivity> nextLoginScreen() {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the call opens the login screen", started);
        return Robolectric.buildActivity(LoginActivity.class, started).setup();
    }

    /** On the login screen's phone page: the number, the agreement, the SMS code the server sent. */
    public static void enterPhone(LoginActivity screen, StandInServer server, String phone) throws InterruptedException {
        assertTrue(until(() -> screen.findViewById(R.id.et_phone_number) != null));
        ((EditText) screen.findViewById(R.id.et_phone_number)).setText(phone);
        ((CheckBox) screen.findViewById(R.id.cb_agree_protocol)).setChecked(true);
        screen.findViewById(R.id.btn_next_step).performClick();
        assertTrue(until(() -> server.smsCodes.containsKey(phone)));
        ViewGroup input = screen.findViewById(R.id.msg_code_view);
        for (int i = 0; i < input.getChildCount(); i++) {
            if (input.getChildAt(i) instanceof EditText) {
                ((EditText) input.getChildAt(i)).setText(server.smsCodes.get(phone));
            }
        }
    }
}
