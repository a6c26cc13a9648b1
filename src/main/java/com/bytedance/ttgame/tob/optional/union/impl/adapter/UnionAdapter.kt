/*
 * Routes each call of the union SDK facade to a service looked up from ServiceManager, after
 * preparing the host-side arguments for the "jaldalix.plugin.union" plugin. Most methods take the
 * same path: wrap the Activity, Context or callback arguments with wrapperContextForParams, log
 * the wrapped values, fetch the IService for IAccountService, IPayService or IFloatingService,
 * narrow it with preCheckCast, then call the matching method. The methods here store nothing
 * between calls, and each one looks its service up again. A few methods return a fixed value or
 * the shared DataReporter without reaching any service.
 */
package com.bytedance.ttgame.tob.optional.union.impl.adapter

import android.app.Activity
import android.content.Context

import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger
import com.bytedance.ttgame.tob.framework.service.annotation.IService
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager
import com.bytedance.ttgame.tob.optional.union.account.api.IAccountService
import com.bytedance.ttgame.tob.optional.union.api.IDataReporter
import com.bytedance.ttgame.tob.optional.union.api.account.GameLoginInfo
import com.bytedance.ttgame.tob.optional.union.api.account.IAccountCallback
import com.bytedance.ttgame.tob.optional.union.api.account.IGameLoginCodeGenDelegate
import com.bytedance.ttgame.tob.optional.union.api.account.ILogoutCallback
import com.bytedance.ttgame.tob.optional.union.api.account.ISwitchCallback
import com.bytedance.ttgame.tob.optional.union.api.account.UserInfoResult
import com.bytedance.ttgame.tob.optional.union.api.pay.IPayCallback
import com.bytedance.ttgame.tob.optional.union.api.pay.PayInfo
import com.bytedance.ttgame.tob.optional.union.api.pay.PayResult
import com.bytedance.ttgame.tob.optional.union.api.pay.PaySuccessListener
import com.bytedance.ttgame.tob.optional.union.floating.api.IFloatingService
import com.bytedance.ttgame.tob.optional.union.pay.api.IPayService
import com.volcengine.zeus.transform.ZeusTransformUtils

import jaldalix.optional.union.CloudValueManager
import jaldalix.optional.union.DataReporter
import jaldalix.optional.union.GameLoginInfo2
import jaldalix.optional.union.GenCodeDelegate

/**
 * Forwards the union SDK calls to the plugin's account, pay and floating services.
 * Objects crossing the host/plugin boundary are wrapped or cast through Zeus.
 */
object UnionAdapter : BaseAdapter() {
    /**
     * Used both as the log tag and as the prefix of every message, so a line reads like
     * "UnionService#UnionAdapter.isLogin".
     */
    private const val TAG: String = "UnionService#UnionAdapter"

    override fun onPrepare(context: Context) {
        // The context is wrapped for the "jaldalix.plugin.union" plugin before the base class sees
        // it. onInit below wraps it the same way, so both phases get the same kind of context.
        val tmpContext = ZeusTransformUtils.wrapperContextForParams(context, Context::class.java, "jaldalix.plugin.union") as Context
        super.onPrepare(tmpContext)
    }

    override fun onInit(context: Context) {
        val tmpContext = ZeusTransformUtils.wrapperContextForParams(context, Context::class.java, "jaldalix.plugin.union") as Context
        super.onInit(tmpContext)
    }


    /**
     * A null name or a null clazz returns null before CloudValueManager is touched. Otherwise the
     * lookup result, typed by clazz, is returned unchanged; for example, ("x", String::class.java)
     * asks the manager's singleton for a String stored under "x".
     */
    override fun <T : Any?> getCloudValueByName(name: String?, clazz: Class<T>?): T? {
        ALogger.i(TAG, "$TAG.getCloudValueByName $name $clazz")
        // The log call above runs before this check, so requests with null arguments still appear
        // in the log.
        if (name == null || clazz == null) return null
        return CloudValueManager.getInstance().getCloudValue(name, clazz)
    }

