/*
 * Holds the four aweme authorisation values as a plain bean with one getter and one setter each.
 * Nothing is checked on set, so unset strings read null and the expire time reads 0.
 */
package com.bytedance.ttgame.tob.optional.union.api;

/**
 * The third-party (aweme) authorisation of the logged-in user.
 */
public class ThirdPartyAuthData {
    private String awemeClientKey;
    private String awemeOpenId;
    private String awemeAccessToken;
    private long awemeExpireTime;

    public String getAwemeClientKey() { return awemeClientKey; }
    public void setAwemeClientKey(String awemeClientKey) { this.awemeClientKey = awemeClientKey; }
    public String getAwemeOpenId() { return awemeOpenId; }
    public void setAwemeOpenId(String awemeOpenId) { this.awemeOpenId = awemeOpenId; }
    public String getAwemeAccessToken() { return awemeAccessToken; }
    public void setAwemeAccessToken(String awemeAccessToken) { this.awemeAccessToken = awemeAccessToken; }
    public long getAwemeExpireTime() { return awemeExpireTime; }
    public void setAwemeExpireTime(long awemeExpireTime) { this.awemeExpireTime = awemeExpireTime; }
}
