/*
 * Supplies ViewModels that need a GameLoginAccountDao. create builds CustomGameLoginViewModel with
 * the stored repository and leaves every other class to NewInstanceFactory, which needs a public
 * no-argument constructor.
 */
package jaldalix.optional.union

import com.bytedance.ttgame.tob.optional.union.account.impl.login.viewmodel.CustomGameLoginViewModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.volcengine.zeus.transform.ZeusTransformUtils.preCheckCast
import com.volcengine.zeus.transform.ZeusTransformUtils.wrapperContextForParams
import jaldalix.android.arch.lifecycle.ViewModel
import jaldalix.android.arch.lifecycle.ViewModelProvider

internal class LoginViewModelFactory2(repository: GameLoginAccountDao) : ViewModelProvider.NewInstanceFactory() {
    /**
     * Wrapped once at construction and shared by every model this factory builds.
     */
    private val repository = wrapperContextForParams(repository, GameLoginAccountDao::class.java, "jaldalix.plugin.union") as GameLoginAccountDao

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val result = PatchProxy.proxy(arrayOf<Any?>(modelClass), this, changeQuickRedirect, false, "0d36ea29866ebfe93c85d2cb55d6803d")
        if (result != null) {
            return result.result as T
        }
        // isAssignableFrom also matches supertypes, so create(ViewModel::class.java) returns a
        // CustomGameLoginViewModel as well, since ViewModel is assignable from it.
        val model: ViewModel = if (modelClass.isAssignableFrom(CustomGameLoginViewModel::class.java)) {
            preCheckCast(CustomGameLoginViewModel(repository), ViewModel::class.java, "jaldalix.plugin.union") as ViewModel
        } else {
            super.create(modelClass)
        }
        return model as T
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