    /**
     * Queries the account service on every call. showFloatingSphere also calls this method, so
     * this result decides whether the floating sphere is shown.
     */
    override fun isLogin(): Boolean {
        ALogger.i(TAG, "$TAG.isLogin")
        val service: IService = ServiceManager.getService(IAccountService::class.java)
        // The Kotlin cast here targets a non-null type. If preCheckCast gives back null or
        // something that is not an IAccountService, this line throws instead of returning a
        // default. The same holds in every method that looks up a service.
        val tmpService: IAccountService = ZeusTransformUtils.preCheckCast(service, IAccountService::class.java, "jaldalix.plugin.union") as IAccountService
        return tmpService.isLogin()
    }

    /**
     * Forwards only when both the wrapped activity and the wrapped callback are non-null. If
     * either is null, the method just logs and returns, and the callback is never invoked.
     */
    override fun login(context: Activity?, callback: IAccountCallback<UserInfoResult>?) {
        val tmpContext: Activity? = ZeusTransformUtils.wrapperContextForParams(context, Activity::class.java, "jaldalix.plugin.union") as Activity?
        val tmpAccountCallback: IAccountCallback<UserInfoResult>? = ZeusTransformUtils.wrapperContextForParams(callback, IAccountCallback::class.java, "jaldalix.plugin.union") as IAccountCallback<UserInfoResult>?
        ALogger.i(TAG, "$TAG.login $tmpContext $tmpAccountCallback")
        if (tmpContext != null && tmpAccountCallback != null) {
            val service: IService = ServiceManager.getService(IAccountService::class.java)
            val tmpService: IAccountService = ZeusTransformUtils.preCheckCast(service, IAccountService::class.java, "jaldalix.plugin.union") as IAccountService
            val tmpContext2: Context = ZeusTransformUtils.preCheckCast(tmpContext, Context::class.java, "jaldalix.plugin.union") as Context
            tmpService.login(tmpContext2, tmpAccountCallback)
        }
    }

    /**
     * Unlike login, there is no null guard here. The nullable casts to Activity? and Context? let
     * a null activity or callback reach IAccountService.switchLogin without throwing.
     */
    override fun switchLogin(context: Activity?, callback: ISwitchCallback<UserInfoResult>?) {
        val tmpContext: Activity? = ZeusTransformUtils.wrapperContextForParams(context, Activity::class.java, "jaldalix.plugin.union") as Activity?
        val tmpSwitchCallback: ISwitchCallback<UserInfoResult>? = ZeusTransformUtils.wrapperContextForParams(callback, ISwitchCallback::class.java, "jaldalix.plugin.union") as ISwitchCallback<UserInfoResult>?
        ALogger.i(TAG, "$TAG.switchLogin $tmpContext $tmpSwitchCallback")
        val service: IService = ServiceManager.getService(IAccountService::class.java)
        val tmpService: IAccountService = ZeusTransformUtils.preCheckCast(service, IAccountService::class.java, "jaldalix.plugin.union") as IAccountService
        val tmpContext2: Context? = ZeusTransformUtils.preCheckCast(tmpContext, Context::class.java, "jaldalix.plugin.union") as Context?
        tmpService.switchLogin(tmpContext2, tmpSwitchCallback)
    }

    /**
     * Uses the same unguarded, nullable path as switchLogin, so null arguments are passed through
     * to IAccountService.logout.
     */
    override fun logout(context: Activity?, callback: IAccountCallback<UserInfoResult>?) {
        val tmpContext: Activity? = ZeusTransformUtils.wrapperContextForParams(context, Activity::class.java, "jaldalix.plugin.union") as Activity?
        val tmpAccountCallback: IAccountCallback<UserInfoResult>? = ZeusTransformUtils.wrapperContextForParams(callback, IAccountCallback::class.java, "jaldalix.plugin.union") as IAccountCallback<UserInfoResult>?
        ALogger.i(TAG, "$TAG.logout $tmpContext $tmpAccountCallback")
        val service: IService = ServiceManager.getService(IAccountService::class.java)
        val tmpService: IAccountService = ZeusTransformUtils.preCheckCast(service, IAccountService::class.java, "jaldalix.plugin.union") as IAccountService
        val tmpContext2: Context? = ZeusTransformUtils.preCheckCast(tmpContext, Context::class.java, "jaldalix.plugin.union") as Context?
        tmpService.logout(tmpContext2, tmpAccountCallback)
    }

