package com.bytedance.ttgame.tob.optional.union.api.account;

/**
 * Told when the user logs out from the plug-in's own screens.
 */
public interface ILogoutCallback {
    void onLogout(UserInfoResult result);
}
