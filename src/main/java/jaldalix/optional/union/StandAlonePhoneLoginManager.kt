/*
 * Opens and closes a sync-service session and picks which credentials to send. It uses the
 * stand-alone phone token and open id when the feature is enabled, the token is non-empty and no
 * cached expiry flag is set. Otherwise it uses the union access token and unique id. It registers
 * itself as the expiry listener, and on expiry it sets the flag and logs in again.
 */
package jaldalix.optional.union

import android.content.Context
import android.text.TextUtils

import com.bytedance.ttgame.tob.common.host.framework.cache.CachedDataUtils
import com.bytedance.ttgame.tob.common.plugin.api.sync.ISyncService
import com.bytedance.ttgame.tob.common.plugin.api.sync.ITokenExpiredListener
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager
import com.bytedance.ttgame.tob.optional.union.account.api.IAccountService

object StandAlonePhoneLoginManager : ITokenExpiredListener {
   /**
    * The sync service is fetched once, when the object is first initialized, and is then reused
    * for every login and logout.
    */
   private val syncService: ISyncService

   init {
      syncService = ServiceManager.getService(ISyncService::class.java) as ISyncService
   }

   fun syncLogin() {
      val tokenExpired = CachedDataUtils.getBoolean("stand_alone_phone_login_token_expired", false)
      val accountService = ServiceManager.getService(IAccountService::class.java) as IAccountService
      var token = accountService.standAlonePhoneLoginToken
      val openId: String
      // Use the stand-alone phone login credentials while they are valid, otherwise the union account ones.
      if (CloudManager.getInstance().isStandAlonePhoneLoginEnabled() && !TextUtils.isEmpty(token) && !tokenExpired) {
         openId = accountService.getStandAlonePhoneSdkOpenId()
      } else {
         val data = UnionCoreData.getInstance()
         token = data.accessToken
         openId = UnionCoreData.getInstance().uniqueId
      }

      val service = syncService
      // The user id is sent as a string in both credential cases.
      service.login(token, openId, UnionCoreData.getInstance().getUserId().toString())
      // The listener is registered again on every syncLogin, including the retry made from
      // onTokenExpired.
      service.setTokenExpiredListener(this)
   }

   fun syncLogout() {
      syncService.logout()
   }

   override fun onTokenExpired() {
      val data = UnionCoreData.getInstance()
      val context: Context = data.getContext()
      // The flag is set before the retry, so that call takes the union branch. For example, with
      // the feature enabled and a non-empty phone token, it sends the access token and unique id
      // instead.
      CachedDataUtils.putBoolean("stand_alone_phone_login_token_expired", true)
      syncLogin()
   }
}
