/*
 * Retrofit interface that fetches the game's cloud config and returns it as LiveData wrapping the
 * API response.
 */
package com.bytedance.ttgame.tob.optional.union.base.cloud;

import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.Query;
import com.bytedance.ttgame.tob.common.host.framework.network.ApiResponse;

import jaldalix.android.arch.lifecycle.LiveData;
import jaldalix.optional.union.CloudDataResponse;

/**
 * The game's cloud config on the SDK server.
 */
public interface CloudApi {
    /**
     * Sends GET sdk/usdk/cloud/config with the caller's id as the unique_id query parameter.
     */
    @GET("sdk/usdk/cloud/config")
    LiveData<ApiResponse<CloudDataResponse>> requestCloud(@Query("unique_id") String uniqueId);
}
