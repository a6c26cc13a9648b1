package jaldalix.optional.union;

import com.bytedance.ttgame.tob.common.host.base.api.pojo.BaseResponse;
import com.bytedance.ttgame.tob.optional.union.base.db.entity.UserInfoData;
import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to a login: the account that logged in.
 */
public class LoginResponse extends BaseResponse {
    @SerializedName("data")
    public UserInfoData data;
}
