package com.bytedance.ttgame.tob.optional.union.floating.impl;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.bytedance.ttgame.tob.optional.union.api.account.ILogoutCallback;
import com.bytedance.ttgame.tob.optional.union.floating.api.IFloatingService;

/**
 * The floating sphere over the game's screen, with its red dot (shown in red, plain otherwise).
 */
public class FloatingService implements IFloatingService {
    private ILogoutCallback logoutCallback;
    private View sphere;
    private boolean redDot;

    @Override
    public void setLogoutCallback(ILogoutCallback callback) {
        logoutCallback = callback;
    }

    @Override
    public void showFloatingSphere(Activity activity) {
        hideFloatingSphereImmediately();
        sphere = new View(activity);
        int size = (int) (48 * activity.getResources().getDisplayMetrics().density);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(sphere,
                new FrameLayout.LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL));
        refreshRedDot(redDot);
    }

    @Override
    public void hideFloatingSphereImmediately() {
        if (sphere != null && sphere.getParent() != null) {
            ((ViewGroup) sphere.getParent()).removeView(sphere);
        }
        sphere = null;
    }

    @Override
    public void refreshRedDot(boolean show) {
        redDot = show;
        if (sphere != null) {
            sphere.setBackgroundColor(show ? Color.RED : Color.DKGRAY);
        }
    }

    @Override
    public void resetRedDotState() {
        refreshRedDot(false);
    }
}
