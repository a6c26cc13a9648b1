/*
 * Declares a single form POST that binds the visitor account. It sends an Integer-valued field
 * map, and the reply is parsed as the same LoginResponse type the login calls return, wrapped in
 * LiveData.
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

public interface BsdkMobileBindDeviceApi {

    @FormUrlEncoded
    @POST("sdk/bind/visitor_bind")
    LiveData<ApiResponse<LoginResponse>> bindDevice(@AddCommonParam boolean encrypt,
                                                    @FieldMap Map<String, Integer> params);
}
