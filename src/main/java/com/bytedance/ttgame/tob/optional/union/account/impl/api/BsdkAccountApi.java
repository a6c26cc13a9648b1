/*
 * Declares a single form POST to the visitor login endpoint. It sends an Integer-valued field map
 * and returns the reply as LiveData holding an ApiResponse of LoginResponse, so callers observe
 * the result.
 */
package com.bytedance.ttgame.tob.optional.union.account.impl.api;

import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.ttgame.tob.common.host.framework.network.ApiResponse;

import jaldalix.android.arch.lifecycle.LiveData;
import jaldalix.optional.union.LoginResponse;

import java.util.Map;

public interface BsdkAccountApi {
    @FormUrlEncoded
    @POST( "sdk/account/visitor_login")
    LiveData<ApiResponse<LoginResponse>> deviceLogin(@AddCommonParam boolean encrypt, //设备登录
                                                     @FieldMap Map<String, Integer> params);

}
