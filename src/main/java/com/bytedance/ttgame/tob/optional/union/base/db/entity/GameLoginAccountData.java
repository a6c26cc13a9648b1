package com.bytedance.ttgame.tob.optional.union.base.db.entity;

import java.io.Serializable;

/**
 * One saved game account of a game-account login (table custom_game_login_account_info).
 */
public class GameLoginAccountData implements Serializable {
    public String gameUserId = "";
    public boolean isVerified;
    public String nickname;
    public String avatarUrl;
    public long loginTime;
    public int userType;
    public int ageType;
    public String sdkOpenId;
    public String accessToken;
    public String createTime;
    public boolean isNewUser;
    public boolean isPackageNewUser;
    /** Sent by the server with the account, not stored in the table. */
    public boolean needAntiAddiction;
    public UserInfoData.AntiAddictionInfo healthInfo;
}
