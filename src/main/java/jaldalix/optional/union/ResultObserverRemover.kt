/*
 * Detaches an observer from a LiveData once its current Resource has finished. A SUCCESS or ERROR
 * status removes the observer, while any other status leaves it registered.
 */
package jaldalix.optional.union

import com.bytedance.ttgame.tob.common.host.framework.network.Resource
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.volcengine.zeus.transform.ZeusTransformUtils.preCheckCast
import com.volcengine.zeus.transform.ZeusTransformUtils.wrapperContextForParams
import jaldalix.android.arch.lifecycle.LiveData
import jaldalix.android.arch.lifecycle.Observer

internal object ResultObserverRemover {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    @JvmStatic
    fun <T> removeObserverAfterResult(observer: Observer<Resource<T>>, data: LiveData<Resource<T>>) {
        if (PatchProxy.proxy(arrayOf<Any?>(observer, data), null, changeQuickRedirect, true, "f5d82e2406deb9ab8a98a35efbe1119a") != null) {
            return
        }
        @Suppress("UNCHECKED_CAST")
        val realObserver = wrapperContextForParams(observer, Observer::class.java, "jaldalix.plugin.union") as Observer<Resource<T>>
        // A null value makes both safe calls yield null, which matches neither status, so the
        // observer stays registered; any status other than these two keeps it as well.
        if ((preCheckCast(data.value, Resource::class.java, "jaldalix.plugin.union") as Resource<*>?)?.status == Resource.Status.SUCCESS ||
            (preCheckCast(data.value, Resource::class.java, "jaldalix.plugin.union") as Resource<*>?)?.status == Resource.Status.ERROR
        ) {
            // The observer passed to removeObserver is the wrapped one built above, not the
            // argument as given.
            data.removeObserver(realObserver)
        }
    }
}
