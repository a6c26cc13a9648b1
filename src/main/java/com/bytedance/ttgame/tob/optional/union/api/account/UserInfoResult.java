package com.bytedance.ttgame.tob.optional.union.api.account;

/**
 * Public-field result of an account call: a status code, its message and the UserInfo data, with
 * toString printing all three.
 */
public class UserInfoResult {
    public int code;
    public String message;
    public UserInfo data;

    @Override
    public String toString() {
        return "UserInfoResult{code=" + code + ", message=" + message + ", data=" + data + "}";
    }
}
