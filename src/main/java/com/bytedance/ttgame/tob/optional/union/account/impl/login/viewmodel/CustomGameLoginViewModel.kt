/*
 * Turns login parameter maps and a game user id into repository queries. Each setter writes a
 * value into a MutableLiveData, and a switchMap over that source calls the matching repository
 * method (requestData, refreshData or getAccounts) and exposes the LiveData it returns. The
 * companion builds LoginInfo results with fixed codes for each outcome. Authorization, deletion
 * and saving pass straight to the repository.
 */
package com.bytedance.ttgame.tob.optional.union.account.impl.login.viewmodel

import com.bytedance.ttgame.tob.common.host.framework.SingleLiveEvent
import com.bytedance.ttgame.tob.common.host.framework.callback.ICallback
import com.bytedance.ttgame.tob.common.host.framework.network.Resource
import com.bytedance.ttgame.tob.optional.union.base.db.entity.GameLoginAccountData
import jaldalix.android.arch.lifecycle.LiveData
import jaldalix.android.arch.lifecycle.MutableLiveData
import jaldalix.android.arch.lifecycle.Transformations
import jaldalix.android.arch.lifecycle.ViewModel
import jaldalix.optional.union.GameLoginAccountDao
import jaldalix.optional.union.GameLoginAccountResponse
import jaldalix.optional.union.LoginCodeGetResult
import jaldalix.optional.union.LoginInfo
import jaldalix.optional.union.GenCodeDelegate
import jaldalix.optional.union.UnionCoreData
import jaldalix.optional.union.UserInfo2
import jaldalix.plugin.union.R

class CustomGameLoginViewModel(
    private val repository: GameLoginAccountDao,
) : ViewModel() {
    companion object {
        @JvmStatic
        fun errorResult(
            code: Int,
            errorMsg: String,
        ): LoginInfo = LoginInfo().apply {
            // Failures carry only the caller's code and message, and userInfo is cleared so no
            // account data goes with an error.
            userInfo = null
            this.code = code
            message = errorMsg
        }

        @JvmStatic
        fun pendingResult(ttUserInfo: UserInfo2): LoginInfo = LoginInfo().apply {
            // The pending result keeps the user info, unlike the failure builders, and sets an
            // empty message. Its code 201101 keeps it apart from success, which uses 0.
            code = 201101
            message = ""
            userInfo = ttUserInfo
        }

        @JvmStatic
        fun successResult(ttUserInfo: UserInfo2): LoginInfo = LoginInfo().apply {
            // Success never sets message, so the message stays at whatever LoginInfo starts with.
            code = 0
            userInfo = ttUserInfo
        }

        @JvmStatic
        fun cancelResult(): LoginInfo = LoginInfo().apply {
            code = -100030
            // The message is read from string resources each time this is called, so UnionCoreData
            // must already hold a context.
            message = UnionCoreData.getInstance().context.run {
                getString(R.string.union_sdk_game_login_user_cancel)
            }
            userInfo = null
        }

        @JvmStatic
        fun timeoutResult(): LoginInfo = LoginInfo().apply {
            code = -110000
            message = UnionCoreData.getInstance().context.run {
                getString(R.string.union_sdk_game_login_call_timeout)
            }
            userInfo = null
        }

        @JvmStatic
        fun userIdEmptyResult(): LoginInfo = LoginInfo().apply {
            code = -110002
            message = UnionCoreData.getInstance().context.run {
                getString(R.string.union_sdk_game_login_game_user_id_empty)
            }
            userInfo = null
        }

        @JvmStatic
        fun verifyFailedResult(): LoginInfo = LoginInfo().apply {
            code = -110008
            message = UnionCoreData.getInstance().context.run {
                getString(R.string.union_sdk_game_login_game_verify_but_not)
            }
            userInfo = null
        }
    }

    /**
     * Normal login and auto login use separate sources, so setting one map never starts the other
     * request.
     */
    private val loginParams = MutableLiveData<HashMap<String, Any>>()
    private val autoLoginParams = MutableLiveData<HashMap<String, Any>>()

    private val gameUserId = MutableLiveData<String>()
    private val loginEvent = SingleLiveEvent<LoginInfo>()
    /**
     * Each new map from setLoginParams makes switchMap call requestData again, and observers
     * follow the newest result.
     */
    private val loginResult: LiveData<Resource<GameLoginAccountResponse>> =
        Transformations.switchMap(loginParams) { reqParams ->
            repository.requestData(reqParams)
        }
    /**
     * Auto login goes through refreshData, not requestData, with the same parameter shape.
     */
    private val autoLoginResult: LiveData<Resource<GameLoginAccountResponse>> =
        Transformations.switchMap(autoLoginParams) { reqParams ->
            repository.refreshData(reqParams)
        }
    /**
     * The saved accounts list is queried again whenever a new game user id is set.
     */
    private val gameLoginAccounts: LiveData<List<GameLoginAccountData>> =
        Transformations.switchMap(gameUserId) { queryGameUserId ->
            repository.getAccounts(queryGameUserId)
        }

    fun setLoginParams(loginParamMap: HashMap<String, Any>) {
        // The map is stored as given, not copied.
        loginParams.value = loginParamMap
    }

    fun setAutoLoginParams(autoLoginParamMap: HashMap<String, Any>) {
        autoLoginParams.value = autoLoginParamMap
    }

    fun setGameUserId(gameUserId: String) {
        this.gameUserId.value = gameUserId
    }

    fun authorize(
        mLoginPlatforms: Int,
        mLoginMethod: GenCodeDelegate?,
        resultCallBack: ICallback<LoginCodeGetResult>,
    ) {
        // The code result comes back through resultCallBack, not through any LiveData held here.
        repository.getLoginCode(mLoginPlatforms, mLoginMethod, resultCallBack)
    }

    fun deleteAccount(gameLoginAccountData: GameLoginAccountData) {
        repository.deleteAccount(gameLoginAccountData)
    }

    fun saveAccount(gameLoginAccountData: GameLoginAccountData) {
        repository.insertAccount(gameLoginAccountData)
    }

    /**
     * These getters return the fields themselves, so callers of getLoginEvent receive the mutable
     * event object.
     */
    fun getLoginEvent() = loginEvent

    fun getLoginResult() = loginResult

    fun getAutoLoginResult() = autoLoginResult

    fun getGameLoginAccounts() = gameLoginAccounts
}