    /**
     * The logout callback is registered on IFloatingService, not on IAccountService. A null
     * callback is forwarded as it is.
     */
    override fun setLogoutCallback(callback: ILogoutCallback?) {
        val tmpCallback: ILogoutCallback? = ZeusTransformUtils.wrapperContextForParams(callback, ILogoutCallback::class.java, "jaldalix.plugin.union") as ILogoutCallback?
        ALogger.i(TAG, "UnionService#UnionAdaptere.setLogoutCallback $tmpCallback")
        val service: IService = ServiceManager.getService(IFloatingService::class.java)
        val tmpService: IFloatingService = ZeusTransformUtils.preCheckCast(service, IFloatingService::class.java, "jaldalix.plugin.union") as IFloatingService
        tmpService.setLogoutCallback(tmpCallback)
    }

    /**
     * realNameType is passed unchanged to realNameVerifyCheckLogin, together with a fixed 0 as the
     * third argument. A null activity or callback is not filtered out.
     */
    override fun realNameVerify(context: Activity?,
                                realNameType: Int,
                                callback: IAccountCallback<UserInfoResult>?) {
        val tmpContext: Activity? = ZeusTransformUtils.wrapperContextForParams(context, Activity::class.java, "jaldalix.plugin.union") as Activity?
        val tmpCallback: IAccountCallback<UserInfoResult>? = ZeusTransformUtils.wrapperContextForParams(callback, IAccountCallback::class.java, "jaldalix.plugin.union") as IAccountCallback<UserInfoResult>?
        ALogger.i(TAG, "$TAG.realNameVerify $tmpContext $realNameType $tmpCallback")
        val service: IService = ServiceManager.getService(IAccountService::class.java)
        val tmpService: IAccountService = ZeusTransformUtils.preCheckCast(service, IAccountService::class.java, "jaldalix.plugin.union") as IAccountService
        val tmpContext2: Context? = ZeusTransformUtils.preCheckCast(tmpContext, Context::class.java, "jaldalix.plugin.union") as Context?
        tmpService.realNameVerifyCheckLogin(tmpContext2, realNameType, 0, tmpCallback)
    }

    /**
     * Returns IAccountService.isRealNameVerify directly, with no caching or mapping.
     */
    override fun isVerify(): Boolean {
        ALogger.i(TAG, "$TAG.isVerify")
        val service: IService = ServiceManager.getService(IAccountService::class.java)
        val tmpService: IAccountService = ZeusTransformUtils.preCheckCast(service, IAccountService::class.java, "jaldalix.plugin.union") as IAccountService
        return tmpService.isRealNameVerify()
    }

    /**
     * The age type integer comes straight from the account service and is not translated here.
     */
    override fun getAgeType(): Int {
        ALogger.i(TAG, "$TAG.getAgeType")
        val service: IService = ServiceManager.getService(IAccountService::class.java)
        val tmpService: IAccountService = ZeusTransformUtils.preCheckCast(service, IAccountService::class.java, "jaldalix.plugin.union") as IAccountService
        return tmpService.getAgeType()
    }

    /**
     * Takes no arguments, so nothing needs wrapping; only the service lookup and cast happen
     * before the call.
     */
    override fun notifyAccountForbidden() {
        ALogger.i(TAG, "$TAG.notifyAccountForbidden")
        val service: IService = ServiceManager.getService(IAccountService::class.java)
        val tmpService: IAccountService = ZeusTransformUtils.preCheckCast(service, IAccountService::class.java, "jaldalix.plugin.union") as IAccountService
        tmpService.notifyAccountForbidden()
    }

