package jaldalix.optional.union

import android.content.Context

import com.bytedance.ttgame.tob.optional.union.api.account.IAccountCallback
import com.bytedance.ttgame.tob.optional.union.api.account.UserInfoResult

/**
 * The login and the logout of a game account; both deliver their outcome through the account
 * callback.
 */
interface LoginHandler {
   fun loginWithInfo(context: Context, request: LoginInfo, callback: IAccountCallback<UserInfoResult>)

   fun logoutByGameAccount(callback: IAccountCallback<UserInfoResult>)
}
