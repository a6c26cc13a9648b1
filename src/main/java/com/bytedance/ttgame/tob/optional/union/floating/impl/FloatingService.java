/*
 * Keeps one sphere view on the activity's content layout. showFloatingSphere removes any earlier
 * sphere and drawer before adding a new one, and a tap on the sphere opens or closes the
 * FloatingDrawer. The red-dot flag is stored even when no sphere exists and is applied again when
 * a sphere is shown. The drawer's logout action calls IAccountService.logout and passes only a
 * successful result on to the registered logout callback.
 */
package com.bytedance.ttgame.tob.optional.union.floating.impl;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager;
import com.bytedance.ttgame.tob.optional.union.account.api.IAccountService;
import com.bytedance.ttgame.tob.optional.union.api.account.IAccountCallback;
import com.bytedance.ttgame.tob.optional.union.api.account.ILogoutCallback;
import com.bytedance.ttgame.tob.optional.union.api.account.UserInfoResult;
import com.bytedance.ttgame.tob.optional.union.floating.api.IFloatingService;
import com.bytedance.ttgame.tob.optional.union.floating.impl.drawer.main.FloatingDrawer;

/**
 * The floating sphere over the game's screen, with its red dot (shown in red, plain otherwise).
 * Tapping it opens or closes the drawer; a logout from the drawer logs the account out and then
 * tells the game's logout callback.
 */
public class FloatingService implements IFloatingService {
    private ILogoutCallback logoutCallback;
    private View sphere;
    private FloatingDrawer drawer;
    /**
     * Remembered apart from the view, so a sphere created later starts with the last state.
     */
    private boolean redDot;

    @Override
    public void setLogoutCallback(ILogoutCallback callback) {
        logoutCallback = callback;
    }

    @Override
    public void showFloatingSphere(final Activity activity) {
        hideFloatingSphereImmediately();
        sphere = new View(activity);
        // Converts 48 density-independent pixels to pixels; for example, density 3.0 gives 144 px.
        int size = (int) (48 * activity.getResources().getDisplayMetrics().density);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(sphere,
                new FrameLayout.LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL));
        // The listener captures this activity, so the drawer opens on the same screen as the
        // sphere.
        sphere.setOnClickListener(v -> toggleDrawer(activity));
        refreshRedDot(redDot);
    }

    private void toggleDrawer(final Activity activity) {
        if (drawer != null) {
            closeDrawer();
            return;
        }
        drawer = new FloatingDrawer(activity, v -> logout(activity));
        drawer.show((ViewGroup) activity.findViewById(android.R.id.content));
        // Keeps the sphere above the drawer just added to the same layout, so it can still be
        // tapped to close the drawer.
        sphere.bringToFront();
    }

    private void closeDrawer() {
        if (drawer != null) {
            drawer.dismiss();
        }
        // Cleared even when it was already null, so the next tap always opens a new drawer.
        drawer = null;
    }

    private void logout(Activity activity) {
        IAccountService accountService = (IAccountService) ServiceManager.getService(IAccountService.class);
        // The game callback hears only a successful logout; onFailed does nothing.
        accountService.logout(activity, new IAccountCallback<UserInfoResult>() {
            @Override
            public void onSuccess(UserInfoResult result) {
                // When no callback has been set, a successful logout is reported to no one.
                if (logoutCallback != null) {
                    logoutCallback.onLogout(result);
                }
            }

            @Override
            public void onFailed(UserInfoResult result) {
            }
        });
    }

    @Override
    public void hideFloatingSphereImmediately() {
        closeDrawer();
        // The view is removed only while it is still attached, so repeated calls just clear the
        // field.
        if (sphere != null && sphere.getParent() != null) {
            ((ViewGroup) sphere.getParent()).removeView(sphere);
        }
        sphere = null;
    }

    @Override
    public void refreshRedDot(boolean show) {
        redDot = show;
        if (sphere != null) {
            // The dot shows as the sphere's whole background colour: red when set, dark grey when
            // not.
            sphere.setBackgroundColor(show ? Color.RED : Color.DKGRAY);
        }
    }

    @Override
    public void resetRedDotState() {
        refreshRedDot(false);
    }
}
