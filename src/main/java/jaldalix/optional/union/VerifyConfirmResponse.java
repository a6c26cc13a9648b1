/*
 * Response body for a verification confirmation, mapping the JSON key data to a VerifyConfirmData
 * object; the class is marked Serializable.
 */
package jaldalix.optional.union;

import com.bytedance.ttgame.tob.common.host.base.api.pojo.BaseResponse;
import com.bytedance.ttgame.tob.optional.union.account.impl.pojo.VerifyConfirmData;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 校验确认响应实体类
 */
public class VerifyConfirmResponse extends BaseResponse implements Serializable {

    @SerializedName("data")
    public VerifyConfirmData data;
}
