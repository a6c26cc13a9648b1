/*
 * Gson reply model for profile data: nickname, avatar URL, mobile and two default-value flags.
 */
package jaldalix.optional.union;

import com.bytedance.ttgame.tob.common.host.base.api.pojo.BaseResponse;
import com.google.gson.annotations.SerializedName;

public class ProfileResponse extends BaseResponse {

    /**
     * There is no SerializedName here; Gson falls back to the field name, which is already data.
     */
    public ProfileData data;

    public static class ProfileData {
        @SerializedName("nickname")
        public String nickname;
        @SerializedName("avatar_url")
        public String avatarUrl;
        @SerializedName("mobile")
        public String mobile;
        @SerializedName("is_default_avatar")
        public String isDefaultAvatar;
        @SerializedName("is_default_nickname")
        public boolean isDefaultNickname;
    }
}
