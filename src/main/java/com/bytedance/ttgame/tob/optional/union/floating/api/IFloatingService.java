package com.bytedance.ttgame.tob.optional.union.floating.api;

import android.app.Activity;

import com.bytedance.ttgame.tob.framework.service.annotation.IService;
import com.bytedance.ttgame.tob.optional.union.api.account.ILogoutCallback;

/**
 * The plug-in's floating sphere over the game.
 */
public interface IFloatingService extends IService {
    void setLogoutCallback(ILogoutCallback callback);

    void showFloatingSphere(Activity activity);

    /** Shows or clears the sphere's red dot (true after a real-name verification succeeds). */
    void refreshRedDot(boolean show);

    void hideFloatingSphereImmediately();

    void resetRedDotState();
}
