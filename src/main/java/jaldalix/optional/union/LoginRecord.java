/*
 * Gson model for one entry of the login_list reply: ids, nickname, avatar, login time, app name
 * and user type. passportUid is the key that LoginRecordMapper indexes records by.
 */
package jaldalix.optional.union;

import com.google.gson.annotations.SerializedName;

/**
 * 登录记录实体
 */
public class LoginRecord {
    @SerializedName("passport_uid")
    public long passportUid;
    @SerializedName("user_id")
    public long userId;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("avatar_url")
    public String avatarUrl;
    @SerializedName("login_time")
    public long loginTime;
    @SerializedName("app_name")
    public String appName;
    @SerializedName("user_type")
    public int userType;
}
