/*
 * Serializable Gson reply model whose data key is read straight into a GameLoginAccountData
 * entity.
 */
package jaldalix.optional.union;

import com.bytedance.ttgame.tob.common.host.base.api.pojo.BaseResponse;
import com.bytedance.ttgame.tob.optional.union.base.db.entity.GameLoginAccountData;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GameLoginAccountResponse extends BaseResponse implements Serializable {

    @SerializedName("data")
    public GameLoginAccountData data;

}
