/*
 * Serves as the union service entry point and forwards every account, payment, floating-sphere,
 * reporting and cloud call to one adapter held in a shared companion field. Before each forward,
 * Context, Activity, callback, listener and delegate arguments pass through
 * ZeusTransformUtils.wrapperContextForParams with the plugin id "jaldalix.plugin.union", and each
 * method logs its name and arguments through ALogger. The adapter starts as a plain BaseAdapter,
 * and onInit swaps it for CloudGameAdapter or UnionAdapter according to UnionCoreData's cloud
 * flag. Until some instance runs onInit, every call, onPrepare included, reaches that default
 * instance. Return values come straight from the adapter.
 */
package com.bytedance.ttgame.tob.optional.union.impl

import android.app.Activity
import android.content.Context

import com.bytedance.ttgame.tob.common.host.base.api.service.AbsOptionalService
import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger
import com.bytedance.ttgame.tob.optional.union.api.IDataReporter
import com.bytedance.ttgame.tob.optional.union.api.IUnionService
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
import com.bytedance.ttgame.tob.optional.union.impl.adapter.BaseAdapter
import com.bytedance.ttgame.tob.optional.union.impl.adapter.CloudGameAdapter
import com.bytedance.ttgame.tob.optional.union.impl.adapter.UnionAdapter
import com.volcengine.zeus.transform.ZeusTransformUtils

import jaldalix.optional.union.UnionCoreData

/**
 * Keeps no per-instance state because the adapter lives in the companion, so all instances forward
 * to whichever adapter the latest onInit chose.
 */
class UnionService : AbsOptionalService(), IUnionService {

    companion object {
        private const val TAG = "UnionService"

        // Shared by all instances; replaced in onInit depending on cloud mode
        private var unionServiceAdapter: BaseAdapter = BaseAdapter()
    }

    override fun onPrepare(context: Context) {
        // Passes the host context through the plugin wrapper under the union plugin id and casts
        // the result back to a non-null Context, so a result of another type or null would throw
        // here.
        val wrapperContext = ZeusTransformUtils.wrapperContextForParams(
            context,
            Context::class.java,
            "jaldalix.plugin.union"
        ) as Context
        ALogger.i(TAG, "UnionService.onPrepare")
        // Goes to whatever adapter is current; in a fresh process that is the default BaseAdapter,
        // because the cloud-dependent adapter is only chosen in onInit.
        unionServiceAdapter.onPrepare(wrapperContext)
    }

    override fun onInit(context: Context) {
        val wrapperContext = ZeusTransformUtils.wrapperContextForParams(
            context,
            Context::class.java,
            "jaldalix.plugin.union"
        ) as Context
        // Holds the same plugin id that the wrapper calls spell out as literals; changing one
        // without the others would make the cast check and the context wrapping use different ids.
        val jaldalixPlugin = "jaldalix.plugin.union"
        ALogger.i(TAG, "UnionService.onInit")
        // Reads the cloud flag once: when UnionCoreData reports cloud running, later calls go to
        // CloudGameAdapter, otherwise to UnionAdapter, and nothing here re-reads the flag after
        // this point.
        unionServiceAdapter = if (UnionCoreData.getInstance().isCloudRunning) {
            ALogger.i(TAG, "UnionService.onInit, use CloudGameAdapter")
            // Both adapters are referenced as objects, not constructed; preCheckCast receives the
            // object, BaseAdapter's class and the plugin id, and the explicit cast then throws
            // ClassCastException if the value returned is not a BaseAdapter.
            ZeusTransformUtils.preCheckCast(
                CloudGameAdapter,
                BaseAdapter::class.java,
                jaldalixPlugin
            ) as BaseAdapter
        } else {
            ALogger.i(TAG, "UnionService.onInit, use UnionAdapter")
            ZeusTransformUtils.preCheckCast(
                UnionAdapter,
                BaseAdapter::class.java,
                jaldalixPlugin
            ) as BaseAdapter
        }
        // Initializes only the adapter just selected, using the context wrapped before the switch;
        // the default BaseAdapter that received onPrepare gets no onInit call.
        unionServiceAdapter.onInit(wrapperContext)
    }

    /**
     * Passes name and clazz through unchanged, nulls included; the typed result, or null, comes
     * from the adapter.
     */
    override fun <T : Any?> getCloudValueByName(name: String?, clazz: Class<T>?): T? {
        ALogger.i(TAG, "UnionService.getCloudValueByName $name $clazz")
        return unionServiceAdapter.getCloudValueByName(name, clazz)
    }

    override fun isLogin(): Boolean {
        ALogger.i(TAG, "UnionService.isLogin")
        return unionServiceAdapter.isLogin()
    }

