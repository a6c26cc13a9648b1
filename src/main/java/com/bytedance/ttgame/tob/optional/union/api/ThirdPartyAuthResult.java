/*
 * An immutable authorisation result whose code, message and data are fixed by the constructor.
 * Nothing is checked, so data can be null.
 */
package com.bytedance.ttgame.tob.optional.union.api;

public class ThirdPartyAuthResult {
    public final int code;
    public final String message;
    public final ThirdPartyAuthData data;

    public ThirdPartyAuthResult(int code, String message, ThirdPartyAuthData data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }
}
