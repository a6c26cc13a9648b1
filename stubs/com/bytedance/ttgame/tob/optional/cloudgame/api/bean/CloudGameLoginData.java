// Stand-in for the cloud-game module's login data: the cloud user.
package com.bytedance.ttgame.tob.optional.cloudgame.api.bean;

public class CloudGameLoginData {
    private final long userId;
    private final String accessToken;

    public CloudGameLoginData(long userId, String accessToken) {
        this.userId = userId;
        this.accessToken = accessToken;
    }

    public int getAgeType() { return 18; }
    public long getUserId() { return userId; }
    public boolean isNewUser() { return false; }
    public String getNickname() { return "cloud_" + userId; }
    public String getAvatarUrl() { return ""; }
    public boolean isVerified() { return true; }
    public boolean isBound() { return true; }
    public long getLoginTime() { return System.currentTimeMillis() / 1000; }
    public String getAccessToken() { return accessToken; }
}
