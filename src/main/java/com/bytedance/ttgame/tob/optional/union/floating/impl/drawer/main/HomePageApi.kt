package com.bytedance.ttgame.tob.optional.union.floating.impl.drawer.main

import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.Query
import com.bytedance.ttgame.tob.common.host.base.api.pojo.Response
import com.bytedance.ttgame.tob.common.host.framework.network.ApiResponse

import jaldalix.android.arch.lifecycle.LiveData
import jaldalix.optional.union.DrawerTabConfig

/**
 * The floating drawer's home page (HomePageRepository): its tab lists. type is 2 for a forced
 * refresh, 1 otherwise.
 */
interface HomePageApi {
    @GET("usdk/vip/home")
    fun getHomeInfo(@Query("type") type: Int): LiveData<ApiResponse<Response<DrawerTabConfig>>>
}
