/*
 * Drives one login attempt for a game account and posts its outcome to the view model's login
 * event. startLogin reads the cached accounts once. A first account with an access token goes to
 * loginByAccessToken; otherwise the helper asks for a code through authorize, whose callback hands
 * the code to loginByCode. Both login paths send the same request fields and route their result
 * through handleLoginResponse, which saves returned accounts, converts them with toGameAccount and
 * posts a success, pending or error result. A rejected access token may lead to one authorize
 * retry, governed by isJoinStarted and the stored loginParams.
 */
package jaldalix.optional.union

import com.bytedance.ttgame.tob.common.host.base.api.core.ICoreDataService
import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger
import com.bytedance.ttgame.tob.common.host.framework.callback.ICallback
import com.bytedance.ttgame.tob.common.host.framework.network.Resource
import com.bytedance.ttgame.tob.common.host.framework.util.CustomToast
import com.bytedance.ttgame.tob.common.host.framework.util.HashUtil
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager
import com.bytedance.ttgame.tob.optional.union.account.impl.login.viewmodel.CustomGameLoginViewModel
import com.bytedance.ttgame.tob.optional.union.base.db.entity.GameLoginAccountData
import jaldalix.android.arch.lifecycle.Observer
import jaldalix.plugin.union.R
import java.util.concurrent.TimeoutException

/**
 * 游戏账号登录流程辅助类：有本地 AccessToken 时自动登录，否则获取 code 后登录。
 */
class GameAccountActivityHelper
{
    companion object
    {
        private const val TAG = "GameAccountActivityHelper"

        // Copies a cached login record into a UserInfo2. The numeric userId is computed by
        // HashUtil.longHashCode from the game user id string. The anti-addiction flag is inverted,
        // so a record with needAntiAddiction true yields isGameAntiAddictionEnabled false.
        @JvmStatic
        fun toGameAccount(gameLoginAccountData: GameLoginAccountData): UserInfo2
        {
            val gameAccount = UserInfo2()
            gameAccount.userId = HashUtil.longHashCode(gameLoginAccountData.gameUserId)
            gameAccount.setGameUserId(gameLoginAccountData.gameUserId)
            gameAccount.isVerified = gameLoginAccountData.isVerified
            gameAccount.setNickname(gameLoginAccountData.nickname)
            gameAccount.setAvatarUrl(gameLoginAccountData.avatarUrl)
            gameAccount.setLoginTime(gameLoginAccountData.loginTime)
            gameAccount.setUserType(gameLoginAccountData.userType)
            gameAccount.setAgeType(gameLoginAccountData.ageType)
            gameAccount.setSdkOpenId(gameLoginAccountData.sdkOpenId)
            gameAccount.setSessionToken(gameLoginAccountData.accessToken)
            gameAccount.setCreateTime(gameLoginAccountData.createTime)
            gameAccount.isPasswordSet = gameLoginAccountData.isNewUser
            gameAccount.isRealNameVerified = gameLoginAccountData.isPackageNewUser
            gameAccount.isGameAntiAddictionEnabled = !gameLoginAccountData.needAntiAddiction
            gameAccount.setAntiAddictionInfo(gameLoginAccountData.healthInfo)
            return gameAccount
        }
    }

    // Each helper builds its own view model over a new CustomGameLoginRepository. The setter is
    // private, so outside code can only read it, for example to observe getLoginEvent, where every
    // outcome of this helper is posted.
    var viewModel: CustomGameLoginViewModel = CustomGameLoginViewModel(CustomGameLoginRepository())
        private set
    // Empty until startLogin stores it; the -1003/-1004 branch of handleLoginResponse uses it to
    // delete the saved record.
    private var gameUserId: String = ""
    // Set when an authorize request starts and never cleared, so after the first authorize a later
    // token rejection posts an error instead of authorizing again.
    private var isJoinStarted = false
    // May be null. A null value blocks the retry in the token-rejection branch, though the first
    // authorize in startLogin passes it as it is.
    private var loginParams: GenCodeDelegate? = null

