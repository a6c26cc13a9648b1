/*
 * Holds the user account data returned by the SDK login reply, which Gson fills by matching each
 * private field to its @SerializedName key, such as "sdk_open_id" or "health_info". The fields
 * cover the open id, access token, creation time, verification flag, channel uid, new-user flags,
 * the nested anti-addiction data, avatar and nickname. Some fields have setters, so callers can
 * change them after parsing. createTime, isNewUser, healthInfo and isPackageNewUser have only
 * getters, so in this class they get their values only from the parsed reply.
 */
package com.bytedance.ttgame.tob.optional.union.account.impl.aggregation;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import jaldalix.optional.union.AntiAddictionResponse;

public class UserSdkData {
    /**
     * Static hook read by PatchProxy.proxy in toString; when it returns a non-null result, that
     * result is used in place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("sdk_open_id")
    private String sdkOpenId;
    @SerializedName("access_token")
    private String accessToken;
    /**
     * Kept as the raw string from the reply, with no parsing into a date.
     */
    @SerializedName("create_time")
    private String createTime;
    @SerializedName("is_verified")
    private boolean isVerified;
    @SerializedName("channel_uid")
    private String channel_uid;
    @SerializedName("is_new_user")
    private boolean isNewUser;
    /**
     * Nested anti-addiction object read from the "health_info" key; Gson leaves it null when the
     * reply has no such key.
     */
    @SerializedName("health_info")
    private AntiAddictionResponse.AntiAddictionData healthInfo;
    @SerializedName("avatar_url")
    private String avatarUrl;
    @SerializedName("nickname")
    private String nickName;
    @SerializedName("is_package_new_user")
    private boolean isPackageNewUser;

    public String getSdkOpenId() {
        return this.sdkOpenId;
    }

    public void setSdkOpenId(String sdkOpenId) {
        this.sdkOpenId = sdkOpenId;
    }

    public String getAccessToken() {
        return this.accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public boolean isVerified() {
        return this.isVerified;
    }

    public void setVerified(boolean isVerified) {
        this.isVerified = isVerified;
    }

    public String getChannel_uid() {
        return this.channel_uid;
    }

    public void setChannel_uid(String channel_uid) {
        this.channel_uid = channel_uid;
    }

    public boolean isNewUser() {
        return this.isNewUser;
    }

    public AntiAddictionResponse.AntiAddictionData getHealthInfo() {
        return healthInfo;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNickName() {
        return nickName;
    }

    public boolean isPackageNewUser() {
        return this.isPackageNewUser;
    }

    @Override
    public String toString() {
        // Unless a patch result comes back, the string is built from sdkOpenId, channel_uid,
        // accessToken, createTime, isVerified, isNewUser and healthInfo; a null healthInfo prints
        // as "null".
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "18f1fe54babf085880704d3be18d3f3c");
        return proxy != null
        ? (String) proxy.result
        : "UserSdkData{"
                + "sdkOpenId='"
                + sdkOpenId
                + '\''
                + ", channel_uid='"
                + channel_uid
                + '\''
                + ", accessToken='"
                + accessToken
                + '\''
                + ", createTime='"
                + createTime
                + '\''
                + ", isVerified="
                + isVerified
                + '\''
                + ", is_new_user="
                + isNewUser
                + '\''
                + ", health_info="
                + healthInfo
                + '\''
                + '}';
    }
}
