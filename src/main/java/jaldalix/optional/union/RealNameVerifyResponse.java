package jaldalix.optional.union;

import com.bytedance.ttgame.tob.common.host.base.api.pojo.BaseResponse;
import com.google.gson.annotations.SerializedName;

/**
 * The answer to a real-name verification: code and message from BaseResponse, and the result.
 */
public class RealNameVerifyResponse extends BaseResponse {

    @SerializedName("data")
    public VerifyResult data;
}
