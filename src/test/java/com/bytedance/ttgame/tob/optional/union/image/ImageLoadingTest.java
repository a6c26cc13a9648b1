/*
 * Checks image loading: the login screen's logo is fetched from the address in the cloud config,
 * and a load that fails falls back to a given drawable. Success is judged by the bitmap's size,
 * which equals the simulated server's image size, and by the request the server recorded.
 */
package com.bytedance.ttgame.tob.optional.union.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.bytedance.ttgame.tob.common.host.Host;
import com.bytedance.ttgame.tob.optional.union.account.impl.login.ui.LoginActivity;
import com.bytedance.ttgame.tob.optional.union.api.account.IAccountCallback;
import com.bytedance.ttgame.tob.optional.union.api.account.UserInfoResult;
import com.bytedance.ttgame.tob.optional.union.impl.UnionService;

import jaldalix.optional.union.ImageLoader;
import jaldalix.optional.union.TestSupport;
import jaldalix.plugin.union.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ImageLoadingTest {
    private StandInServer server;
    private UnionService service;
    private Activity game;
    private ActivityController<LoginActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        service = TestSupport.startUnion();
        game = Host.gameActivity;
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
    }

    private static Bitmap shownBitmap(ImageView view) {
        // Gives null for any drawable that is not a bitmap, including none at all, so it can be
        // polled until the image arrives.
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
    }

    /** The login screen's logo shows the image that the cloud config's logo_url serves. */
    @Test
    public void loginScreenShowsTheConfiguredLogo() throws Exception {
        // The login screen is opened only once the cloud config holds logo_url, so the logo check
        // does not race the config fetch.
        assertTrue(TestSupport.until(() -> service.getCloudValueByName("logo_url", String.class) != null));
        // The callbacks do nothing: this test looks only at the screen.
        service.login(game, new IAccountCallback<UserInfoResult>() {
            @Override
            public void onSuccess(UserInfoResult result) {
            }

            @Override
            public void onFailed(UserInfoResult result) {
            }
        });
        controller = TestSupport.nextLoginScreen();
        LoginActivity screen = controller.get();
        assertTrue(TestSupport.until(() -> screen.findViewById(R.id.img_logo) != null));
        ImageView logo = screen.findViewById(R.id.img_logo);
        assertTrue(TestSupport.until(() -> shownBitmap(logo) != null));
        // Matching the server image's width and height shows that the downloaded image is shown,
        // not the fallback.
        assertEquals(StandInServer.IMAGE_WIDTH, shownBitmap(logo).getWidth());
        assertEquals(StandInServer.IMAGE_HEIGHT, shownBitmap(logo).getHeight());
        assertTrue(server.received.stream().anyMatch(r -> r.path.equals("/static/logo.png")));
    }

    /** An address that serves no image leaves the view on the fallback drawable. */
    @Test
    public void failedLoadShowsTheFallback() throws Exception {
        ImageView view = new ImageView(game);
        // baseUrl ends in '/', so the server records the path as /static/missing.
        ImageLoader.load(game, view, server.baseUrl + "static/missing", R.drawable.logo);
        // Any drawable ends the wait; the last assert then checks that it came from the fallback
        // resource.
        assertTrue(TestSupport.until(() -> view.getDrawable() != null));
        assertTrue(server.received.stream().anyMatch(r -> r.path.equals("/static/missing")));
        assertEquals(R.drawable.logo, shadowOf(view.getDrawable()).getCreatedFromResId());
    }
}
