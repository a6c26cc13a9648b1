/*
 * Supplies the Retrofit interceptor factory that BaseAdapter.onPrepare passes to
 * IRetrofitService.addInterceptor when native headers are enabled. Only the shared INSTANCE is
 * reachable, because the constructor is private. Each create call returns a new ApiInterceptor
 * unless a Robust patch provides the result.
 */
package com.bytedance.ttgame.tob.optional.union.impl.adapter

import com.bytedance.retrofit2.intercept.Interceptor
import com.bytedance.ttgame.tob.common.host.framework.callback.IFactory
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.volcengine.zeus.transform.ZeusTransformUtils

import jaldalix.optional.union.ApiInterceptor

class InterceptorFactory<T> private constructor() : IFactory<Interceptor> {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmField
        val INSTANCE = InterceptorFactory<Any?>()
    }
    /**
     * Builds a new ApiInterceptor on every call rather than caching one.
     */
    override fun create() : Interceptor {
        val proxy: PatchProxyResult? = PatchProxy.proxy(
            arrayOf<Any?>(), this, changeQuickRedirect, false,
            "86f34af9d0fab786a8067ecdb0fd7c30"
        )
        if (proxy != null) {
            return proxy.result as Interceptor
        }
        return ZeusTransformUtils.preCheckCast(
            ApiInterceptor(),
            Interceptor::class.java,
            "jaldalix.plugin.union"
        ) as Interceptor
    }
}
