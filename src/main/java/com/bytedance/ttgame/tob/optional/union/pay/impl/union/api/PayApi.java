package com.bytedance.ttgame.tob.optional.union.pay.impl.union.api;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.POST;

import java.util.Map;

/**
 * The SDK server's pay order: creates the order for a PayInfo of the logged-in user and answers
 * {code, message, data: {order_id, sdk_info, trade_info}} (read by PayOrder.parse).
 */
public interface PayApi {
    @FormUrlEncoded
    @POST("sdk/usdk/pay/create_order")
    Call<String> createOrder(@FieldMap Map<String, Object> params);
}
