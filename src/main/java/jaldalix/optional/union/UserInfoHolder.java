/*
 * Pairs a LoginInfo with an integer status code, both settable after construction. It also renders
 * the inner user details as text.
 */
package jaldalix.optional.union;

import java.io.Serializable;

public class UserInfoHolder implements Serializable {

    private LoginInfo userInfo;
    private int status;

    public LoginInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(LoginInfo userInfo) {
        this.userInfo = userInfo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Twelve constants equal to 1 through 12. The constructor and setStatus accept any int, so
     * nothing here limits status to these values.
     */
    public static final int STATUS_ONE = 1;
    public static final int STATUS_TWO = 2;
    public static final int STATUS_THREE = 3;
    public static final int STATUS_FOUR = 4;
    public static final int STATUS_FIVE = 5;
    public static final int STATUS_SIX = 6;
    public static final int STATUS_SEVEN = 7;
    public static final int STATUS_EIGHT = 8;
    public static final int STATUS_NINE = 9;
    public static final int STATUS_TEN = 10;
    public static final int STATUS_ELEVEN = 11;
    public static final int STATUS_TWELVE = 12;


    public UserInfoHolder(LoginInfo userInfo, int status) {
        this.userInfo = userInfo;
        this.status = status;
    }

    @Override
    public String toString() {
        // Returns an empty string, not null, when either the holder's LoginInfo or its inner
        // userInfo is null. Only when both are present are the getters read.
        if(userInfo == null || userInfo.userInfo == null){
            return "";
        }else {
            return "UserInfoData{" +
                    "userId=" + userInfo.userInfo.getUserId() +
                    ", nickname='" + userInfo.userInfo.getNickname() + '\'' +
                    ", avatarUrl='" + userInfo.userInfo.getAvatarUrl() + '\'' +
                    ", token='" + userInfo.userInfo.getToken() + '\'' +
                    ", isVerified=" + userInfo.userInfo.isVerified() +
                    ", userType=" + userInfo.userInfo.getUserType() +
                    ", isPay=" + userInfo.userInfo.isPay() +
                    ", isBound=" + userInfo.userInfo.isBound() +
                    ", loginTime=" + userInfo.userInfo.getLoginTime() +
                    '}';
        }
    }
}
