/*
 * Gson-mapped response whose nested data object carries a captcha string, a list of string maps,
 * an error description and code, and a mobile number.
 */
package jaldalix.optional.union;

import com.bytedance.ttgame.tob.common.host.base.api.pojo.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class CaptchaResponse extends BaseResponse {
    @SerializedName("data")
    public CaptchaData data;

    public static class CaptchaData {
        @SerializedName("captcha")
        public String captcha;

        /**
         * Each element is a string-to-string map; Gson leaves the list null when the key is
         * absent.
         */
        @SerializedName("connects")
        public List<Map<String, String>> connects;

        // 错误描述
        @SerializedName("description")
        public String description;

        // 错误码
        @SerializedName("error_code")
        public int errorCode;

        // 手机号
        @SerializedName("mobile")
        public String mobile;
    }
}
