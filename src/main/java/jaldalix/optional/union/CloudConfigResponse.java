/*
 * Response body whose data field Gson maps onto a CloudConfig, alongside the fields BaseResponse
 * declares.
 */
package jaldalix.optional.union;

import com.bytedance.ttgame.tob.common.host.base.api.pojo.BaseResponse;
import com.google.gson.annotations.SerializedName;

public class CloudConfigResponse extends BaseResponse {

    @SerializedName(value = "data")
    public CloudConfig config;

}
