/*
 * Gson reply model carrying the login_list array as LoginRecord objects; both data and the list
 * stay null when absent.
 */
package jaldalix.optional.union;

import com.bytedance.ttgame.tob.common.host.base.api.pojo.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LoginListResponse extends BaseResponse {

    @SerializedName("data")
    public LoginListData data;

    public static class LoginListData {
        @SerializedName("login_list")
        public List<LoginRecord> loginList;
    }
}
