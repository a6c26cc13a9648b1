/*
 * Response body for the cloud data request. Gson maps its data field to a RequestCloudData, which
 * CloudRepository saves.
 */
package jaldalix.optional.union;

import com.bytedance.ttgame.tob.common.host.base.api.pojo.BaseResponse;
import com.bytedance.ttgame.tob.optional.union.base.db.entity.RequestCloudData;
import com.google.gson.annotations.SerializedName;

public class CloudDataResponse extends BaseResponse {


    @SerializedName(value = "data")
    public RequestCloudData cloudData;

}
