package jaldalix.optional.union

import android.content.Context

import com.bytedance.ttgame.tob.optional.union.api.account.IAccountCallback
import com.bytedance.ttgame.tob.optional.union.api.account.UserInfoResult

/**
 * These are the login entry points, and both deliver their outcome through the account callback.
 */
interface LoginHandler {
   fun loginWithInfo(context: Context, request: LoginInfo, callback: IAccountCallback<UserInfoResult>)

   fun loginWithCallback(callback: IAccountCallback<UserInfoResult>)
}
