/*
 * Turns a login result into either an immediate success or a server refresh, and clears session
 * state on logout. loginWithInfo checks the incoming user info; users that are verified and not
 * secured go straight to handleLoginSuccess, while all others trigger repository.refreshData,
 * whose LiveData is observed by LoginResultObserver. That observer routes each emission to
 * handleNetworkError, to a reported server error, or to handleLoginSuccess after saving the
 * refreshed account. handleLoginSuccess relies on buildUserInfoResult to write the new ids and
 * token into the shared UnionCoreData singleton before it reports, calls back and posts events.
 * The failure and logout paths reset that singleton and SessionLoginManager's current account.
 */
package jaldalix.optional.union

import android.content.Context

import com.bytedance.ttgame.tob.common.host.base.api.core.ICoreDataService
import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger
import com.bytedance.ttgame.tob.common.host.framework.network.Resource
import com.bytedance.ttgame.tob.common.host.framework.util.CustomToast
import com.bytedance.ttgame.tob.common.host.framework.util.HashUtil
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager
import com.bytedance.ttgame.tob.optional.union.api.account.ExtraData
import com.bytedance.ttgame.tob.optional.union.api.account.IAccountCallback
import com.bytedance.ttgame.tob.optional.union.api.account.UserInfo
import com.bytedance.ttgame.tob.optional.union.api.account.UserInfoResult
import com.bytedance.ttgame.tob.optional.union.base.db.entity.GameLoginAccountData
import com.bytedance.ttgame.tob.optional.union.secure.api.ISecureService
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.volcengine.zeus.transform.ZeusTransformUtils

import jaldalix.android.arch.lifecycle.LiveData
import jaldalix.android.arch.lifecycle.Observer
import jaldalix.plugin.union.R

import org.greenrobot.eventbus.EventBus

/**
 * Login handler that either finishes a login locally or refreshes it through the server first.
 * logoutByGameAccount deletes the current game user's saved account, reports a logout, clears
 * session state and reports success.
 */
class GameLoginResultHelper : LoginHandler {

    override fun logoutByGameAccount(callback: IAccountCallback<UserInfoResult>) {
        // When PatchProxy.proxy returns non-null, the whole body is skipped and the callback is
        // never called; the same guard opens every method here, each with its own key string.
        if (PatchProxy.proxy(
                arrayOf<Any?>(callback),
                this,
                patchRedirect,
                false,
                "409f86d914407d70e7559ebb5721f23d"
            ) != null
        ) {
            return
        }

        // Every later callback call in this method goes through this wrapped value rather than the
        // raw parameter.
        val callbackWrapper = ZeusTransformUtils.wrapperContextForParams(
            callback,
            IAccountCallback::class.java,
            "jaldalix.plugin.union"
        ) as IAccountCallback<UserInfoResult>

        // Read before resetUserInfo below clears it. A null or blank id means no account row is
        // deleted.
        val gameUserId = UnionCoreData.getInstance().gameUserId
        if (!gameUserId.isNullOrBlank()) {
            ALogger.i(TAG, "handleLogout game_user_id=" + gameUserId)
            CustomGameLoginRepository().deleteAccount(
                GameLoginAccountData().apply {
                    this.gameUserId = gameUserId
                }
            )
        }

        // Reported even when no id was found, so in that case the logout event carries a null or
        // blank game user id; the open id is also read here, before the reset.
        AccountEventReporter.reportLogout(
            0L,
            gameUserId,
            UnionCoreData.getInstance().openId,
            1,
            6,
            1,
            true,
            0,
            "",
            "cp_quit_interface"
        )

        // The analytics user is cleared to id 0 with an empty name, then the core data and the
        // session's current account, so none of the old login remains once onSuccess fires.
        AppLogUtils.setUser(0L, "")
        UnionCoreData.getInstance().resetUserInfo()
        SessionLoginManager.getInstance().currentAccount = null

        val result = UserInfoResult()
        result.code = 0
        result.message = "logout success"
        // Logout always ends with code 0; no path in this method reaches onFailed.
        callbackWrapper.onSuccess(result)
    }

