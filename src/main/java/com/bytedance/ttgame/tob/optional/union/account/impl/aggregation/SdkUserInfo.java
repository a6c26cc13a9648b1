package com.bytedance.ttgame.tob.optional.union.account.impl.aggregation;

import com.google.gson.annotations.SerializedName;

/**
 * The SDK server's answer to a login: a code, a message and the logged-in user.
 */
public class SdkUserInfo {
    @SerializedName("code")
    private int code;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private UserSdkData data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public UserSdkData getData() {
        return data;
    }
}
