/*
 * Retrofit interface for the account-edit endpoints, plus companion helpers that attach the
 * current session token. Each helper reads the token from SessionLoginManager at call time and
 * falls back to an empty string when there is no current account. Results come back as LiveData
 * wrapping ApiResponse, so callers observe them instead of blocking. updateAvatar and
 * updateNickname both go through the same form-encoded update endpoint and differ only in the one
 * field they send.
 */
package com.bytedance.ttgame.tob.optional.union.account.impl.edit.api

import com.bytedance.retrofit2.http.FieldMap
import com.bytedance.retrofit2.http.FormUrlEncoded
import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.POST
import com.bytedance.retrofit2.http.Query
import com.bytedance.ttgame.tob.common.host.base.api.pojo.BaseResponse
import com.bytedance.ttgame.tob.common.host.framework.network.ApiResponse
import com.bytedance.ttgame.tob.common.host.framework.network.IRetrofitService
import com.bytedance.ttgame.tob.common.host.framework.network.settings.NetworkSettingsConfig
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager

import jaldalix.android.arch.lifecycle.LiveData
import jaldalix.optional.union.AvatarTokenResponse
import jaldalix.optional.union.ProfileResponse
import jaldalix.optional.union.SessionLoginManager

/**
 * Desc: 设置信息相关api
 */
interface UserInfoEditApi {

    /**
     * Desc: 更新用户信息
     */
    @FormUrlEncoded
    @POST("sdk/usdk/account/update")
    fun updateInfo(@FieldMap params: Map<String, String>): LiveData<ApiResponse<BaseResponse>>

    /**
     * Desc: 获取头像上传token
     */
    @GET("sdk/usdk/account/avatar_token")
    fun getUploadToken(@Query("token") token: String): LiveData<ApiResponse<AvatarTokenResponse>>

    /**
     * Desc: 获取用户信息
     */
    @GET("sdk/usdk/account/info")
    fun getUserInfo(@Query("token") token: String): LiveData<ApiResponse<ProfileResponse>>

    companion object {
        // Created once, when the companion is first loaded, against the bsdkDomain read at that
        // moment; a domain change after that is not picked up by this instance.
        private val api: UserInfoEditApi =
                ServiceManager.getService(IRetrofitService::class.java)
                        .getRetrofit(NetworkSettingsConfig.getInstance().bsdkDomain)
                        .create(UserInfoEditApi::class.java)

        /**
         * Desc: 更新头像
         */
        fun updateAvatar(avatarUri: String): LiveData<ApiResponse<BaseResponse>> {
            // A fresh map for each call, so the request carries only the token and avatar_uri.
            val params: MutableMap<String, String> = HashMap()
            params["token"] = SessionLoginManager.getInstance().currentAccount?.token ?: ""
            params["avatar_uri"] = avatarUri
            return api.updateInfo(params)
        }

        /**
         * Desc: 更新昵称
         */
        fun updateNickname(nickname: String): LiveData<ApiResponse<BaseResponse>> {
            // Same update endpoint as updateAvatar, but with nickname as the only field next to
            // the token.
            val params: MutableMap<String, String> = HashMap()
            params["token"] = SessionLoginManager.getInstance().currentAccount?.token ?: ""
            params["nickname"] = nickname
            return api.updateInfo(params)
        }

        // The token is sent as a query parameter on a GET, not as a form field.
        fun fetchUserInfo(): LiveData<ApiResponse<ProfileResponse>> {
            return api.getUserInfo(SessionLoginManager.getInstance().currentAccount?.token ?: "")
        }

        fun fetchUploadToken(): LiveData<ApiResponse<AvatarTokenResponse>> {
            return api.getUploadToken(SessionLoginManager.getInstance().currentAccount?.token ?: "")
        }

    }
}
