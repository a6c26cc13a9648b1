package com.bytedance.ttgame.tob.optional.union.api;

/**
 * Told each time a login, logout or account switch ends, with the third-party authorisation.
 */
public interface IAwemeAuthCallback extends IThirdPartyAuthCallback {
    void onAuthChangeCall(AuthStateChanged state, ThirdPartyAuthResult result);
}
