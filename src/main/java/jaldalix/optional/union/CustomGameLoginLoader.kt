/*
 * Runs a custom game-account login and reports a single result to the caller's callback. login
 * stores the callback and builds a fresh GameAccountActivityHelper. It attaches a LoginObserver to
 * the helper's view-model login event and then starts the login. Results arrive through that
 * observer or through EventBus UserInfoHolder posts, and both paths end in handleSuccess or
 * handleFailure, which call the callback and then tear down callback, observer and helper. A
 * 201101 result with unverified data instead opens a popup and leaves the callback pending.
 */
package jaldalix.optional.union

import android.content.Context
import android.os.Bundle

import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger
import com.bytedance.ttgame.tob.common.host.framework.callback.ICallback
import com.bytedance.ttgame.tob.optional.union.account.impl.login.viewmodel.CustomGameLoginViewModel

import jaldalix.android.arch.lifecycle.Observer

import java.io.Serializable

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 自定义游戏账号登录
 */
class CustomGameLoginLoader {

    /**
     * Created anew for each login and set to null once a result is dispatched; the observer is
     * attached through its view model.
     */
    private var viewModelHolder: GameAccountActivityHelper? = null

    /**
     * Cleared right after it is called, so each stored callback fires at most once.
     */
    private var callback: ICallback<LoginInfo>? = null

    /**
     * Attached with observeForever, so it stays attached until it is removed through the same
     * helper's view model.
     */
    private var liveObserver: Observer<LoginInfo>? = null

    companion object {

        private const val TAG = "CustomGameLoginLoader"

        private fun dispatchSuccess(loader: CustomGameLoginLoader, loginInfo: LoginInfo) {
            loader.handleSuccess(loginInfo)
        }

        private fun dispatchFailure(
            loader: CustomGameLoginLoader,
            loginInfo: LoginInfo,
            showError: Boolean
        ) {
            loader.handleFailure(loginInfo, showError)
        }
    }

