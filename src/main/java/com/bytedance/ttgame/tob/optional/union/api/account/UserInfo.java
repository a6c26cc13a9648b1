/*
 * Mutable bean pairing an account token with its ExtraData; both stay null until their setters are
 * called.
 */
package com.bytedance.ttgame.tob.optional.union.api.account;

public class UserInfo {
    private String token;
    private ExtraData extraData;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public ExtraData getExtraData() {
        return extraData;
    }

    public void setExtraData(ExtraData extraData) {
        this.extraData = extraData;
    }

    @Override
    public String toString() {
        // The token is left out of the string, so printing or logging this object does not show
        // it.
        return "UserInfo{extraData=" + extraData + "}";
    }
}