    override fun loginWithInfo(context: Context, loginInfo: LoginInfo, callback: IAccountCallback<UserInfoResult>) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(context, loginInfo, callback),
                this,
                patchRedirect,
                false,
                "93825eae770a0451509373d9f22a7d6d"
            ) != null
        ) {
            return
        }

        // The wrapped context and callback, not the originals, are handed to the observer below
        // and used for every reply.
        val contextWrapper = ZeusTransformUtils.wrapperContextForParams(
            context,
            Context::class.java,
            "jaldalix.plugin.union"
        ) as Context

        val callbackWrapper = ZeusTransformUtils.wrapperContextForParams(
            callback,
            IAccountCallback::class.java,
            "jaldalix.plugin.union"
        ) as IAccountCallback<UserInfoResult>

        val userInfo = loginInfo.userInfo
        // All three must be present: a missing user info, or a null or blank game user id or
        // session token, ends in an unknown-login error and no network call.
        if (userInfo == null || userInfo.gameUserId.isNullOrBlank() || userInfo.sessionToken.isNullOrBlank()) {
            callbackWrapper.onFailed(AccountResultFactory.createUnknownLoginError())
            return
        }

        ALogger.i(TAG, "handleLoginResultTransform isVerified=" + userInfo.isVerified + " isNeedCallRealName=" + userInfo.isSecured)
        // Example: isVerified=true and isSecured=false skip the server and finish locally;
        // isVerified=false or isSecured=true send the session token for a refresh.
        if (!userInfo.isVerified || userInfo.isSecured) {
            val params = HashMap<String, Any>()
            params["aid"] = ServiceManager.getService(ICoreDataService::class.java).config.appId
            // User type 101 is the same value the observer later writes onto the refreshed user
            // info.
            params["user_type"] = 101
            params["attribution"] = ServiceManager.getService(ICoreDataService::class.java).apkAttribution
            params["attribution_ex"] = ServiceManager.getService(ICoreDataService::class.java).apkAttributionEx
            // The session token checked above is the only user-specific value in the request.
            params["access_token"] = userInfo.sessionToken

            val repository = CustomGameLoginRepository()
            val liveData = repository.refreshData(params) as LiveData<Resource<GameLoginAccountResponse>>
            // The method returns at once; the callback is answered later from LoginResultObserver.
            // observeForever has no lifecycle owner, so emissions reach the observer whatever
            // state any screen is in.
            liveData.observeForever(LoginResultObserver(this, callbackWrapper, repository, contextWrapper))
            return
        }

        handleLoginSuccess(userInfo, callbackWrapper)
    }

    private fun handleLoginSuccess(userInfo: UserInfo2, callback: IAccountCallback<UserInfoResult>) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(userInfo, callback),
                this,
                patchRedirect,
                false,
                "b6948cb2580e13d798efc4c5c17eadbc"
            ) != null
        ) {
            return
        }

        val callbackWrapper = ZeusTransformUtils.wrapperContextForParams(
            callback,
            IAccountCallback::class.java,
            "jaldalix.plugin.union"
        ) as IAccountCallback<UserInfoResult>

        // Built first because buildUserInfoResult also stores the game user id, open id and token
        // in UnionCoreData, and the secure-service call below reads the open id back from there.
        val result = buildUserInfoResult(userInfo)
        // Success is reported with code 0 and the message success; the real-name flag comes from
        // isRealNameVerified, and the 6 passed as text is the same value given to
        // AppLogUtils.setUser in buildUserInfoResult.
        AccountEventReporter.reportLoginResult(
            userInfo.isRealNameVerified,
            false,
            6.toString(),
            true,
            0L,
            userInfo.gameUserId,
            userInfo.sdkOpenId,
            0,
            "success"
        )

        // The callback fires before the EventBus posts and the secure-service update below.
        callbackWrapper.onSuccess(result)

        // UidHolder carries userInfo.userId, not the game user id.
        EventBus.getDefault().post(UidHolder(userInfo.userId))

        (ZeusTransformUtils.preCheckCast(
            ServiceManager.getService(ISecureService::class.java),
            ISecureService::class.java,
            "jaldalix.plugin.union"
        ) as ISecureService).setUserInfo(userInfo.userType, UnionCoreData.getInstance().openId)

        // The anti-addiction event is posted only when isGameAntiAddictionEnabled is false; the
        // same flag was stored as idVerifyType in buildUserInfoResult.
        if (!userInfo.isGameAntiAddictionEnabled) {
            val event = AntiAddictionResponse.AntiAddictionData(userInfo.antiAddictionInfo)
            EventBus.getDefault().post(event)
        }
    }

    private fun handleNetworkError(callback: IAccountCallback<UserInfoResult>) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(callback),
                this,
                patchRedirect,
                false,
                "e02b7af61f58bde370089decc5cb5be6"
            ) != null
        ) {
            return
        }

        val callbackWrapper = ZeusTransformUtils.wrapperContextForParams(
            callback,
            IAccountCallback::class.java,
            "jaldalix.plugin.union"
        ) as IAccountCallback<UserInfoResult>

        // Failure is reported with code -3000 and an empty message, using the ids still held in
        // UnionCoreData, because the reset follows.
        AccountEventReporter.reportLoginResult(
            false,
            false,
            6.toString(),
            false,
            0L,
            UnionCoreData.getInstance().gameUserId,
            UnionCoreData.getInstance().openId,
            -3000,
            ""
        )

        // Clears the same three pieces of session state as logout, in a different order, before
        // the caller is told of the failure.
        UnionCoreData.getInstance().resetUserInfo()
        AppLogUtils.setUser(0L, "")
        SessionLoginManager.getInstance().currentAccount = null

        // The caller gets the network error result first; the toast with the network string is
        // shown afterwards.
        callbackWrapper.onFailed(AccountResultFactory.createNetworkErrorResult())

        // Both the toast and its text use the app context from UnionCoreData, wrapped twice here,
        // rather than any caller's context.
        CustomToast.showToast(
            ZeusTransformUtils.preCheckCast(
                ZeusTransformUtils.wrapperContext(
                    UnionCoreData.getInstance().context,
                    "jaldalix.plugin.union"
                ),
                Context::class.java,
                "jaldalix.plugin.union"
            ) as Context,
            (ZeusTransformUtils.preCheckCast(
                ZeusTransformUtils.wrapperContext(
                    UnionCoreData.getInstance().context,
                    "jaldalix.plugin.union"
                ),
                Context::class.java,
                "jaldalix.plugin.union"
            ) as Context).getString(
                ZeusTransformUtils.mapRes(
                    R.string.union_sdk_game_login_game_code_network,
                    "string",
                    "union_sdk_game_login_game_code_network"
                )
            )
        )
    }

    private fun buildUserInfoResult(userInfo: UserInfo2): UserInfoResult {
        // Unlike the other guarded methods, a non-null patch result supplies the returned value,
        // so no core data is written in that case.
        val patchResult = PatchProxy.proxy(arrayOf<Any?>(userInfo), this, patchRedirect, false, "e5ead5a9a124fc3f4c96b012f99ff67f")
        if (patchResult != null) {
            return patchResult.result as UserInfoResult
        }

        val result = UserInfoResult()
        val data = UserInfo()
        // The analytics user id is a long hash of the game user id string, so the same game user
        // id always maps to the same id.
        AppLogUtils.setUser(HashUtil.longHashCode(userInfo.gameUserId), 6.toString())

        // These writes change the shared session for every later reader; the logout and error
        // paths undo them through resetUserInfo.
        UnionCoreData.getInstance().gameUserId = userInfo.gameUserId
        UnionCoreData.getInstance().openId = userInfo.sdkOpenId
        UnionCoreData.getInstance().accessToken = userInfo.sessionToken
        UnionCoreData.getInstance().accountInfo = userInfo.maskedPhone
        UnionCoreData.getInstance().setLoginFlag(userInfo.isVerified)
        UnionCoreData.getInstance().idVerifyType = userInfo.isGameAntiAddictionEnabled
        UnionCoreData.getInstance().setPendingFlag(userInfo.isRealNameVerified)

        // Only the token is set directly on UserInfo; every other field travels in ExtraData.
        data.setToken(userInfo.sessionToken)

        val extraData = ExtraData()
        // Device is always false, and channel and channel id are both the fixed text bsdk.
        extraData.setDevice(false)
        extraData.setUserType(userInfo.userType)
        extraData.setAgeType(userInfo.ageType)
        extraData.setVerified(userInfo.isVerified)
        extraData.setIdentityType(IdentityManager.getInstance().identityType)
        // setNewUser takes isPasswordSet as it stands.
        extraData.setNewUser(userInfo.isPasswordSet)
        extraData.setChannel("bsdk")
        extraData.setAvatarUrl(userInfo.avatarUrl)
        extraData.setNickname(userInfo.nickname)
        extraData.setChannelId("bsdk")
        extraData.setUserId(userInfo.userId)

        data.setExtraData(extraData)
        result.data = data
        return result
    }

    /**
     * Answers one refresh request: it holds the helper for its private success and error handlers,
     * and the repository so that a refreshed account can be saved.
     */
    class LoginResultObserver(
        private val helper: GameLoginResultHelper,
        callback: IAccountCallback<UserInfoResult>,
        private val repository: CustomGameLoginRepository,
        context: Context
    ) : Observer<Resource<GameLoginAccountResponse>> {

        companion object {
            /**
             * Patch hook separate from the outer class's, used only by this observer's own guards.
             */
            var patchRedirect: ChangeQuickRedirect? = null
        }

        /**
         * Wrapped again here, even though loginWithInfo already passes wrapped values.
         */
        private val callback: IAccountCallback<UserInfoResult> = ZeusTransformUtils.wrapperContextForParams(
            callback,
            IAccountCallback::class.java,
            "jaldalix.plugin.union"
        ) as IAccountCallback<UserInfoResult>

        private val context: Context = ZeusTransformUtils.wrapperContextForParams(
            context,
            Context::class.java,
            "jaldalix.plugin.union"
        ) as Context

        override fun onChanged(resource: Resource<GameLoginAccountResponse>?) {
            if (PatchProxy.proxy(arrayOf<Any?>(resource), this, LoginResultObserver.patchRedirect, false, "064fa6784e64dff98e3a9bd7d8919702") != null) {
                return
            }
            // All work happens in handleResource, which can also be called directly.
            handleResource(resource)
        }

        fun handleResource(resource: Resource<GameLoginAccountResponse>?) {
            if (PatchProxy.proxy(arrayOf<Any?>(resource), this, LoginResultObserver.patchRedirect, false, "ae640436cee1b2f5cf836046e0ee074b") != null) {
                return
            }

            // A null emission is treated like a network failure.
            if (resource == null) {
                helper.handleNetworkError(callback)
                return
            }

            // Any status other than SUCCESS or ERROR falls to the empty branch and leaves the
            // callback uncalled until a later emission.
            when (resource.status) {
                Resource.Status.SUCCESS -> {
                    val response = resource.data as GameLoginAccountResponse?
                    if (response == null) {
                        // A SUCCESS with no body is also treated as a network failure.
                        helper.handleNetworkError(callback)
                        return
                    }

                    // Any nonzero server code fails the login. Example: code 1001 with a blank
                    // message is reported and returned as 1001 with the local network-error text;
                    // with a message present, that text is used instead.
                    if (response.code != 0) {
                        val message = if (response.message.isNullOrBlank()) {
                            (ZeusTransformUtils.preCheckCast(
                                ZeusTransformUtils.wrapperContext(
                                    UnionCoreData.getInstance().context,
                                    "jaldalix.plugin.union"
                                ),
                                Context::class.java,
                                "jaldalix.plugin.union"
                            ) as Context).getString(
                                ZeusTransformUtils.mapRes(
                                    R.string.union_sdk_game_login_game_code_network,
                                    "string",
                                    "union_sdk_game_login_game_code_network"
                                )
                            )
                        } else {
                            response.message
                        }

                        AccountEventReporter.reportLoginResult(
                            false,
                            false,
                            6.toString(),
                            false,
                            0L,
                            UnionCoreData.getInstance().gameUserId,
                            UnionCoreData.getInstance().openId,
                            response.code,
                            message
                        )

                        // Unlike handleNetworkError, this path clears only the current account and
                        // leaves UnionCoreData as it was.
                        SessionLoginManager.getInstance().currentAccount = null
                        val failResult = AccountResultFactory.createErrorResult(response.code, message)
                        callback.onFailed(failResult)
                        // The failure goes to the caller first, then to LoginUtils with the
                        // observer's wrapped context.
                        LoginUtils.handleLoginResult(context, failResult)
                        return
                    }

                    val account = response.data
                    if (account == null) {
                        // Code 0 without account data is again treated as a network failure.
                        helper.handleNetworkError(callback)
                        return
                    }

                    // The refreshed account is saved before it is turned into a login.
                    repository.insertAccount(account)
                    val userInfo = GameAccountActivityHelper.Companion.toGameAccount(account)
                    // Fixed values are written onto the converted user info: 6 for loginWay, and
                    // user type 101, which matches the user_type sent in the request.
                    userInfo.loginWay = 6
                    userInfo.userType = 101
                    helper.handleLoginSuccess(userInfo, callback)
                }
                Resource.Status.ERROR -> {
                    // An ERROR status uses the generic network error result, ignoring any server
                    // message.
                    helper.handleNetworkError(callback)
                }
                else -> {
                }
            }
        }
    }

    companion object {
        /**
         * Shared patch hook for every guard in the outer class.
         */
        var patchRedirect: ChangeQuickRedirect? = null
        /**
         * Log tag used by the logout and login log lines.
         */
        private const val TAG = "CustomGameLoginResultHelper"
    }
}
