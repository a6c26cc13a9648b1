/*
 * Declares the play-time report POST, returning a raw Call that HealthService enqueues and parses
 * as AntiAddictionResponse.
 */
package com.bytedance.ttgame.tob.optional.union.account.impl.api;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.POST;

import jaldalix.optional.union.AntiAddictionResponse;

import java.util.Map;

public interface HealthApi {
    @FormUrlEncoded
    @POST("health/update_time")
    Call<AntiAddictionResponse> updateTime(@FieldMap Map<String, Object> params);
}
