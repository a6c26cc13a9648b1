package com.bytedance.ttgame.tob.optional.union.base.db.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One saved account of the table user_info.
 */
public class UserInfoData implements Serializable {
    @SerializedName("user_id")
    public long userId;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("avatar_url")
    public String avatarUrl;
    @SerializedName("token")
    public String token;
    @SerializedName("is_verified")
    public boolean isVerified;
    @SerializedName("user_type")
    public int userType;
    @SerializedName("is_pay")
    public boolean isPay;
    @SerializedName("is_bound")
    public boolean isBound;
    @SerializedName("login_time")
    public long loginTime;
    @SerializedName("has_pwd")
    public boolean hasPwd;
    @SerializedName("mobile")
    public String mobile;
    @SerializedName("sdk_open_id")
    public String sdkOpenId;
    @SerializedName("tt_user_id")
    public long ttUserId;
    @SerializedName("email")
    public String email;
    @SerializedName("aweme_name")
    public String awemeName;
    @SerializedName("aweme_is_new")
    public boolean isAwemeNew;
    @SerializedName("toutiao_name")
    public String toutiaoName;
    @SerializedName("toutiao_is_new")
    public boolean isToutiaoNew;
    @SerializedName("can_bind_visitor")
    public boolean canBindVisitor;
    @SerializedName("login_way")
    public int loginWay;
    @SerializedName("age_type")
    public int ageType;
    @SerializedName("login_type")
    public int loginType;
    @SerializedName("create_time")
    public String createTime;
    @SerializedName("is_new_user")
    public boolean isNewUser;
    @SerializedName("is_package_new_user")
    public boolean isPackageNewUser;
    @SerializedName("open_auth_info")
    public String openAuthInfo;

    /** The session token that the server sends with a login; not stored. */
    @SerializedName("access_token")
    public String accessToken;

    /** The aweme identity state that the server sends with a login; not stored. */
    @SerializedName("is_aweme_identity_verified")
    public boolean isAwemeIdentityVerified;
    @SerializedName("identity_verified_aid")
    public String identityVerifiedAid;

    /** The anti-addiction state that the server sends with a login; not stored. */
    @SerializedName("health_info")
    public AntiAddictionInfo healthInfo;

    /** Whether this is the account logged in now, and the game it last played; not stored. */
    public transient boolean isCurrentLogin;
    public transient String lastLoginGameName;

    /** The third-party authorisation that the server hands out for an account. */
    public static class OpenAuthInfo implements Serializable {
    }

    public static class AntiAddictionInfo implements Serializable {
        @SerializedName("health_operation")
        public long healthOperation;
        @SerializedName("health_accumu_time")
        public long healthAccumuTime;
        @SerializedName("health_max_time")
        public long healthMaxTime;
        @SerializedName("health_try_time")
        public long healthTryTime;
    }
}
