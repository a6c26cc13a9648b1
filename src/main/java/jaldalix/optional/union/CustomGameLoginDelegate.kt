/*
 * Starts and ends a login with a game account, rejecting both unless the platform id is 1. A login
 * call clears the previous user info, reports the call, starts a "login" timer and hands the
 * request to the shared runner. The runner's result comes back through two wrappers.
 * LoginResultCallback turns a LoginInfo outcome into a UserInfoResult, either through
 * GameLoginResultHelper or through one of several error results. AccountCallbackLogger then closes
 * the timer and passes the result on to the caller's callback.
 */
package jaldalix.optional.union

import android.app.Activity

import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger
import com.bytedance.ttgame.tob.common.host.framework.callback.ICallback
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager
import com.bytedance.ttgame.tob.optional.union.api.account.IAccountCallback
import com.bytedance.ttgame.tob.optional.union.api.account.UserInfoResult
import com.bytedance.ttgame.tob.optional.union.secure.api.ISecureService

object CustomGameLoginDelegate {
    private const val TAG = "CustomGameLoginDelegate"
    /**
     * A single runner instance serves every login call, because the enclosing declaration is an
     * object.
     */
    private val loginRunner = CustomGameLoginLoader()

    fun loginWithGameInfo(
      context: Activity,
      gameLoginInfo: GameLoginInfo2,
      genCodeDelegate: GenCodeDelegate,
      callback: IAccountCallback<UserInfoResult>
   ) {
      val data = UnionCoreData.getInstance()
      // Any platform id other than 1 fails at once, before any state is reset or any event is
      // reported.
      if (data.getPlatformId() != 1) {
         callback.onFailed(AccountResultFactory.createUnionModeForbiddenResult())
      } else {
         // An empty login id is rejected before resetUserInfo, so the previous user info is left
         // in place on this path.
         if (gameLoginInfo.loginId.length == 0) {
            callback.onFailed(AccountResultFactory.createUserIdEmptyResult())
         } else {
            // The reset and the new-login mark both happen before loginRunner.login is called.
            UnionCoreData.getInstance().resetUserInfo()
            UnionCoreData.getInstance().markNewGameLogin()
            AccountEventReporter.reportCallLogin(6)
            // The same ("login", "login") pair is closed by TimeCostReporter.sendResult in
            // AccountCallbackLogger on both success and failure.
            TimeCostReporter.registerStart("login", "login")
            val loginId = gameLoginInfo.loginId
            val logger: IAccountCallback<UserInfoResult> = AccountCallbackLogger(callback)
            // The chain runs runner → LoginResultCallback → AccountCallbackLogger → caller, so
            // every result the caller sees has first been timed and logged.
            val resultCallback = LoginResultCallback(context, logger, loginId)
            loginRunner.login(context, gameLoginInfo, genCodeDelegate, resultCallback)
            // This runs once loginRunner.login has returned, whatever the login's eventual
            // outcome.
            val secureService = ServiceManager.getService(ISecureService::class.java) as ISecureService
            secureService.reportNow("login")
         }
      }
   }

   fun logoutByGameAccount(context: Activity, callback: IAccountCallback<UserInfoResult>) {
      val data = UnionCoreData.getInstance()
      if (data.getPlatformId() != 1) {
         callback.onFailed(AccountResultFactory.createUnionModeForbiddenResult())
      } else {
         // A new helper is created for each logout, as for each successful login.
         GameLoginResultHelper().logoutByGameAccount(callback)
      }
   }

   // Reports the login outcome before handing it on to the caller's callback.
   private class AccountCallbackLogger(callback: IAccountCallback<UserInfoResult>) :
           IAccountCallback<UserInfoResult> {
      private val callback: IAccountCallback<UserInfoResult>

      init {
         this.callback = callback
      }

      fun onAccountSuccess(result: UserInfoResult?) {
         ALogger.i("CustomGameLoginDelegate", "loginByGameAccount success")
         // A null result is reported as code 0 with a placeholder message, but the caller still
         // receives the null itself.
         val code = result?.code ?: 0
         val message = result?.message ?: "success and result is null"
         TimeCostReporter.sendResult("login", "login", true, code, message)
         callback.onSuccess(result)
      }

      fun onAccountFailed(result: UserInfoResult?) {
         val code = result?.code ?: 0
         // On failure the caller's callback runs before the log line is written.
         val message = result?.message ?: "fail but exception is null"
         TimeCostReporter.sendResult("login", "login", false, code, message)
         callback.onFailed(result)
         ALogger.i("CustomGameLoginDelegate", "login failed, code=${result?.code} , message=${result?.message}")
      }

      override fun onSuccess(result: UserInfoResult?) {
         onAccountSuccess(result)
      }

      override fun onFailed(result: UserInfoResult?) {
         onAccountFailed(result)
      }
   }

   private class LoginResultCallback(
           activity: Activity,
           callback: IAccountCallback<UserInfoResult>,
           private val loginId: String
   ) : ICallback<LoginInfo> {
      private val activity: Activity

      private val callback: IAccountCallback<UserInfoResult>

      fun onLoginSuccess(request: LoginInfo?) {
         if (request != null) {
            GameLoginResultHelper().loginWithInfo(
                    activity,
                    request,
                    callback
            )
         }
      }

      fun onLoginFailed(request: LoginInfo?) {
         if (request != null) {
            // A request with code -100030 becomes a generic service error and returns early, so
            // the failure event below is not reported for it.
            if (request.code == -100030) {
               val result = AccountResultFactory.createServiceError()
               callback.onFailed(result)
               LoginUtils.handleLoginResult(
                       activity,
                       result
               )
               return
            }

            // Codes in this list are passed on to the caller with the server's own code and message.
            if (UnionSettings.getInstance().passThroughErrorCodes.contains(request.code)) {
               // The result carries the server's own code and message unchanged, and it returns
               // before the generic report.
               val result = AccountResultFactory.createErrorResult(request.code, request.message)
               callback.onFailed(result)
               LoginUtils.handleLoginResult(
                       activity,
                       result
               )
               return
            }
         }

         // Every other failure ends up here, including a null request, which is reported with code
         // -1 and an empty message. The earlier branches use handleLoginResult, while this path
         // uses handleLoginResultSilently and always gives the caller the unknown-login error.
         AccountEventReporter.reportLoginResult(
                 false,
                 false,
                 6.toString() + "",
                 false,
                 0L,
                 loginId,
                 UnionCoreData.getInstance().uniqueId,
                 request?.code ?: -1,
                 request?.message ?: ""
         )
         val result = AccountResultFactory.createUnknownLoginError()
         LoginUtils.handleLoginResultSilently(
                 activity,
                 result
         )
         callback.onFailed(result)
      }

      override fun onSuccess(request: LoginInfo?) {
         onLoginSuccess(request)
      }

      override fun onFailed(request: LoginInfo?) {
         onLoginFailed(request)
      }

      init {
         this.activity = activity
         this.callback = callback
      }
   }
}