    override fun login(context: Activity?, callback: IAccountCallback<UserInfoResult>?) {
        // Wraps both the Activity and the callback before delegating; the cast to
        // IAccountCallback<UserInfoResult> is unchecked because the generic argument is erased at
        // runtime, so only the raw interface type is verified.
        val wrapperContext = ZeusTransformUtils.wrapperContextForParams(
            context,
            Activity::class.java,
            "jaldalix.plugin.union"
        ) as Activity?

        val wrapperCallback = ZeusTransformUtils.wrapperContextForParams(
            callback,
            IAccountCallback::class.java,
            "jaldalix.plugin.union"
        ) as IAccountCallback<UserInfoResult>?
        ALogger.i(TAG, "UnionService.login $wrapperContext $wrapperCallback")
        unionServiceAdapter.login(wrapperContext, wrapperCallback)
    }

    /**
     * Follows the same wrap, log and delegate steps as login, but the callback is wrapped under
     * ISwitchCallback's class.
     */
    override fun switchLogin(
        context: Activity?,
        callback: ISwitchCallback<UserInfoResult>?
    ) {
        val wrapperContext = ZeusTransformUtils.wrapperContextForParams(
            context,
            Activity::class.java,
            "jaldalix.plugin.union"
        ) as Activity?

        val wrapperCallback = ZeusTransformUtils.wrapperContextForParams(
            callback,
            ISwitchCallback::class.java,
            "jaldalix.plugin.union"
        ) as ISwitchCallback<UserInfoResult>?
        ALogger.i(TAG, "UnionService.switchLogin $wrapperContext $wrapperCallback")
        unionServiceAdapter.switchLogin(wrapperContext, wrapperCallback)
    }

    /**
     * Logout takes an IAccountCallback for this single call; the ILogoutCallback from
     * setLogoutCallback is handed to the adapter separately.
     */
    override fun logout(
        context: Activity?,
        callback: IAccountCallback<UserInfoResult>?
    ) {
        val wrapperContext = ZeusTransformUtils.wrapperContextForParams(
            context,
            Activity::class.java,
            "jaldalix.plugin.union"
        ) as Activity?

        val wrapperCallback = ZeusTransformUtils.wrapperContextForParams(
            callback,
            IAccountCallback::class.java,
            "jaldalix.plugin.union"
        ) as IAccountCallback<UserInfoResult>?
        ALogger.i(TAG, "UnionService.logout $wrapperContext $wrapperCallback")
        unionServiceAdapter.logout(wrapperContext, wrapperCallback)
    }

    override fun setLogoutCallback(callback: ILogoutCallback?) {
        val wrapperCallback = ZeusTransformUtils.wrapperContextForParams(
            callback,
            ILogoutCallback::class.java,
            "jaldalix.plugin.union"
        ) as ILogoutCallback?
        ALogger.i(TAG, "UnionService.setLogoutCallback $wrapperCallback")
        // The nullable cast lets a null listener reach the adapter instead of being rejected here.
        unionServiceAdapter.setLogoutCallback(wrapperCallback)
    }

    override fun realNameVerify(
        context: Activity?,
        realNameType: Int,
        callback: IAccountCallback<UserInfoResult>?
    ) {
        val wrapperContext = ZeusTransformUtils.wrapperContextForParams(
            context,
            Activity::class.java,
            "jaldalix.plugin.union"
        ) as Activity?

        val wrapperCallback = ZeusTransformUtils.wrapperContextForParams(
            callback,
            IAccountCallback::class.java,
            "jaldalix.plugin.union"
        ) as IAccountCallback<UserInfoResult>?
        ALogger.i(
            TAG,
            "UnionService.realNameVerify $wrapperContext $realNameType $wrapperCallback"
        )
        // realNameType goes through with no range check; only the Activity and the callback are
        // wrapped.
        unionServiceAdapter.realNameVerify(wrapperContext, realNameType, wrapperCallback)
    }

    override fun isVerify(): Boolean {
        ALogger.i(TAG, "UnionService.isVerify")
        return unionServiceAdapter.isVerify()
    }

    override fun getAgeType(): Int {
        ALogger.i(TAG, "UnionService.getAgeType")
        return unionServiceAdapter.getAgeType()
    }

    override fun notifyAccountForbidden() {
        ALogger.i(TAG, "UnionService.notifyAccountForbidden")
        unionServiceAdapter.notifyAccountForbidden()
    }

    override fun pay(activity: Activity?, payInfo: PayInfo?, callback: IPayCallback<PayResult>?) {
        val wrapperActivity = ZeusTransformUtils.wrapperContextForParams(
            activity,
            Activity::class.java,
            "jaldalix.plugin.union"
        ) as Activity?

        val wrapperCallback = ZeusTransformUtils.wrapperContextForParams(
            callback,
            IPayCallback::class.java,
            "jaldalix.plugin.union"
        ) as IPayCallback<PayResult>?
        ALogger.i(TAG, "UnionService.pay $wrapperActivity $payInfo $wrapperCallback")
        // payInfo is a plain data argument and is forwarded without wrapping, while the Activity
        // and callback go through the plugin wrapper; the log line above prints payInfo through
        // its toString.
        unionServiceAdapter.pay(wrapperActivity, payInfo, wrapperCallback)
    }

