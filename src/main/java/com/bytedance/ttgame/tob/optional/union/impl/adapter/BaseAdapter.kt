/*
 * Implements the union service with defaults: onPrepare and onInit set up plugin-side services,
 * while most account and pay calls fail at once with code -200001 and the not-init message.
 * onPrepare registers an init interceptor and a common-params handler on the plugin context, and
 * adds a Retrofit interceptor from InterceptorFactory when AccessTokenConfig enables native
 * headers. It then refreshes AppLog header info and sends a prepare_success event built from it.
 * onInit starts CloudValueManager, refreshes header info again and passes the wrapped context to
 * PluginInitializer. Every method first asks Robust's PatchProxy whether an installed patch
 * answers the call; if so, that result is returned and the body below it is skipped.
 */
package com.bytedance.ttgame.tob.optional.union.impl.adapter

import android.app.Activity
import android.content.Context

import com.bytedance.retrofit2.intercept.Interceptor
import com.bytedance.ttgame.tob.common.host.base.api.core.IPluginContext
import com.bytedance.ttgame.tob.common.host.base.api.core.InitInterceptor
import com.bytedance.ttgame.tob.common.host.base.api.service.AbsLifecycleService
import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger
import com.bytedance.ttgame.tob.common.host.framework.callback.IFactory
import com.bytedance.ttgame.tob.common.host.framework.network.IRetrofitService
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager
import com.bytedance.ttgame.tob.optional.union.api.IDataReporter
import com.bytedance.ttgame.tob.optional.union.api.IUnionService
import com.bytedance.ttgame.tob.optional.union.api.account.GameLoginInfo
import com.bytedance.ttgame.tob.optional.union.api.account.IAccountCallback
import com.bytedance.ttgame.tob.optional.union.api.account.IGameLoginCodeGenDelegate
import com.bytedance.ttgame.tob.optional.union.api.account.ILogoutCallback
import com.bytedance.ttgame.tob.optional.union.api.account.ISwitchCallback
import com.bytedance.ttgame.tob.optional.union.api.account.UserInfo
import com.bytedance.ttgame.tob.optional.union.api.account.UserInfoResult
import com.bytedance.ttgame.tob.optional.union.api.pay.IPayCallback
import com.bytedance.ttgame.tob.optional.union.api.pay.PayInfo
import com.bytedance.ttgame.tob.optional.union.api.pay.PayResult
import com.bytedance.ttgame.tob.optional.union.api.pay.PaySuccessListener
import com.bytedance.ttgame.tob.optional.union.floating.api.IFloatingService
import com.bytedance.ttgame.tob.optional.union.pay.api.IPayService
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.volcengine.zeus.transform.ZeusTransformUtils

import jaldalix.optional.union.AccessTokenConfig
import jaldalix.optional.union.AppLogUtils
import jaldalix.optional.union.CloudValueManager
import jaldalix.optional.union.CommonParamsHandlerImpl
import jaldalix.optional.union.DataReporter
import jaldalix.optional.union.InitInterceptorImpl
import jaldalix.optional.union.MigrateManager
import jaldalix.optional.union.PluginInitializer
import jaldalix.optional.union.UnionCoreData
import jaldalix.optional.union.UnionMessages

import org.json.JSONObject

/**
 * Open so subclasses can override single calls. Queries return fixed values (false, -1, "{}", "").
 * Callback-taking account and pay methods answer through onFailed with code -200001, and none of
 * them ever calls a success path.
 */
