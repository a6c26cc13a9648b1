// Stand-in for the host's server answer with a payload: BaseResponse's code and message plus data.
package com.bytedance.ttgame.tob.common.host.base.api.pojo;

import com.google.gson.annotations.SerializedName;

public class Response<T> extends BaseResponse {
    @SerializedName("data")
    public T data;
}
