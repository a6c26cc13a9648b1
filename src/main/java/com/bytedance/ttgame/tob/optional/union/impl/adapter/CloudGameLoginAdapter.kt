/*
 * Receives the cloud-game service's login result and rebuilds it as a union UserInfoResult, then
 * forwards it to the account callback it was created with. CloudGameAdapter.login creates one for
 * each login request and registers it with the service.
 */
package com.bytedance.ttgame.tob.optional.union.impl.adapter

import com.bytedance.ttgame.tob.optional.cloudgame.api.bean.CloudGameLoginData
import com.bytedance.ttgame.tob.optional.cloudgame.api.callback.CloudGameLoginCallback
import com.bytedance.ttgame.tob.optional.union.api.account.ExtraData
import com.bytedance.ttgame.tob.optional.union.api.account.IAccountCallback
import com.bytedance.ttgame.tob.optional.union.api.account.UserInfo
import com.bytedance.ttgame.tob.optional.union.api.account.UserInfoResult
import com.volcengine.zeus.transform.ZeusTransformUtils

class CloudGameLoginAdapter(callback: IAccountCallback<UserInfoResult>): CloudGameLoginCallback {

    /**
     * Wrapped once at construction; every later result is delivered through this wrapped callback.
     */
    val accountCallback: IAccountCallback<UserInfoResult> = ZeusTransformUtils.wrapperContextForParams(callback, IAccountCallback::class.java, "jaldalix.plugin.union") as IAccountCallback<UserInfoResult>

    override fun onResult(code: Int, message: String?, data: CloudGameLoginData?) {
        val extraData = ExtraData()
        // Each field falls back to a default when data or the field is null, so a result without
        // data still yields a complete ExtraData, e.g. ageType -1, userId 0, empty nickname.
        extraData.setAgeType(data?.ageType ?: -1)
        extraData.setUserId(data?.userId ?: 0)
        extraData.setNewUser(data?.isNewUser ?: false)
        extraData.setNickname(data?.nickname ?: "")
        extraData.setAvatarUrl(data?.avatarUrl ?: "")
        extraData.setVerified(data?.isVerified ?: false)
        extraData.setBound(data?.isBound ?: false)
        extraData.setLoginTime(data?.loginTime ?: 0L)
        // CloudGame
        extraData.setDevice(false)
        // These values are fixed for every cloud-game login regardless of data; identity type 3
        // also matches what CloudGameAdapter.getRealNameResult reports.
        extraData.setUserType(2)
        extraData.setIdentityType(3)
        extraData.setChannel("bsdk")
        extraData.setChannelId("bsdk")
        extraData.setAnti_addiction_tips("")
        extraData.setToken("")
        extraData.setHasPwd(false)
        extraData.setMobile("")
        extraData.setTtUserId(0)
        extraData.setDeviceEntrance(false)

        val userInfo = UserInfo()
        // The access token is set on UserInfo, while the token inside ExtraData above stays empty.
        userInfo.setToken(data?.accessToken ?: "")
        userInfo.setExtraData(extraData)

        val result = UserInfoResult()
        result.code = code
        result.message = message
        result.data = userInfo

        // Only code 0 counts as success; any other code, e.g. -1 or 1, goes to onFailed with the
        // same fully built result, user data included.
        if (code == 0) {
            accountCallback.onSuccess(result)
        } else {
            accountCallback.onFailed(result)
        }
    }
}