open class BaseAdapter : AbsLifecycleService(), IUnionService {
    companion object {
        private const val TAG = "UnionService#BaseAdapter"

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onPrepare(context: Context) {
        // A non-null PatchProxy result means a patch handled onPrepare, so the whole body is
        // skipped, including super.onPrepare and every registration below.
        if (PatchProxy.proxy(
                arrayOf<Any?>(context), this, changeQuickRedirect, false,
                "d3bce66df2b3c8dba5e6a2ba7e3300de"
            ) != null
        ) {
            return
        }
        // The context is wrapped for the plugin id before super.onPrepare, so the superclass and
        // everything later sees the wrapped instance, not the raw one.
        val wrappedContext = ZeusTransformUtils.wrapperContextForParams(
            context,
            Context::class.java,
            "jaldalix.plugin.union"
        ) as Context
        super.onPrepare(wrappedContext)
        ALogger.i(TAG, "$TAG.onPrepare")
        MigrateManager.reportUnionMode()
        // The returned instance is discarded; the call only makes getInstance run here, before the
        // interceptors are registered and before sendLogEvent uses it at the end.
        UnionCoreData.getInstance()
        // A non-null cast, so if ServiceManager has no IPluginContext registered, the null result
        // makes this line throw and the rest of onPrepare never runs.
        val pluginContext = ZeusTransformUtils.preCheckCast(
            ServiceManager.getService(IPluginContext::class.java),
            IPluginContext::class.java,
            "jaldalix.plugin.union"
        ) as IPluginContext
        pluginContext
            .registerInitInterceptor(
                ZeusTransformUtils.preCheckCast(
                    InitInterceptorImpl(),
                    InitInterceptor::class.java,
                    "jaldalix.plugin.union"
                ) as InitInterceptor
            )
        // netUtils is nullable. When it is null, the common-params handler is silently not added
        // and onPrepare carries on.
        pluginContext.netUtils?.addCommonParamsHandler(
            ZeusTransformUtils.preCheckCast(
                CommonParamsHandlerImpl(),
                IPluginContext.NetUtils.ICommonParamsHandler::class.java,
                "jaldalix.plugin.union"
            ) as IPluginContext.NetUtils.ICommonParamsHandler
        )
        // The config is loaded on each onPrepare call. When nativeHeaderEnabled is false, no
        // Retrofit interceptor is added, and IRetrofitService is not even looked up.
        if (AccessTokenConfig.load().nativeHeaderEnabled) {
            (ZeusTransformUtils.preCheckCast(
                ServiceManager.getService(IRetrofitService::class.java),
                IRetrofitService::class.java,
                "jaldalix.plugin.union"
            ) as IRetrofitService)
                .addInterceptor(
                    ZeusTransformUtils.preCheckCast(
                        InterceptorFactory.INSTANCE,
                        IFactory::class.java,
                        "jaldalix.plugin.union"
                    ) as IFactory<Interceptor>
                )
        }
        // Header info is refreshed before getPrepareSuccessParams reads it, so the prepare_success
        // event carries current values.
        AppLogUtils.refreshHeaderInfo()

        UnionCoreData.getInstance().sendLogEvent("prepare_success", getPrepareSuccessParams())
    }

    /**
     * Copies five AppLog header values into a new JSONObject. Note that the header key
     * usdk_version is stored under osdk_version. A header value that comes back null leaves its
     * name out, because JSONObject.put with a null value removes the mapping.
     */
    private fun getPrepareSuccessParams(): JSONObject {
        val proxy: PatchProxyResult? = PatchProxy.proxy(
            arrayOf<Any?>(), this, changeQuickRedirect, false,
            "3f9ed085d3cb10c3f3d1394a502034f1"
        )
        if (proxy != null) {
            return proxy.result as JSONObject
        }
        val headerInfo = AppLogUtils.getHeaderInfo()
        val jsonObject = JSONObject()
        try {
            jsonObject.put("game_type", headerInfo["game_type"])
            jsonObject.put("osdk_version", headerInfo["usdk_version"])
            jsonObject.put("usdk_plugin_version", headerInfo["usdk_plugin_version"])
            jsonObject.put("app_id", headerInfo["app_id"])
            jsonObject.put("unique_id", headerInfo["unique_id"])
        } catch (e:Throwable) {
            e.printStackTrace()
        }
        return jsonObject
    }

    /**
     * Same patch check and context wrapping as onPrepare. The cloud-value manager is started
     * before header info is refreshed and before PluginInitializer gets the wrapped context.
     */
    override fun onInit(context: Context) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(context), this, changeQuickRedirect, false,
                "1865ff076dac85829fae2b2f06128111"
            ) != null
        ) {
            return
        }
        val wrappedContext = ZeusTransformUtils.wrapperContextForParams(
            context,
            Context::class.java,
            "jaldalix.plugin.union"
        ) as Context
        super.onInit(wrappedContext)
        ALogger.i(TAG, "$TAG.onInit")

        // Initialising CloudValueManager here is what getCloudValueByName later relies on when it
        // calls getCloudValue.
        CloudValueManager.getInstance().init()
        AppLogUtils.refreshHeaderInfo()

        PluginInitializer.init(wrappedContext)
    }

    /**
     * Returns null when either name or clazz is null. Otherwise the lookup is left entirely to
     * CloudValueManager, and the result is typed by the class passed in.
     */
    override fun <T> getCloudValueByName(name: String?, clazz: Class<T>?): T? {
        val proxy: PatchProxyResult? = PatchProxy.proxy(
            arrayOf<Any?>(name, clazz), this, changeQuickRedirect, false,
            "8354e48c918b3e9652cca022addca384"
        )
        if (proxy != null) {
            // An unchecked cast. A patch result of the wrong type fails only where the caller uses
            // the value as T.
            return proxy.result as T?
        }
        ALogger.i(TAG, "$TAG.getCloudValueByName $name $clazz")
        return if (name == null || clazz == null) {
            null
        } else CloudValueManager.getInstance().getCloudValue(name, clazz)
    }

    /**
     * Reports logged-out unless a patch answers. showFloatingSphere calls this method, so patching
     * it also changes what that method logs.
     */
    override fun isLogin(): Boolean {
        val proxy: PatchProxyResult? = PatchProxy.proxy(
            arrayOf<Any?>(), this, changeQuickRedirect, false,
            "4ef1b84ed1299cc10bcdc563438e9575"
        )
        if (proxy != null) {
            return proxy.result as Boolean
        }
        ALogger.i(TAG, "$TAG.isLogin")
        return false
    }

    /**
     * The failure callback fires only when both the activity and the callback are non-null. With
     * either one null, nothing is called back at all.
     */
    override fun login(context: Activity?, callback: IAccountCallback<UserInfoResult>?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(context, callback), this, changeQuickRedirect, false,
                "854769566b8beea997e76fabfc40c7af"
            ) != null
        ) {
            return
        }
        val wrappedActivity = ZeusTransformUtils.wrapperContextForParams(
            context,
            Activity::class.java,
            "jaldalix.plugin.union"
        ) as Activity?
        val wrappedCallback = ZeusTransformUtils.wrapperContextForParams(
            callback,
            IAccountCallback::class.java,
            "jaldalix.plugin.union"
        ) as IAccountCallback<UserInfoResult>?
        ALogger.i(TAG, "$TAG.login " + wrappedActivity + " " + wrappedCallback)
        if (wrappedActivity != null && wrappedCallback != null) {
            // Each failure gets a fresh UserInfoResult from getNotInitUserInfoResult: code
            // -200001, the not-init message, and null data.
            wrappedCallback.onFailed(getNotInitUserInfoResult())
        }
    }

    override fun switchLogin(context: Activity?, callback: ISwitchCallback<UserInfoResult>?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(context, callback), this, changeQuickRedirect, false,
                "ace23bd0b366f897e0c7f4f884efafec"
            ) != null
        ) {
            return
        }
        val wrappedActivity = ZeusTransformUtils.wrapperContextForParams(
            context,
            Activity::class.java,
            "jaldalix.plugin.union"
        ) as Activity?
        val wrappedCallback = ZeusTransformUtils.wrapperContextForParams(
            callback,
            ISwitchCallback::class.java,
            "jaldalix.plugin.union"
        ) as ISwitchCallback<UserInfoResult>?
        ALogger.i(TAG, "$TAG.switchLogin " + wrappedActivity + " " + wrappedCallback)
        // Unlike login, this fails the callback whenever the callback is non-null, even if the
        // activity is null.
        wrappedCallback?.onFailed(getNotInitUserInfoResult())
    }

    override fun logout(context: Activity?, callback: IAccountCallback<UserInfoResult>?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(context, callback), this, changeQuickRedirect, false,
                "a15b1c4675798b5074753a46a2e9605f"
            ) != null
        ) {
            return
        }
        val wrappedActivity = ZeusTransformUtils.wrapperContextForParams(
            context,
            Activity::class.java,
            "jaldalix.plugin.union"
        ) as Activity?
        val wrappedCallback = ZeusTransformUtils.wrapperContextForParams(
            callback,
            IAccountCallback::class.java,
            "jaldalix.plugin.union"
        ) as IAccountCallback<UserInfoResult>?
        ALogger.i(TAG, "$TAG.logout " + wrappedActivity + " " + wrappedCallback)
        // Same rule as switchLogin: only a null callback suppresses the failure.
        wrappedCallback?.onFailed(getNotInitUserInfoResult())
    }

    /**
     * The listener is wrapped and forwarded to IFloatingService, even when it is null. If that
     * service is not registered, the non-null cast throws.
     */
    override fun setLogoutCallback(callback: ILogoutCallback?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(callback), this, changeQuickRedirect, false,
                "0f65a430ea736b60dead98e42a5fda05"
            ) != null
        ) {
            return
        }
        val wrappedCallback = ZeusTransformUtils.wrapperContextForParams(
            callback,
            ILogoutCallback::class.java,
            "jaldalix.plugin.union"
        ) as ILogoutCallback?
        ALogger.i(TAG, "$TAG.setLogoutCallback $wrappedCallback")
        (ZeusTransformUtils.preCheckCast(
            ServiceManager.getService(IFloatingService::class.java),
            IFloatingService::class.java,
            "jaldalix.plugin.union"
        ) as IFloatingService).setLogoutCallback(wrappedCallback)
    }

    /**
     * realNameType is only logged. Any non-null callback gets the same not-init failure whatever
     * the type is.
     */
    override fun realNameVerify(
        context: Activity?,
        realNameType: Int,
        callback: IAccountCallback<UserInfoResult>?
    ) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(context, realNameType, callback), this, changeQuickRedirect, false,
                "ca92b1447fc8da1576f332b7c54d686e"
            ) != null
        ) {
            return
        }
        val wrappedActivity = ZeusTransformUtils.wrapperContextForParams(
            context,
            Activity::class.java,
            "jaldalix.plugin.union"
        ) as Activity?
        val wrappedCallback = ZeusTransformUtils.wrapperContextForParams(
            callback,
            IAccountCallback::class.java,
            "jaldalix.plugin.union"
        ) as IAccountCallback<UserInfoResult>?
        ALogger.i(TAG, "$TAG.realNameVerify $wrappedActivity $realNameType $wrappedCallback")
        wrappedCallback?.onFailed(getNotInitUserInfoResult())
    }

    override fun isVerify(): Boolean {
        val proxy: PatchProxyResult? = PatchProxy.proxy(
            arrayOf<Any?>(), this, changeQuickRedirect, false,
            "bafc7eba6b247a9214dd89a4f71d16ab"
        )
        if (proxy != null) {
            return proxy.result as Boolean
        }
        ALogger.i(TAG, "$TAG.isVerify")
        return false
    }

    /**
     * -1 is returned unless a patch supplies another value.
     */
    override fun getAgeType(): Int {
        val proxy: PatchProxyResult? = PatchProxy.proxy(
            arrayOf<Any?>(), this, changeQuickRedirect, false,
            "e95e8074a258ead5c2009a5dc2ba0459"
        )
        if (proxy != null) {
            return proxy.result as Int
        }
        ALogger.i(TAG, "$TAG.getAgeType")
        return -1
    }

    /**
     * Only logs; nothing else happens unless a patch takes over.
     */
    override fun notifyAccountForbidden() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(), this, changeQuickRedirect, false,
                "917b503df3a5cf2b1c5d3e0c376bff8a"
            ) != null
        ) {
            return
        }
        ALogger.i(TAG, "$TAG.notifyAccountForbidden")
    }

    /**
     * Payment fails only when the activity, payInfo and callback are all non-null. If any one is
     * null, the call only logs.
     */
    override fun pay(activity: Activity?, payInfo: PayInfo?, callback: IPayCallback<PayResult>?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(activity, payInfo, callback), this, changeQuickRedirect, false,
                "d2e18044cd602feedaf9ebf9a07a09d9"
            ) != null
        ) {
            return
        }
        val wrappedActivity = ZeusTransformUtils.wrapperContextForParams(
            activity,
            Activity::class.java,
            "jaldalix.plugin.union"
        ) as Activity?
        val wrappedCallback = ZeusTransformUtils.wrapperContextForParams(
            callback,
            IPayCallback::class.java,
            "jaldalix.plugin.union"
        ) as IPayCallback<PayResult>?
        ALogger.i(TAG, "$TAG.pay " + wrappedActivity + " " + payInfo + " " + wrappedCallback)
        if (wrappedActivity != null && payInfo != null && wrappedCallback != null) {
            // The pay failure reuses code -200001 and the not-init message, so the result matches
            // the account failures in this class.
            wrappedCallback.onFailed(
                PayResult.newRocketErrorPayResult(
                    -200001,
                    UnionMessages.NOT_INIT_MESSAGE
                )
            )
        }
    }

    /**
     * Forwards the possibly-null listener to IPayService. A missing IPayService makes the non-null
     * cast throw.
     */
    override fun setPaySuccessListener(listener: PaySuccessListener?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(listener), this, changeQuickRedirect, false,
                "a5c547960a40957081257fa7a78a4448"
            ) != null
        ) {
            return
        }
        val wrappedListener = ZeusTransformUtils.wrapperContextForParams(
            listener,
            PaySuccessListener::class.java,
            "jaldalix.plugin.union"
        ) as PaySuccessListener?
        ALogger.i(TAG, "$TAG.setPaySuccessListener $wrappedListener")
        (ZeusTransformUtils.preCheckCast(
            ServiceManager.getService(IPayService::class.java),
            IPayService::class.java,
            "jaldalix.plugin.union"
        ) as IPayService).setPaySuccessListener(wrappedListener)
    }

    override fun showFloatingSphere(activity: Activity?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(activity), this, changeQuickRedirect, false,
                "18e2d959c889c9cb8ce5f8fc590f77ff"
            ) != null
        ) {
            return
        }
        // The activity is wrapped only to be logged; no sphere is shown here.
        ALogger.i(
            TAG,
            "$TAG.showFloatingSphere " + (ZeusTransformUtils.wrapperContextForParams(
                activity,
                Activity::class.java,
                "jaldalix.plugin.union"
            ) as Activity?)
        )
        // isLogin goes through its own patch check. With no patch it returns false, so this log
        // line is written on every call.
        if (!isLogin()) {
            ALogger.i(TAG, "showFloatingSphere before login")
        }
    }

    /**
     * Hands back the DataReporter object itself, so every call returns the same instance unless a
     * patch supplies another.
     */
    override fun getDataReporter(): IDataReporter {
        val proxy: PatchProxyResult? = PatchProxy.proxy(
            arrayOf<Any?>(), this, changeQuickRedirect, false,
            "35ca72f09b8d4c038bc2c1283dc4fa39"
        )
        if (proxy != null) {
            return proxy.result as IDataReporter
        }
        ALogger.i(TAG, "$TAG.getDataReporter")
        return ZeusTransformUtils.preCheckCast(
            DataReporter,
            IDataReporter::class.java,
            "jaldalix.plugin.union"
        ) as IDataReporter
    }

    /**
     * The parameters are non-null, so the callback is always failed. gameLoginInfo and the
     * code-generation delegate are only logged and never used.
     */
    override fun loginByGameAccount(
        context: Activity,
        gameLoginInfo: GameLoginInfo,
        genCodeDelegate: IGameLoginCodeGenDelegate,
        callback: IAccountCallback<UserInfoResult>
    ) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(context, gameLoginInfo, genCodeDelegate, callback),
                this,
                changeQuickRedirect,
                false,
                "382bfa41b665452719674bc78988522f"
            ) != null
        ) {
            return
        }
        // These are non-null casts, so a null coming back from wrapping would throw here, before
        // the callback is reached.
        val wrappedActivity = ZeusTransformUtils.wrapperContextForParams(
            context,
            Activity::class.java,
            "jaldalix.plugin.union"
        ) as Activity
        val wrappedDelegate = ZeusTransformUtils.wrapperContextForParams(
            genCodeDelegate,
            IGameLoginCodeGenDelegate::class.java,
            "jaldalix.plugin.union"
        ) as IGameLoginCodeGenDelegate
        val wrappedCallback = ZeusTransformUtils.wrapperContextForParams(
            callback,
            IAccountCallback::class.java,
            "jaldalix.plugin.union"
        ) as IAccountCallback<UserInfoResult>
        ALogger.i(
            TAG,
            "$TAG.loginByGameAccount $wrappedActivity $gameLoginInfo $wrappedDelegate $wrappedCallback"
        )
        wrappedCallback.onFailed(getNotInitUserInfoResult())
    }

    override fun logoutByGameAccount(context: Activity, callback: IAccountCallback<UserInfoResult>) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(context, callback), this, changeQuickRedirect, false,
                "fb9ded95ffc5d693a8b9ca00edce92f3"
            ) != null
        ) {
            return
        }
        val wrappedActivity = ZeusTransformUtils.wrapperContextForParams(
            context,
            Activity::class.java,
            "jaldalix.plugin.union"
        ) as Activity
        val wrappedCallback = ZeusTransformUtils.wrapperContextForParams(
            callback,
            IAccountCallback::class.java,
            "jaldalix.plugin.union"
        ) as IAccountCallback<UserInfoResult>
        ALogger.i(TAG, "$TAG.logoutByGameAccount $wrappedActivity $wrappedCallback")
        // Always fails the callback with the not-init result, with no null checks, because the
        // parameters are non-null.
        wrappedCallback.onFailed(getNotInitUserInfoResult())
    }

    override fun getRiskControlInfo(): String {
        val proxy: PatchProxyResult? = PatchProxy.proxy(
            arrayOf<Any?>(), this, changeQuickRedirect, false,
            "d32685cc02577349d48376eb0add477f"
        )
        if (proxy != null) {
            return proxy.result as String
        }
        ALogger.i(TAG, "$TAG.getRiskControlInfo")
        // An empty JSONObject serialises to "{}", so callers get valid, empty JSON rather than a
        // blank string.
        return JSONObject().toString()
    }

    /**
     * Returns false unless a patch supplies a value. exitCloud does not change this.
     */
    override fun isRunningCloud(): Boolean {
        val proxy: PatchProxyResult? = PatchProxy.proxy(
            arrayOf<Any?>(), this, changeQuickRedirect, false,
            "55a02e78415a4fbeb8053385b05085ea"
        )
        if (proxy != null) {
            return proxy.result as Boolean
        }
        ALogger.i(TAG, "$TAG.isRunningCloud")
        return false
    }

    /**
     * Only logs; there is no cloud state here to exit.
     */
    override fun exitCloud() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(), this, changeQuickRedirect, false,
                "aac5688294d8fb8a152d3c768bfe2d78"
            ) != null
        ) {
            return
        }
        ALogger.i(TAG, "$TAG.exitCloud")
    }

    override fun getCpExtra(): String {
        val proxy: PatchProxyResult? = PatchProxy.proxy(
            arrayOf<Any?>(), this, changeQuickRedirect, false,
            "12ed452cddfad327b2108e31ea3f52d9"
        )
        if (proxy != null) {
            return proxy.result as String
        }
        ALogger.i(TAG, "$TAG.getCpExtra")
        return ""
    }

    /**
     * Builds a new result on each call, so callers never share one instance. preCheckCast is
     * applied to a null UserInfo, leaving data null.
     */
    private fun getNotInitUserInfoResult(): UserInfoResult {
        val proxy: PatchProxyResult? = PatchProxy.proxy(
            arrayOf<Any?>(), this, changeQuickRedirect, false,
            "af9e62c8415682c246f7497eec124fca"
        )
        if (proxy != null) {
            return proxy.result as UserInfoResult
        }
        return UserInfoResult().also {
            it.code = -200001
            it.message = UnionMessages.NOT_INIT_MESSAGE
            it.data = ZeusTransformUtils.preCheckCast(
                null,
                UserInfo::class.java,
                "jaldalix.plugin.union"
            ) as UserInfo?
        }
    }

}
