/*
 * Declares a Retrofit-style GET call to usdk/vip/searchhint that sends a keyword and an integer
 * privilege_sort as query parameters and delivers the ApiResponse of SearchHintData as LiveData
 * for observers.
 */
package com.bytedance.ttgame.tob.optional.union.floating.impl.drawer.search

import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.Query
import com.bytedance.ttgame.tob.common.host.framework.network.ApiResponse

import jaldalix.android.arch.lifecycle.LiveData
import jaldalix.optional.union.SearchHintData

interface SearchApi {
    /**
     * 获取搜索框智能提示
     */
    @GET("usdk/vip/searchhint")
    fun getSearchSuggestions(
        @Query("keyword") keyword: String,
        @Query("privilege_sort") type: Int
    ): LiveData<ApiResponse<SearchHintData>>

    companion object {
        const val SORT_TYPE_1 = 1
        const val SORT_TYPE_2 = 2
        const val SORT_TYPE_3 = 3
    }
}
