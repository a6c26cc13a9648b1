/*
 * Carries one signed-in user's profile, login and compliance data as fields with getters and
 * setters. It is Serializable, so a whole instance can be passed or stored at once. passportUid,
 * hasPwd, mobile, awemeName, toutiaoName, isAwemeNew, isToutiaoNew, canBindDevice and loginWay are
 * public and can be written directly, bypassing their setters. getUserTypeName turns the numeric
 * userType into a label. Only getPassportUid and toString defer to PatchProxy first.
 */
package jaldalix.optional.union;

import com.bytedance.ttgame.tob.optional.union.base.db.entity.UserInfoData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class UserInfo2 implements Serializable {

    public static ChangeQuickRedirect patchRedirect;

    /**
     * Also exposed as LoginConstants.UserInfoKeys.USER_INFO_VERSION.
     */
    public final static int DEFAULT_VERSION = 1;

    /**
     * Java serialization writes this field too, so a non-null value must itself be Serializable,
     * or writing throws NotSerializableException.
     */
    private CloudConfig vipInfo;//vip信息

    private String sessionToken;

    /**
     * Separate from hasPwd: isPasswordSet reads this field while hasPassword reads hasPwd, so
     * setting one leaves the other unchanged.
     */
    private boolean passwordSet;
    /**
     * Separate from verified; isRealNameVerified and isVerified read different fields.
     */
    private boolean realNameVerified;
    private String maskedPhone;


    private int authType;
    private boolean needRealName;

    /**
     * Also written by Java serialization, so a non-null value must be Serializable for the whole
     * object to serialize.
     */
    private UserInfoData.AntiAddictionInfo antiAddictionInfo;


    /**
     * Primitive, so it reads 0 until set; it is distinct from passportUid and from the string
     * gameUserId.
     */
    private long userId;
    /**
     * Public and primitive; getPassportUid boxes it into a Long, so an unset value reads as 0L
     * rather than null.
     */
    public long passportUid;
    /**
     * 游戏用户id
     */
    private String gameUserId;
    /**
     * 用户昵称
     */
    private String nickname;
    /**
     * 用户头像地址
     */
    private String avatarUrl;
    /**
     * 用户的token
     */
    private String token;
    /**
     * 用户是否是实名
     */
    private boolean verified;

    private boolean secured;

    /**
     * The numeric code that getUserTypeName turns into a label.
     */
    private int userType;
    private boolean pay;
    private boolean bound;
    private long loginTime;
    private String sdkOpenId;
    /**
     * 是否已有密码
     */
    public boolean hasPwd;

    /**
     * 手机号
     */
    public String mobile;

    /**
     * email
     */
    private String email;
    public String awemeName;
    public String toutiaoName;
    public boolean isAwemeNew;
    public boolean isToutiaoNew;

    /**
     * 是否可以绑定到设备
     */
    public boolean canBindDevice;

    public int loginWay;

    /**
     * 是否开启防沉迷
     */
    private boolean gameAntiAddictionEnabled = false;

    /**
     * 通用年龄
     */
    private int age;

    /**
     * 年龄类型
     */
    private int ageType;


    /**
     * Returns the PatchProxy result when there is one. Otherwise it autoboxes the public
     * passportUid field, so this path never returns null.
     */
    public Long getPassportUid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "d98d2d344158836607e406974bdfe493");
        if (result != null) {
            return (Long) result.result;
        } else {
            return this.passportUid;
        }
    }

    public void setPassportUid(long passportUid) {
        this.passportUid = passportUid;
    }

    public boolean isGameAntiAddictionEnabled() {
        return this.gameAntiAddictionEnabled;
    }

    public void setGameAntiAddictionEnabled(boolean enabled) {
        this.gameAntiAddictionEnabled = enabled;
    }

    /**
     * Maps userType codes to fixed labels: 1 device, 2 phone, 3 toutiao, 4 douyin and 101
     * game_account. Any other code, including the 0 of a fresh instance, gives "unknown".
     */
    public String getUserTypeName() {
        switch (this.userType) {
            case 1:
                return "device";
            case 2:
                return "phone";
            case 3:
                return "toutiao";
            case 4:
                return "douyin";
            case 101:
                return "game_account";
            default:
                return "unknown";
        }
    }


    public CloudConfig getVipInfo() {
        return this.vipInfo;
    }

    public void setVipInfo(CloudConfig vipInfo) {
        this.vipInfo = vipInfo;
    }

    /**
     * Builds the text only when PatchProxy returns null. It leaves out sessionToken, passwordSet,
     * realNameVerified, maskedPhone, authType, needRealName, antiAddictionInfo, secured and every
     * field declared after setAgeType, so none of those appear in the output. vipInfo is appended
     * through string concatenation and prints as null when unset.
     */
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "4efa387cfdc187ab837e33bf80dac216");
        if (result != null) {
            return (String) result.result;
        } else {
            return "TTUserInfo{userId=" + this.userId + ", passportUid=" + this.passportUid + "', gameUserId=" + this.gameUserId + "', nickname='" + this.nickname + "', avatarUrl='" + this.avatarUrl + "', token='" + this.token + "', isVerified=" + this.verified + ", userType=" + this.userType + ", isPay=" + this.pay + ", isBound=" + this.bound + ", loginTime=" + this.loginTime + ", sdkOpenId='" + this.sdkOpenId + "', hasPwd=" + this.hasPwd + ", mobile='" + this.mobile + "', email='" + this.email + "', awemeName='" + this.awemeName + "', toutiaoName='" + this.toutiaoName + "', isAwemeNew=" + this.isAwemeNew + "', isToutiaoNew=" + this.isToutiaoNew + "', canBindDevice=" + this.canBindDevice + "', loginWay=" + this.loginWay+ "', isUseGameAntiAddiction=" + this.gameAntiAddictionEnabled + "', age=" + this.age + "', age_type='" + this.ageType + '\'' + ", vip_info=" + this.vipInfo + '}';
        }
    }

    public String getSessionToken() {
        return this.sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public boolean isPasswordSet() {
        return this.passwordSet;
    }

    public void setPasswordSet(boolean passwordSet) {
        this.passwordSet = passwordSet;
    }

    public boolean isRealNameVerified() {
        return this.realNameVerified;
    }

    public void setRealNameVerified(boolean realNameVerified) {
        this.realNameVerified = realNameVerified;
    }

    public String getMaskedPhone() {
        return this.maskedPhone;
    }

    public void setMaskedPhone(String maskedPhone) {
        this.maskedPhone = maskedPhone;
    }

    public UserInfoData.AntiAddictionInfo getAntiAddictionInfo() {
        return this.antiAddictionInfo;
    }

    public void setAntiAddictionInfo(UserInfoData.AntiAddictionInfo antiAddictionInfo) {
        this.antiAddictionInfo = antiAddictionInfo;
    }

    public int getAuthType() {
        return this.authType;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public boolean isNeedRealName() {
        return this.needRealName;
    }

    public void setNeedRealName(boolean needRealName) {
        this.needRealName = needRealName;
    }

    /**
     * Reads the public hasPwd field, not passwordSet.
     */
    public boolean hasPassword() {
        return this.hasPwd;
    }

    public void setHasPassword(boolean hasPwd) {
        this.hasPwd = hasPwd;
    }

    public String getMobile() {
        return this.mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public long getUserId() {
        return this.userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getGameUserId() {
        return this.gameUserId;
    }

    public void setGameUserId(String gameUserId) {
        this.gameUserId = gameUserId;
    }

    public String getNickname() {
        return this.nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatarUrl() {
        return this.avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Reads verified, not realNameVerified.
     */
    public boolean isVerified() {
        return this.verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public boolean isSecured() {
        return this.secured;
    }

    public void setSecured(boolean secured) {
        this.secured = secured;
    }

    public int getUserType() {
        return this.userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public boolean isPay() {
        return this.pay;
    }

    public void setPay(boolean pay) {
        this.pay = pay;
    }

    public boolean isBound() {
        return this.bound;
    }

    public void setBound(boolean bound) {
        this.bound = bound;
    }

    public long getLoginTime() {
        return this.loginTime;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    public String getSdkOpenId() {
        return this.sdkOpenId;
    }

    public void setSdkOpenId(String sdkOpenId) {
        this.sdkOpenId = sdkOpenId;
    }

    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAwemeName() {
        return this.awemeName;
    }

    public void setAwemeName(String awemeName) {
        this.awemeName = awemeName;
    }

    public String getToutiaoName() {
        return this.toutiaoName;
    }

    public void setToutiaoName(String toutiaoName) {
        this.toutiaoName = toutiaoName;
    }

    /**
     * Shares its name with the public field it returns; Java keeps methods and fields in separate
     * namespaces, so both can coexist.
     */
    public boolean isAwemeNew() {
        return this.isAwemeNew;
    }

    public void setAwemeNew(boolean isAwemeNew) {
        this.isAwemeNew = isAwemeNew;
    }

    public boolean isToutiaoNew() {
        return this.isToutiaoNew;
    }

    public void setToutiaoNew(boolean isToutiaoNew) {
        this.isToutiaoNew = isToutiaoNew;
    }

    public boolean getCanBindDevice() {
        return this.canBindDevice;
    }

    public void setCanBindDevice(boolean canBindDevice) {
        this.canBindDevice = canBindDevice;
    }

    public int getLoginWay(){
        return this.loginWay;
    }

    public void setLoginWay(int loginWay) {
        this.loginWay = loginWay;
    }

    public int getAge() {
        return this.age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getAgeType() {
        return this.ageType;
    }

    public void setAgeType(int ageType) {
        this.ageType = ageType;
    }

    /**
     * Declared after the accessors but still written with every serialized instance; none of these
     * fields appears in toString.
     */
    private String createTime;
    private boolean newUser;
    private boolean packageNewUser;
    private boolean awemeIdentityVerified;
    private String identityVerifiedAid;

    public String getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public boolean isNewUser() {
        return this.newUser;
    }

    public void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }

    public boolean isPackageNewUser() {
        return this.packageNewUser;
    }

    public void setPackageNewUser(boolean packageNewUser) {
        this.packageNewUser = packageNewUser;
    }

    public void setAwemeIdentityVerified(boolean awemeIdentityVerified) {
        this.awemeIdentityVerified = awemeIdentityVerified;
    }

    public void setIdentityVerifiedAid(String identityVerifiedAid) {
        this.identityVerifiedAid = identityVerifiedAid;
    }
}
