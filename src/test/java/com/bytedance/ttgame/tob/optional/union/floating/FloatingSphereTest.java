/*
 * Checks the floating sphere that the union service adds to the game activity's content frame, and
 * the drawer opened by tapping it. The sphere appears only once logged in; openDrawer shows it,
 * taps it and waits for the drawer's tab list. The drawer lists the server's home-page tabs, shows
 * the user name and logs out through the game's logout callback, taking the sphere and drawer away
 * with it.
 */
package com.bytedance.ttgame.tob.optional.union.floating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.ttgame.tob.common.host.Host;
import com.bytedance.ttgame.tob.optional.union.account.impl.login.ui.LoginActivity;
import com.bytedance.ttgame.tob.optional.union.api.account.UserInfoResult;
import com.bytedance.ttgame.tob.optional.union.impl.UnionService;

import jaldalix.optional.union.TestSupport;
import jaldalix.plugin.union.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FloatingSphereTest {
    private StandInServer server;
    private UnionService service;
    private Activity game;
    private ViewGroup content;
    private ActivityController<LoginActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        service = TestSupport.startUnion();
        game = Host.gameActivity;
        // The content frame gets the sphere as its last child, so child counts show whether it was
        // added.
        content = game.findViewById(android.R.id.content);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
    }

    private void logIn(String phone) throws Exception {
        controller = TestSupport.logIn(service, game, server, phone);
        assertTrue(service.isLogin());
    }

    /** Shows the sphere after login and taps it; returns the drawer's tab rows. */
    private ViewGroup openDrawer() throws Exception {
        // Counted before the call so the assert can show that exactly one view was added.
        int before = content.getChildCount();
        service.showFloatingSphere(game);
        assertEquals("the sphere is added to the game's screen", before + 1, content.getChildCount());
        // The sphere is the child just appended; tapping it opens the drawer asynchronously.
        content.getChildAt(content.getChildCount() - 1).performClick();
        assertTrue(TestSupport.until(() -> game.findViewById(R.id.union_drawer_tabs) != null));
        return game.findViewById(R.id.union_drawer_tabs);
    }

    @Test
    public void theSphereShowsOnlyAfterLogin() throws Exception {
        int before = content.getChildCount();
        service.showFloatingSphere(game);
        // Before login the call adds nothing.
        assertEquals(before, content.getChildCount());

        logIn("13812340001");
        openDrawer();
    }

    @Test
    public void theDrawerListsTheHomePageTabsAndTheUsersName() throws Exception {
        server.homeTabs.clear();
        // Replacing the server's tabs makes the drawer list exactly these two, in this order.
        server.homeTabs.addAll(List.of("Gift codes", "Videos"));
        logIn("13812340002");
        ViewGroup tabs = openDrawer();

        assertTrue(TestSupport.until(() -> tabs.getChildCount() == 2));
        assertEquals("Gift codes", ((TextView) tabs.getChildAt(0).findViewById(R.id.union_drawer_tab_title)).getText().toString());
        assertEquals("Videos", ((TextView) tabs.getChildAt(1).findViewById(R.id.union_drawer_tab_title)).getText().toString());
        TextView name = game.findViewById(R.id.union_drawer_user_name);
        // Only the name's prefix is checked, and only after it has loaded.
        assertTrue(TestSupport.until(() -> name.getText().toString().startsWith("user")));
    }

    @Test
    public void aLogoutFromTheDrawerTellsTheGamesLogoutCallback() throws Exception {
        List<UserInfoResult> loggedOut = new ArrayList<>();
        service.setLogoutCallback(loggedOut::add);
        logIn("13812340003");
        // Counted after login but before the sphere, so getting back to this count after logout
        // shows that everything the sphere and drawer added is gone.
        int withoutSphere = content.getChildCount();
        openDrawer();

        game.findViewById(R.id.union_drawer_logout).performClick();
        assertTrue(TestSupport.until(() -> !loggedOut.isEmpty()));
        assertFalse(service.isLogin());
        assertEquals("the sphere and the drawer are gone", withoutSphere, content.getChildCount());
    }
}