    // Must run before any result can arrive, since it stores the user id and params that the later
    // handlers read. Calling it again on the same helper overwrites both but leaves isJoinStarted
    // as it was.
    fun startLogin(gameUserId: String, loginParams: GenCodeDelegate?)
    {
        this.gameUserId = gameUserId
        this.loginParams = loginParams

        val loginAccountsObs: Observer<List<GameLoginAccountData>> =
            object : Observer<List<GameLoginAccountData>>
            {
                override fun onChanged(gameLoginAccounts: List<GameLoginAccountData>?)
                {
                    // The observer detaches on its first delivery, so each startLogin call acts on
                    // exactly one account list, and later changes to the cached list do not
                    // restart the login.
                    this@GameAccountActivityHelper.viewModel.getGameLoginAccounts().removeObserver(this)
                    ALogger.i(TAG, "handleRightLoginChoose hasLocalData=" + (!gameLoginAccounts.isNullOrEmpty()))

                    // Only the first cached account is considered; a null or empty list skips
                    // straight to authorize.
                    if (!gameLoginAccounts.isNullOrEmpty())
                    {
                        // 有本地缓存，尝试 AccessToken 登录
                        val accessToken: String? = gameLoginAccounts!![0].accessToken
                        if (!accessToken.isNullOrEmpty())
                        {
                            AccountEventReporter.reportLoginRequest(false, 6, 0, gameLoginAccounts[0].sdkOpenId, "auto_login")
                            loginByAccessToken(gameLoginAccounts[0].accessToken)
                            return
                        }
                    }

                    // 无缓存或无 accessToken，通过获取 code 登录
                    if (!gameLoginAccounts.isNullOrEmpty())
                    {
                        // The first cached account had no usable token: it is deleted before
                        // authorizing.
                        val account = gameLoginAccounts[0]
                        viewModel.deleteAccount(account)
                    }

                    // Reached for an empty list or a first account whose token is null or empty.
                    // In both cases authorize runs with scene 1 and isJoinStarted is set first, so
                    // a later token rejection cannot start a second authorize.
                    AccountEventReporter.reportLoginRequest(false, 6, 0, "", "direct_join")
                    isJoinStarted = true
                    viewModel.authorize(1, loginParams, callback)
                }
            }
        // observeForever has no lifecycle owner, so the removal inside onChanged is the only place
        // this observer is detached.
        this.viewModel.getGameLoginAccounts().observeForever(loginAccountsObs)

        this.viewModel.setGameUserId(this.gameUserId)
    }

    private fun loginByAccessToken(accessToken: String)
    {
        // Builds the same request as loginByCode, with access_token in place of code. aid,
        // attribution and attribution_ex come from the core data service, and user_type is fixed
        // at 101.
        val params = HashMap<String, Any>()
        val icds = ServiceManager.getService(ICoreDataService::class.java) as ICoreDataService
        params["aid"] = icds.getConfig().appId
        params["user_type"] = 101
        params["attribution"] = icds.getApkAttribution()
        params["attribution_ex"] = icds.getApkAttributionEx()
        params["access_token"] = accessToken
        // The result observer is attached before the params are set, and every delivered value,
        // including a null one, is passed to handleLoginResponse.
        viewModel.getAutoLoginResult().observeForever(object : Observer<Resource<GameLoginAccountResponse>>
        {
            override fun onChanged(gameLoginAccountResponseResource: Resource<GameLoginAccountResponse>?)
            {
                ResultObserverRemover.removeObserverAfterResult(this, viewModel.getAutoLoginResult())
                handleLoginResponse(gameLoginAccountResponseResource)
            }
        })
        viewModel.setAutoLoginParams(params)
    }

    // Called only from the authorize callback with a non-empty code. It mirrors loginByAccessToken
    // but uses the view model's login result and login params.
    private fun loginByCode(code: String)
    {
        val params = HashMap<String, Any>()
        val icds = ServiceManager.getService(ICoreDataService::class.java) as ICoreDataService
        params["aid"] = icds.getConfig().appId
        params["user_type"] = 101
        params["attribution"] = icds.getApkAttribution()
        params["attribution_ex"] = icds.getApkAttributionEx()
        params["code"] = code
        viewModel.getLoginResult().observeForever(object : Observer<Resource<GameLoginAccountResponse>>
        {
            override fun onChanged(response: Resource<GameLoginAccountResponse>?)
            {
                ResultObserverRemover.removeObserverAfterResult(this, viewModel.getLoginResult())
                handleLoginResponse(response)
            }
        })
        viewModel.setLoginParams(params)
    }

