/*
 * Serializable Gson reply model whose data key fills a UserInfoData.OpenAuthInfo entity directly.
 */
package jaldalix.optional.union;

import com.bytedance.ttgame.tob.common.host.base.api.pojo.BaseResponse;
import com.bytedance.ttgame.tob.optional.union.base.db.entity.UserInfoData;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OpenAuthResponse extends BaseResponse implements Serializable {

    @SerializedName("data")
    public UserInfoData.OpenAuthInfo data;

}
