/*
 * Holds the account that one login on the SDK server is for, in private fields behind getters and
 * setters; channel id, passport uid, user type and age type have getters only.
 */
package jaldalix.optional.union;

/**
 * The user that a login on the SDK server is for.
 */
public class LoginParams {
    /**
     * Defaults to "bsdk", the same channel id that the auto-login request sends.
     */
    private String channelId = "bsdk";
    private String accountName;
    private long userId;
    private String token;
    private String loginWay;
    private String deviceId;
    private long passportUid;
    private int userType;
    private int ageType;

    public String getChannelId() { return channelId; }
    public String getAccountName() { return accountName; }
    public void setAccountName(String accountName) { this.accountName = accountName; }
    public long getUserId() { return userId; }
    public void setUserId(long userId) { this.userId = userId; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getLoginWay() { return loginWay; }
    /**
     * Kept as text: a type code of 2 is stored and returned as "2".
     */
    public void setLoginWay(int loginWay) { this.loginWay = String.valueOf(loginWay); }
    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public long getPassportUid() { return passportUid; }
    /**
     * With no setter here, a new instance returns 0 for this and the next two getters.
     */
    public int getUserType() { return userType; }
    public int getAgeType() { return ageType; }
}
