package com.bytedance.ttgame.tob.optional.union.account.impl.login.viewmodel;

import jaldalix.android.arch.lifecycle.ViewModel;

/**
 * Keeps, for the login activity, which page started a login through the Douyin app (the open SDK
 * authorisation). That login leaves the activity for the other app, and the activity can be
 * created again meanwhile (for example after a rotation); the ViewModel outlives that, so the new
 * activity can show the page that started the login again instead of its usual first page.
 * <p>
 * The login page marks the start with setOpenSDKLogin(true) and setSourceFragment(its class);
 * LoginActivity asks isCompatible() and getFragmentClass() in onCreate.
 */
public class DouyinCompatibilityViewModel extends ViewModel {

    private boolean openSDKLogin;
    private Class<?> sourceFragment;

    public DouyinCompatibilityViewModel() {
    }

    /** True while a login through the Douyin app is under way for this activity. */
    public boolean isCompatible() {
        return openSDKLogin;
    }

    /** The page that started that login, or null when none was recorded. */
    public Class<?> getFragmentClass() {
        return sourceFragment;
    }

    public void setOpenSDKLogin(boolean openSDKLogin) {
        this.openSDKLogin = openSDKLogin;
    }

    public void setSourceFragment(Class<?> sourceFragment) {
        this.sourceFragment = sourceFragment;
    }
}