    /**
     * The activity and payInfo must both be non-null, but the callback may be null and is
     * forwarded as it is. payInfo itself is not wrapped. When the activity or payInfo is null,
     * nothing is sent and the callback is never called.
     */
    override fun pay(activity: Activity?, payInfo: PayInfo?, callback: IPayCallback<PayResult>?) {
        val tmpActivity: Activity? = ZeusTransformUtils.wrapperContextForParams(activity, Activity::class.java, "jaldalix.plugin.union") as Activity?
        val tmpCallback: IPayCallback<PayResult>? = ZeusTransformUtils.wrapperContextForParams(callback, IPayCallback::class.java, "jaldalix.plugin.union") as IPayCallback<PayResult>?
        ALogger.i(TAG, "$TAG.pay $tmpActivity $payInfo $tmpCallback")
        if (tmpActivity != null && payInfo != null) {
            val service: IService = ServiceManager.getService(IPayService::class.java)
            val tmpService: IPayService = ZeusTransformUtils.preCheckCast(service, IPayService::class.java, "jaldalix.plugin.union") as IPayService
            tmpService.pay(tmpActivity, payInfo, tmpCallback)
        }
    }

    /**
     * A null listener is still forwarded to IPayService.setPaySuccessListener.
     */
    override fun setPaySuccessListener(listener: PaySuccessListener?) {
        val tmpListener: PaySuccessListener? = ZeusTransformUtils.wrapperContextForParams(listener, PaySuccessListener::class.java, "jaldalix.plugin.union") as PaySuccessListener?
        ALogger.i(TAG, "$TAG.setPaySuccessListener $tmpListener")
        val service: IService = ServiceManager.getService(IPayService::class.java)
        val tmpService: IPayService = ZeusTransformUtils.preCheckCast(service, IPayService::class.java, "jaldalix.plugin.union") as IPayService
        tmpService.setPaySuccessListener(tmpListener)
    }

    /**
     * Returns the pay service's riskControlInfo property as is.
     */
    override fun getRiskControlInfo(): String {
        ALogger.i(TAG, "$TAG.getRiskControlInfo")
        val service: IService = ServiceManager.getService(IPayService::class.java)
        val tmpService: IPayService = ZeusTransformUtils.preCheckCast(service, IPayService::class.java, "jaldalix.plugin.union") as IPayService
        return tmpService.riskControlInfo
    }

    /**
     * The activity is wrapped before the login check, even on the path that does not use it.
     * isLogin does its own service lookup and logging.
     */
    override fun showFloatingSphere(activity: Activity?) {
        val tmpActivity: Activity? = ZeusTransformUtils.wrapperContextForParams(activity, Activity::class.java, "jaldalix.plugin.union") as Activity?
        ALogger.i(TAG, "$TAG.showFloatingSphere $tmpActivity")
        // When logged in, a null activity is still forwarded to
        // IFloatingService.showFloatingSphere. When not logged in, the call is dropped and only a
        // log line is written.
        if (isLogin()) {
            val service: IService = ServiceManager.getService(IFloatingService::class.java)
            val tmpService: IFloatingService = ZeusTransformUtils.preCheckCast(service, IFloatingService::class.java, "jaldalix.plugin.union") as IFloatingService
            tmpService.showFloatingSphere(tmpActivity)
        } else {
            ALogger.i(TAG, "showFloatingSphere before login")
        }
    }

    /**
     * DataReporter is used as a value, so it is a singleton object. It is passed through
     * preCheckCast and cast to the IDataReporter interface that callers receive.
     */
    override fun getDataReporter(): IDataReporter {
        ALogger.i(TAG, "$TAG.getDataReporter")
        // DataReporter is returned for every call, so all callers share one reporter.
        return ZeusTransformUtils.preCheckCast(DataReporter, IDataReporter::class.java, "jaldalix.plugin.union") as IDataReporter
    }

