/*
 * Declares game login account operations: storing, listing by app id and deleting account data,
 * requesting or refreshing account responses as LiveData of Resource, and getting a login code
 * delivered through an ICallback.
 */
package jaldalix.optional.union

import com.bytedance.ttgame.tob.common.host.framework.callback.ICallback
import com.bytedance.ttgame.tob.common.host.framework.network.Resource
import com.bytedance.ttgame.tob.optional.union.base.db.entity.GameLoginAccountData
import jaldalix.android.arch.lifecycle.LiveData

interface GameLoginAccountDao {
    fun insertAccount(gameLoginAccountData: GameLoginAccountData)

    fun getAccounts(appId: String): LiveData<List<GameLoginAccountData>>

    fun requestData(paramsMap: HashMap<String, Any>): LiveData<Resource<GameLoginAccountResponse>>

    fun refreshData(paramsMap: HashMap<String, Any>): LiveData<Resource<GameLoginAccountResponse>>

    fun getLoginCode(
        req_from: Int,
        request: GenCodeDelegate?,
        callback: ICallback<LoginCodeGetResult>
    )

    fun deleteAccount(gameLoginAccountData: GameLoginAccountData)
}
