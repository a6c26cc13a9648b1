/*
 * Gson reply model whose data holds a single avatar_token string; data stays null when the reply
 * lacks it.
 */
package jaldalix.optional.union;

import com.bytedance.ttgame.tob.common.host.base.api.pojo.BaseResponse;
import com.google.gson.annotations.SerializedName;

public class AvatarTokenResponse extends BaseResponse {

    @SerializedName("data")
    public AvatarTokenData data;

    public static class AvatarTokenData {
        @SerializedName("avatar_token")
        public String avatarToken;
    }
}