    // Maps a login response onto one event on getLoginEvent, or onto none for statuses other than
    // SUCCESS and ERROR. A null response, an ERROR status, or a SUCCESS whose body is null all end
    // in showNetworkError.
    private fun handleLoginResponse(response: Resource<GameLoginAccountResponse>?)
    {
        if (response == null)
        {
            showNetworkError()
            return
        }

        when (response.status)
        {
            Resource.Status.SUCCESS ->
            {
                val respData = response.data
                if (respData == null)
                {
                    showNetworkError()
                    return
                }

                // The body's own code picks the branch. 0 is success, -1003 and -1004 trigger
                // token handling, and 201101 posts a pending result. Any other value is forwarded
                // as an error with its code.
                val code = respData.code
                when (code)
                {
                    0 ->
                    {
                        val account = respData.data
                        if (account != null)
                        {
                            // On success the account is saved, with its access token for the next
                            // login, before the result is posted. Both the success and pending
                            // results are tagged with loginWay 6 and user type 101.
                            viewModel.saveAccount(account)
                            val userInfo = CustomGameLoginViewModel.successResult(toGameAccount(account))
                            userInfo.data.loginWay = 6
                            userInfo.data.setUserType(101)
                            viewModel.getLoginEvent().value = userInfo
                        }
                        else
                        {
                            showNetworkError()
                        }
                    }
                    -1003, -1004 ->
                    {
                        // AccessToken 过期或无效 -> 尝试用 code 登录
                        val account = GameLoginAccountData()
                        // The saved record is deleted by gameUserId alone.
                        account.gameUserId = gameUserId
                        viewModel.deleteAccount(account)

                        // 尝试重新获取 code
                        if (!isJoinStarted && loginParams != null)
                        {
                            isJoinStarted = true
                            // For example, code -1003 authorizes with scene 5 and -1004 with scene
                            // 10.
                            val scene = if (code == -1003) 5 else 10
                            viewModel.authorize(scene, loginParams, callback)
                        }
                        else
                        {
                            // 无法重新获取 code，返回错误
                            val defaultErrorCode = if (code == -1003) -110007 else -110006
                            val message = if (code == -1003)
                                UnionCoreData.getInstance().context.getString(R.string.union_sdk_game_login_game_access_token_expired)
                            else
                                UnionCoreData.getInstance().context.getString(R.string.union_sdk_game_login_game_access_token_error)
                            viewModel.getLoginEvent().value = CustomGameLoginViewModel.errorResult(defaultErrorCode, message)
                        }
                    }
                    // Handled like code 0, saving the account and tagging loginWay 6 and user type
                    // 101, but posted through pendingResult. A null account again ends in
                    // showNetworkError.
                    201101 ->
                    {
                        val account = respData.data
                        if (account != null)
                        {
                            viewModel.saveAccount(account)
                            val userInfo = CustomGameLoginViewModel.pendingResult(toGameAccount(account))
                            userInfo.data.loginWay = 6
                            userInfo.data.setUserType(101)
                            viewModel.getLoginEvent().value = userInfo
                        }
                        else
                        {
                            showNetworkError()
                        }
                    }
                    else ->
                    {
                        // A null or blank server message falls back to the default network string
                        // while the server's code is kept, so code 42 with message "" posts
                        // errorResult(42, default text).
                        val msg = if (respData.message.isNullOrBlank())
                            UnionCoreData.getInstance().context.getString(R.string.union_sdk_game_login_game_code_network)
                        else
                            respData.message
                        viewModel.getLoginEvent().value = CustomGameLoginViewModel.errorResult(respData.code, msg)
                    }
                }
            }
            Resource.Status.ERROR -> showNetworkError()
            else -> {}
        }
    }

    // Shows a toast and posts errorResult -3000, both with the same network message string.
    private fun showNetworkError()
    {
        CustomToast.showToast(UnionCoreData.getInstance().context, UnionCoreData.getInstance().context.getString(R.string.union_sdk_game_login_game_code_network))
        viewModel.getLoginEvent().value = CustomGameLoginViewModel.errorResult(
            -3000, UnionCoreData.getInstance().context.getString(R.string.union_sdk_game_login_game_code_network))
    }

    // Shared by both authorize calls. A successful code request goes on to loginByCode, and every
    // other outcome posts one error result.
    private val callback: ICallback<LoginCodeGetResult> = object : ICallback<LoginCodeGetResult>
    {
        override fun onSuccess(result: LoginCodeGetResult?)
        {
            val code = result?.code
            // A null result, a result not marked successful, or a null or empty code all post
            // -110005.
            if (result != null && result.isSuccess && !code.isNullOrEmpty())
            {
                loginByCode(code)
            }
            else
            {
                viewModel.getLoginEvent().value = CustomGameLoginViewModel.errorResult(
                    -110005, UnionCoreData.getInstance().context.getString(R.string.union_sdk_game_login_game_code_empty))
            }
        }

        override fun onFailed(result: LoginCodeGetResult?)
        {
            // Only a timeout posts -110003; a null result or any other exception posts -110004.
            if (result?.exception is TimeoutException)
            {
                viewModel.getLoginEvent().value = CustomGameLoginViewModel.errorResult(
                    -110003, UnionCoreData.getInstance().context.getString(R.string.union_sdk_game_login_game_code_timeout))
            }
            else
            {
                viewModel.getLoginEvent().value = CustomGameLoginViewModel.errorResult(
                    -110004, UnionCoreData.getInstance().context.getString(R.string.union_sdk_game_login_game_code_error))
            }
        }
    }
}