    init {
        // The guard avoids registering twice; registration is what lets onLoginEvent receive
        // posts.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 游戏账号登录
     * @param gameLoginInfo 游戏自定义账号登录码
     */
    fun login(
        context: Context,
        gameLoginInfo: GameLoginInfo2,
        genCodeDelegate: GenCodeDelegate,
        callback: ICallback<LoginInfo>
    ) {
        val gameUnionId = gameLoginInfo.loginId
        this.callback = callback
        // The callback is already stored, so this immediate failure still reaches it, with user
        // info cleared, before any helper exists.
        if (gameUnionId.isEmpty()) {
            handleFailure(CustomGameLoginViewModel.userIdEmptyResult(), true)
            return
        }
        // The previous observer is detached before its helper is replaced; otherwise both the old
        // and new observers could deliver results.
        val observer = liveObserver
        if (observer != null) {
            viewModelHolder?.viewModel?.getLoginEvent()?.removeObserver(observer)
        }
        viewModelHolder = GameAccountActivityHelper()
        liveObserver = LoginObserver(this, context, gameUnionId)
        liveObserver?.let {
            viewModelHolder?.viewModel?.getLoginEvent()?.observeForever(it)
        }
        // login type 6: custom game account
        UnionCoreData.getInstance().loginType = 6.toString()
        //拉起游戏自定义账号登录
        viewModelHolder?.startLogin(gameUnionId, genCodeDelegate)
    }

    class LoginObserver internal constructor(
        private val outer: CustomGameLoginLoader,
        private val context: Context,
        private val gameUserId: String
    ) : Observer<LoginInfo> {

        override fun onChanged(loginInfo: LoginInfo?) {
            onResult(loginInfo)
        }

        fun onResult(loginInfoWrapped: LoginInfo?) {
            val loginInfo = loginInfoWrapped ?: return
            // There are three outcomes: 201101 goes to real-name auth or to a verification
            // failure, 0 is success, and any other code is failure.
            if (loginInfo.code == 201101) {
                // real-name authentication required
                val data = loginInfo.data
                // Missing data, data already verified, or anti-addiction enabled each end as a
                // verification failure.
                if (data == null || data.isVerified || data.isGameAntiAddictionEnabled) {
                    dispatchFailure(outer, CustomGameLoginViewModel.verifyFailedResult(), true)
                    return
                }
                // Session, user id and analytics user are set before the popup opens; no callback
                // is called here.
                SessionLoginManager.getInstance().currentAccount = data
                UnionCoreData.getInstance().gameUserId = data.gameUserId
                UnionCoreData.getInstance()
                    .setIdVerifyType(data.isGameAntiAddictionEnabled)
                AppLogUtils.setUser(data.userId, 6.toString())
                outer.startRealNameAuth(context, gameUserId, loginInfo)
            } else if (loginInfo.code == 0) {
                // Success needs non-null data; the !! throws otherwise.
                SessionLoginManager.getInstance().currentAccount = loginInfo.data
                AppLogUtils.setUser(
                    loginInfo.data!!.userId,
                    6.toString()
                )
                dispatchSuccess(outer, loginInfo)
            } else {
                SessionLoginManager.getInstance().currentAccount = null
                // Codes in the ignored list skip the error message and the user reset, and
                // showError false keeps handleFailure from resetting either.
                if (!LoginConfig.getInstance().ignoredErrorCodes
                        .contains(loginInfo.code)
                ) {
                    AuthErrorUtils.showError(loginInfo.code, loginInfo.message)
                    AppLogUtils.setUser(0, "")
                    UnionCoreData.getInstance().resetUserInfo()
                }
                dispatchFailure(outer, loginInfo, false)
            }
        }
    }

    /**
     * With showError true, the analytics user and core user data are reset before the callback is
     * told of the failure.
     */
    private fun handleFailure(loginInfo: LoginInfo, showError: Boolean) {
        if (showError) {
            AppLogUtils.setUser(0, "")
            UnionCoreData.getInstance().resetUserInfo()
        }
        if (callback != null) {
            callback!!.onFailed(loginInfo)
        }
        callback = null
        // Removal must happen before viewModelHolder is nulled, because the observer is reached
        // through it.
        if (liveObserver != null) {
            viewModelHolder?.viewModel?.getLoginEvent()?.removeObserver(
                liveObserver!!
            )
        }
        liveObserver = null
        viewModelHolder = null
    }

    private fun handleSuccess(loginInfo: LoginInfo) {
        if (callback != null) {
            callback!!.onSuccess(loginInfo)
        }
        callback = null
        if (liveObserver != null) {
            viewModelHolder?.viewModel?.getLoginEvent()?.removeObserver(
                liveObserver!!
            )
        }
        liveObserver = null
        viewModelHolder = null
    }

    fun startRealNameAuth(context: Context, gameUserId: String, loginInfo: LoginInfo) {
        val bundle = Bundle()
        bundle.putBoolean("real_name_auth", true)
        bundle.putString("login_intent_game_user_id", gameUserId)
        // The cast throws ClassCastException if the result is not Serializable.
        bundle.putSerializable("login_intent_game_login_result", loginInfo as Serializable)
        CustomGameLoginPopupWindow.show(context, bundle, 0)
    }

    @Subscribe
    fun onLoginEvent(userInfoHolder: UserInfoHolder?) {
        // A null holder becomes -1, so only posts with status 12 are handled.
        val status: Int = userInfoHolder?.status ?: -1
        if (status == 12) {
            ALogger.i(
                TAG,
                "onHandleLoginEvent success=" + (userInfoHolder?.userInfo?.data != null)
            )
            val loginInfo = userInfoHolder?.userInfo
            // A result with data succeeds and one without data fails with showError true; a null
            // userInfo reports nothing.
            if (loginInfo?.data != null) {
                dispatchSuccess(this, loginInfo)
            } else if (loginInfo != null) {
                dispatchFailure(this, loginInfo, true)
            }
        }
    }
}