    /**
     * Always returns false without asking any service, so callers that branch on it always take
     * the non-cloud path.
     */
    override fun isRunningCloud(): Boolean {
        ALogger.i(TAG, "$TAG.isRunningCloud")
        return false
    }

    /**
     * Writes a log line and returns; no service is called.
     */
    override fun exitCloud() {
        ALogger.i(TAG, "$TAG.exitCloud")
    }

    /**
     * Returns a constant string after logging; no service or cloud value is consulted.
     */
    override fun getCpExtra(): String {
        ALogger.i(TAG, "$TAG.getCpExtra")
        return ""
    }

    /**
     * All parameters are non-null types, so every cast in this method uses a non-null target. Both
     * the context and the callback are wrapped before the account service is reached.
     */
    override fun loginByGameAccount(context: Activity,
                                    gameLoginInfo: GameLoginInfo,
                                    genCodeDelegate: IGameLoginCodeGenDelegate,
                                    callback: IAccountCallback<UserInfoResult>) {
        val tmpContext: Activity = ZeusTransformUtils.wrapperContextForParams(context, Activity::class.java, "jaldalix.plugin.union") as Activity
        val tmpDelegate: IGameLoginCodeGenDelegate = ZeusTransformUtils.wrapperContextForParams(genCodeDelegate, IGameLoginCodeGenDelegate::class.java, "jaldalix.plugin.union") as IGameLoginCodeGenDelegate
        val tmpCallback: IAccountCallback<UserInfoResult> = ZeusTransformUtils.wrapperContextForParams(callback, IAccountCallback::class.java, "jaldalix.plugin.union") as IAccountCallback<UserInfoResult>
        ALogger.i(TAG, "$TAG.loginByGameAccount $tmpContext $gameLoginInfo $tmpDelegate $tmpCallback")
        val service: IService = ServiceManager.getService(IAccountService::class.java)
        val tmpService: IAccountService = ZeusTransformUtils.preCheckCast(service, IAccountService::class.java, "jaldalix.plugin.union") as IAccountService
        // Only the game user id is read from gameLoginInfo. It is placed into a new
        // GameLoginInfo2, and that object, not the caller's GameLoginInfo, is what the service
        // receives.
        val tmpGameInfo: GameLoginInfo2 = GameLoginInfo2(gameLoginInfo.getGameUserId())
        // The delegate is wrapped twice: first by wrapperContextForParams, then inside
        // GenCodeDelegate. IAccountService.loginByGameAccount gets the outer GenCodeDelegate.
        val tmpDelegate2: GenCodeDelegate = GenCodeDelegate(tmpDelegate)
        tmpService.loginByGameAccount(tmpContext, tmpGameInfo, tmpDelegate2, tmpCallback)
    }

    /**
     * The parameters are non-null, so the wrapped activity and callback go straight to
     * IAccountService.logoutByGameAccount without a guard.
     */
    override fun logoutByGameAccount(context: Activity, callback: IAccountCallback<UserInfoResult>) {
        val tmpContext: Activity = ZeusTransformUtils.wrapperContextForParams(context, Activity::class.java, "jaldalix.plugin.union") as Activity
        val tmpCallback: IAccountCallback<UserInfoResult> = ZeusTransformUtils.wrapperContextForParams(callback, IAccountCallback::class.java, "jaldalix.plugin.union") as IAccountCallback<UserInfoResult>
        ALogger.i(TAG, "$TAG.logoutByGameAccount $tmpContext $tmpCallback")
        val service: IService = ServiceManager.getService(IAccountService::class.java)
        val tmpService: IAccountService = ZeusTransformUtils.preCheckCast(service, IAccountService::class.java, "jaldalix.plugin.union") as IAccountService
        tmpService.logoutByGameAccount(tmpContext, tmpCallback)
    }
}
