/*
 * Response body mapping the JSON key data to a UserInfoData entity, on top of the BaseResponse
 * fields.
 */
package jaldalix.optional.union;

import com.bytedance.ttgame.tob.common.host.base.api.pojo.BaseResponse;
import com.bytedance.ttgame.tob.optional.union.base.db.entity.UserInfoData;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserInfoResponse extends BaseResponse implements Serializable {

    @SerializedName("data")
    public UserInfoData data;

}
