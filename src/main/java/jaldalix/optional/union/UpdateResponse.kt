/*
 * Gson model for the update response: the BaseResponse fields plus a data object whose
 * download_url field holds the download address.
 */
package jaldalix.optional.union

import com.bytedance.ttgame.tob.common.host.base.api.pojo.BaseResponse
import com.google.gson.annotations.SerializedName

internal class UpdateResponse : BaseResponse() {
    @SerializedName("data")
    var responseData: DownloadInfo? = null

    /**
     * 下载信息
     */
    internal class DownloadInfo {
        /**
         * 下载url
         */
        @SerializedName("download_url")
        var downloadUrl: String? = null
    }
}