    override fun setPaySuccessListener(listener: PaySuccessListener?) {
        val wrapperListener = ZeusTransformUtils.wrapperContextForParams(
            listener,
            PaySuccessListener::class.java,
            "jaldalix.plugin.union"
        ) as PaySuccessListener?
        ALogger.i(TAG, "UnionService.setPaySuccessListener $wrapperListener")
        unionServiceAdapter.setPaySuccessListener(wrapperListener)
    }

    override fun showFloatingSphere(activity: Activity?) {
        val wrapperActivity = ZeusTransformUtils.wrapperContextForParams(
            activity,
            Activity::class.java,
            "jaldalix.plugin.union"
        ) as Activity?
        ALogger.i(TAG, "UnionService.showFloatingSphere $wrapperActivity")
        unionServiceAdapter.showFloatingSphere(wrapperActivity)
    }

    /**
     * Reads the adapter's dataReporter property on each call, so the reporter returned before
     * onInit can differ from the one returned after it.
     */
    override fun getDataReporter(): IDataReporter {
        ALogger.i(TAG, "UnionService.getDataReporter")
        return unionServiceAdapter.dataReporter
    }

    override fun loginByGameAccount(
        context: Activity,
        gameLoginInfo: GameLoginInfo,
        genCodeDelegate: IGameLoginCodeGenDelegate,
        callback: IAccountCallback<UserInfoResult>
    ) {
        // Unlike the earlier methods these parameters are non-null, so each wrapper result is cast
        // to a non-null type, and a null result would throw at the cast instead of reaching the
        // adapter.
        val wrapperContext = ZeusTransformUtils.wrapperContextForParams(
            context,
            Activity::class.java,
            "jaldalix.plugin.union"
        ) as Activity

        val wrapperCodeGenDelegate = ZeusTransformUtils.wrapperContextForParams(
            genCodeDelegate,
            IGameLoginCodeGenDelegate::class.java,
            "jaldalix.plugin.union"
        ) as IGameLoginCodeGenDelegate

        val wrapperCallback = ZeusTransformUtils.wrapperContextForParams(
            callback,
            IAccountCallback::class.java,
            "jaldalix.plugin.union"
        ) as IAccountCallback<UserInfoResult>
        ALogger.i(
            TAG,
            "UnionService.loginByGameAccount $wrapperContext $gameLoginInfo $wrapperCodeGenDelegate $wrapperCallback"
        )
        // gameLoginInfo is forwarded unwrapped, as pay does with PayInfo, while the Activity,
        // delegate and callback reach the adapter in their wrapped form.
        unionServiceAdapter.loginByGameAccount(
            wrapperContext,
            gameLoginInfo,
            wrapperCodeGenDelegate,
            wrapperCallback
        )
    }

    override fun logoutByGameAccount(context: Activity, callback: IAccountCallback<UserInfoResult>) {
        val wrapperContext = ZeusTransformUtils.wrapperContextForParams(
            context,
            Activity::class.java,
            "jaldalix.plugin.union"
        ) as Activity

        val wrapperCallback = ZeusTransformUtils.wrapperContextForParams(
            callback,
            IAccountCallback::class.java,
            "jaldalix.plugin.union"
        ) as IAccountCallback<UserInfoResult>
        ALogger.i(TAG, "UnionService.logoutByGameAccount $wrapperContext $wrapperCallback")
        unionServiceAdapter.logoutByGameAccount(wrapperContext, wrapperCallback)
    }

    override fun getRiskControlInfo(): String {
        ALogger.i(TAG, "UnionService.getRiskControlInfo")
        // Returns the adapter's riskControlInfo property as a non-null String, taken from
        // whichever adapter is current.
        return unionServiceAdapter.riskControlInfo
    }

    override fun isRunningCloud(): Boolean {
        ALogger.i(TAG, "UnionService.isRunningCloud")
        // Reports the adapter's isRunningCloud, not the UnionCoreData flag read in onInit; before
        // onInit this asks the default BaseAdapter.
        return unionServiceAdapter.isRunningCloud
    }

    override fun exitCloud() {
        ALogger.i(TAG, "UnionService.exitCloud")
        unionServiceAdapter.exitCloud()
    }

    override fun getCpExtra(): String {
        ALogger.i(TAG, "UnionService.getCpExtra")
        return unionServiceAdapter.getCpExtra()
    }
}
