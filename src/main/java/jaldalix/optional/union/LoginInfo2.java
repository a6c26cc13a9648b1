/*
 * Plain mutable holder for the outcome of one login: error code, account name, open id, duration,
 * login way, device id, user id and status. Setters store values as given with no checks. userId
 * is a boxed Long, so it starts as null, while the numeric primitives start at 0.
 */
package jaldalix.optional.union;

/**
 * 登录信息
 */
public class LoginInfo2 {

    /**
     * 登录状态错误码
     */
    private int errorCode;

    private String accountName;
    /**
     * OpenId
     */
    private String openId;
    /**
     * 登录耗时
     */
    private long duration;
    /**
     * 登录方式
     */
    private String loginWay;
    /**
     * 设备id
     */
    private String deviceId;
    /**
     * 用户id
     */
    private Long userId;

    /**
     * Status sits apart from errorCode; nothing here ties one to the other, so callers must set
     * both.
     */
    private int status;

    public LoginInfo2() {
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getLoginWay() {
        return loginWay;
    }

    public void setLoginWay(String loginWay) {
        this.loginWay = loginWay;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * May return null when setUserId was never called; unboxing the result into a long would then
     * throw NullPointerException.
     */
    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
