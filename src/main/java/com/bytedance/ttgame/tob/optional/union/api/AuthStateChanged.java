/*
 * The seven account outcomes passed to IAwemeAuthCallback.onAuthChangeCall.
 */
package com.bytedance.ttgame.tob.optional.union.api;

public enum AuthStateChanged {
    LOGIN_SUCCESS, LOGIN_FAILED, LOGOUT_SUCCESS, LOGOUT_FAILED, SWITCH_LOGOUT, SWITCH_LOGIN_SUCCESS,
    SWITCH_LOGIN_FAILED
}
