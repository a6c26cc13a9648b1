/*
 * A Gson model for the update-check response. The manager accepts it only when BaseResponse's code
 * is 0, then reads update_url and update_info from the nested data object.
 */
package jaldalix.optional.union

import com.bytedance.ttgame.tob.common.host.base.api.pojo.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * 更新实体数据
 */
class UpdateResponse2: BaseResponse() {

    class UpdateInfo {
        /**
         * 下载地址
         */
        @SerializedName("update_url")
        var updateUrl: String? = null

        /**
         * 更新信息
         */
        @SerializedName("update_info")
        var updateInfo: String? = null

        /**
         * 目标版本号
         */
        @SerializedName("dst_version")
        var dstVersion: String? = null
    }

    @SerializedName("data")
    var data: UpdateInfo? = null
}
