package com.bytedance.ttgame.tob.optional.union.base.db.entity;

import java.io.Serializable;

/**
 * One saved account of the table user_info.
 */
public class UserInfoData implements Serializable {
    public long userId;
    public String nickname;
    public String avatarUrl;
    public String token;
    public boolean isVerified;
    public int userType;
    public boolean isPay;
    public boolean isBound;
    public long loginTime;
    public boolean hasPwd;
    public String mobile;
    public String sdkOpenId;
    public long ttUserId;
    public String email;
    public String awemeName;
    public boolean isAwemeNew;
    public String toutiaoName;
    public boolean isToutiaoNew;
    public boolean canBindVisitor;
    public int loginWay;
    public int ageType;
    public int loginType;
    public String createTime;
    public boolean isNewUser;
    public boolean isPackageNewUser;
    public String openAuthInfo;
}
