/*
 * Gson model of the switch-account answer: code and message come from BaseResponse, and the nested
 * data adds an error code and its description text.
 */
package jaldalix.optional.union;

import com.bytedance.ttgame.tob.common.host.base.api.pojo.BaseResponse;
import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to switching to a saved account.
 */
public class SwitchAccountResponse extends BaseResponse {
    @SerializedName("data")
    public Data data;

    public static class Data {
        @SerializedName("error_code")
        public int errorCode;

        @SerializedName("description")
        public String errorMessage;
    }
}
