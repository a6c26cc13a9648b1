/*
 * Routes the union SDK's account, payment and cloud-environment calls to the cloud-game service,
 * and sends game-account login and logout to IAccountService instead. ServiceManager is asked for
 * the cloud-game service again on every call. Each entry point first passes its contexts,
 * activities and callbacks through wrapperContextForParams, then logs, then delegates. Login and
 * pay results come back asynchronously through CloudGameLoginAdapter and CloudGamePayAdapter,
 * which turn cloud-game results into union result types before calling the caller's callback.
 * Switching accounts and plain logout answer at once with a fixed not-supported result and a toast
 * shown on the context held by UnionCoreData.
 */
package com.bytedance.ttgame.tob.optional.union.impl.adapter

import android.app.Activity
import android.content.Context

import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger
import com.bytedance.ttgame.tob.common.host.framework.util.CustomToast
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager
import com.bytedance.ttgame.tob.optional.cloudgame.api.bean.CloudGamePayInfo
import com.bytedance.ttgame.tob.optional.cloudgame.api.callback.CloudGameLoginCallback
import com.bytedance.ttgame.tob.optional.cloudgame.api.callback.CloudGamePayCallback
import com.bytedance.ttgame.tob.optional.cloudgame.api.service.ICloudGameService
import com.bytedance.ttgame.tob.optional.union.account.api.IAccountService
import com.bytedance.ttgame.tob.optional.union.api.IDataReporter
import com.bytedance.ttgame.tob.optional.union.api.account.ExtraData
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
import com.volcengine.zeus.transform.ZeusTransformUtils

import jaldalix.optional.union.CloudValueManager
import jaldalix.optional.union.DataReporter
import jaldalix.optional.union.GameLoginInfo2
import jaldalix.optional.union.GenCodeDelegate
import jaldalix.optional.union.UnionCoreData
import jaldalix.optional.union.UnionMessages

/**
 * Being a Kotlin object, there is one shared instance; besides TAG it holds no fields, so nothing
 * about login or payment is cached here between calls.
 */
object CloudGameAdapter: BaseAdapter() {
    private const val TAG = "UnionService#CloudGameAdapter"

    override fun onPrepare(context: Context) {
        // The context passes through wrapperContextForParams for the "jaldalix.plugin.union" plugin
        // before the base class sees it. Every entry point below does the same with its incoming
        // contexts and callbacks.
        val context = ZeusTransformUtils.wrapperContextForParams(context, Context::class.java, "jaldalix.plugin.union") as Context
        super.onPrepare(context)
    }

    override fun onInit(context: Context) {
        val context = ZeusTransformUtils.wrapperContextForParams(context, Context::class.java, "jaldalix.plugin.union") as Context
        super.onInit(context)
    }

    /**
     * Passes name and clazz unchanged to the CloudValueManager singleton, so the returned value is
     * whatever that manager holds for the name, typed by clazz.
     */
    override fun <T> getCloudValueByName(name: String?, clazz: Class<T>?): T? {
        ALogger.i(TAG, "UnionService#CloudGameAdapter.getCloudValueByName $name $clazz")
        // Returns null without reaching CloudValueManager when either argument is null.
        if (name != null && clazz != null) {
            return CloudValueManager.getInstance().getCloudValue(name, clazz)
        }
        return null
    }

    /**
     * Login state lives only in the cloud-game service; isVerify, showFloatingSphere and
     * getRealNameResult all derive their answers from this call.
     */
    override fun isLogin(): Boolean {
        ALogger.i(TAG, "UnionService#CloudGameAdapter.isLogin")
        return (ZeusTransformUtils.preCheckCast(ServiceManager.getService(ICloudGameService::class.java), ICloudGameService::class.java, "jaldalix.plugin.union") as ICloudGameService).isLogin()
    }

    /**
     * The activity is checked but never handed on: the cloud-game service receives only a
     * CloudGameLoginAdapter wrapping the callback, and the adapter reports the outcome later.
     */
    override fun login(context: Activity?, callback: IAccountCallback<UserInfoResult>?) {
        val context = ZeusTransformUtils.wrapperContextForParams(context, Activity::class.java, "jaldalix.plugin.union") as Activity?
        val callback = ZeusTransformUtils.wrapperContextForParams(callback, IAccountCallback::class.java, "jaldalix.plugin.union") as IAccountCallback<UserInfoResult>?
        ALogger.i(TAG, "UnionService#CloudGameAdapter.login $context $callback")
        // If either the activity or the callback is null, the method returns without contacting
        // the service and without calling back.
        if(context != null && callback != null) {
            (ZeusTransformUtils.preCheckCast(ServiceManager.getService(ICloudGameService::class.java), ICloudGameService::class.java, "jaldalix.plugin.union") as ICloudGameService).login(ZeusTransformUtils.preCheckCast(CloudGameLoginAdapter(callback),CloudGameLoginCallback::class.java, "jaldalix.plugin.union") as CloudGameLoginCallback)
        }
    }

    /**
     * Always fails, whatever the login state, and never reaches the cloud-game service.
     */
    override fun switchLogin(context: Activity?, callback: ISwitchCallback<UserInfoResult>?) {
        val context = ZeusTransformUtils.wrapperContextForParams(context, Activity::class.java, "jaldalix.plugin.union") as Activity?
        val callback = ZeusTransformUtils.wrapperContextForParams(callback, ISwitchCallback::class.java, "jaldalix.plugin.union") as ISwitchCallback<UserInfoResult>?
        ALogger.i(TAG, "UnionService#CloudGameAdapter.switchLogin $context $callback")
        // 需提示该功能暂不支持
        toastNotSupportCloudGame()
        // The failure is delivered synchronously before this method returns, with code -200002 and
        // null data; a null callback means only the toast appears.
        callback?.onFailed(getNotSupportUserInfoResult())
    }

    /**
     * Unlike logoutByGameAccount, this does not reach any service, so the cloud-game login state
     * stays as it was; the caller gets the same not-supported result as switchLogin.
     */
    override fun logout(context: Activity?, callback: IAccountCallback<UserInfoResult>?) {
        val context = ZeusTransformUtils.wrapperContextForParams(context, Activity::class.java, "jaldalix.plugin.union") as Activity?
        val callback = ZeusTransformUtils.wrapperContextForParams(callback, IAccountCallback::class.java, "jaldalix.plugin.union") as IAccountCallback<UserInfoResult>?
        ALogger.i(TAG, "UnionService#CloudGameAdapter.logout $context $callback")
        // 需提示该功能暂不支持
        toastNotSupportCloudGame()
        callback?.onFailed(getNotSupportUserInfoResult())
    }

    override fun setLogoutCallback(callback: ILogoutCallback?) {
        val callback = ZeusTransformUtils.wrapperContextForParams(callback, ILogoutCallback::class.java, "jaldalix.plugin.union") as ILogoutCallback?
        ALogger.i(TAG, "UnionService#CloudGameAdapter.setLogoutCallback $callback")
    }

    /**
     * realNameType is only logged and has no effect on the outcome.
     */
    override fun realNameVerify(context: Activity?, realNameType: Int, callback: IAccountCallback<UserInfoResult>?) {
        val context = ZeusTransformUtils.wrapperContextForParams(context, Activity::class.java, "jaldalix.plugin.union") as Activity?
        val callback = ZeusTransformUtils.wrapperContextForParams(callback, IAccountCallback::class.java, "jaldalix.plugin.union") as IAccountCallback<UserInfoResult>?
        ALogger.i(TAG, "UnionService#CloudGameAdapter.realNameVerify $context $realNameType $callback")
        // Always reported through onFailed, never onSuccess, even when the user is logged in;
        // getRealNameResult picks the code from the current login state.
        callback?.onFailed(getRealNameResult())

    }

    /**
     * Gives exactly the value of isLogin(): logged in yields true, logged out yields false, so no
     * separate verification step is involved.
     */
    override fun isVerify():Boolean {
        ALogger.i(TAG, "UnionService#CloudGameAdapter.isVerify")
        return if (!isLogin()) {
            false
        } else {
            true
        }
    }

    override fun getAgeType(): Int {
        ALogger.i(TAG, "UnionService#CloudGameAdapter.getAgeType")
        // getRealNameResult also reads this value to fill the age type of its result.
        return (ZeusTransformUtils.preCheckCast(ServiceManager.getService(ICloudGameService::class.java), ICloudGameService::class.java, "jaldalix.plugin.union") as ICloudGameService).getAgeType()
    }

    override fun notifyAccountForbidden() {
        ALogger.i(TAG, "UnionService#CloudGameAdapter.notifyAccountForbidden")
        // TODO: 云游戏账号封禁
    }

    /**
     * Only the pay info reaches the cloud-game service; the activity is checked for null but not
     * passed on.
     */
    override fun pay(activity: Activity?, payInfo: PayInfo?, callback: IPayCallback<PayResult>?) {
        val activity = ZeusTransformUtils.wrapperContextForParams(activity, Activity::class.java, "jaldalix.plugin.union") as Activity?
        val callback = ZeusTransformUtils.wrapperContextForParams(callback, IPayCallback::class.java, "jaldalix.plugin.union") as IPayCallback<PayResult>?
        ALogger.i(TAG, "UnionService#CloudGameAdapter.pay $activity $payInfo $callback")
        // When activity or payInfo is null, nothing is sent and the callback is never invoked; a
        // null callback alone is still accepted, and CloudGamePayAdapter then drops the result.
        if (activity != null && payInfo != null) {
            // The cloud-game service takes its own bean type, so each of the eleven PayInfo fields
            // is copied one-to-one onto a new CloudGamePayInfo made for this call.
            val cloudPayInfo= CloudGamePayInfo()
            cloudPayInfo.setCpOrderId(payInfo.getCpOrderId())
            cloudPayInfo.setSdkOpenId(payInfo.getSdkOpenId())
            cloudPayInfo.setAmountInCent(payInfo.getAmountInCent())
            cloudPayInfo.setProductId(payInfo.getProductId())
            cloudPayInfo.setProductName(payInfo.getProductName())
            cloudPayInfo.setProductDesc(payInfo.getProductDesc())
            cloudPayInfo.setCallbackUrl(payInfo.getCallbackUrl())
            cloudPayInfo.setProductType(payInfo.getProductType())
            cloudPayInfo.setProductNumber(payInfo.getProductNumber())
            cloudPayInfo.setExtraInfo(payInfo.getExtraInfo())
            cloudPayInfo.setSdkParam(payInfo.getSdkParam())

            (ZeusTransformUtils.preCheckCast(ServiceManager.getService(ICloudGameService::class.java), ICloudGameService::class.java, "jaldalix.plugin.union") as ICloudGameService).pay(cloudPayInfo, ZeusTransformUtils.preCheckCast(CloudGamePayAdapter(callback), CloudGamePayCallback::class.java, "jaldalix.plugin.union") as CloudGamePayCallback)
        }
    }

    override fun setPaySuccessListener(listener: PaySuccessListener?) {
        val listener = ZeusTransformUtils.wrapperContextForParams(listener, PaySuccessListener::class.java, "jaldalix.plugin.union") as PaySuccessListener?
        ALogger.i(TAG, "UnionService#CloudGameAdapter.setPaySuccessListener $listener")
    }

    override fun showFloatingSphere(activity: Activity?) {
        val activity = ZeusTransformUtils.wrapperContextForParams(activity, Activity::class.java, "jaldalix.plugin.union") as Activity?
        ALogger.i(TAG, "UnionService#CloudGameAdapter.showFloatingSphere $activity")
        // Login state only selects an additional log line; no other action follows either way.
        if (!isLogin()) {
            ALogger.i(TAG, "showFloatingSphere before login")
        }
    }

    /**
     * Hands back the same DataReporter on every call, not a new reporter.
     */
    override fun getDataReporter(): IDataReporter {
        ALogger.i(TAG, "UnionService#CloudGameAdapter.getDataReporter")
        return ZeusTransformUtils.preCheckCast(DataReporter, IDataReporter::class.java, "jaldalix.plugin.union") as IDataReporter
    }

    /**
     * Unlike login, this path goes through IAccountService rather than the cloud-game service. Of
     * gameLoginInfo, only the game user id is carried into the new GameLoginInfo2, and the
     * code-generation delegate is wrapped in GenCodeDelegate. The callback is passed through
     * unwrapped by any adapter, so results already arrive in union types. The parameters are
     * non-null, so there is no null guard here.
     */
    override fun loginByGameAccount(context: Activity, gameLoginInfo: GameLoginInfo, genCodeDelegate: IGameLoginCodeGenDelegate, callback: IAccountCallback<UserInfoResult>) {
        val context = ZeusTransformUtils.wrapperContextForParams(context, Activity::class.java, "jaldalix.plugin.union") as Activity
        val genCodeDelegate = ZeusTransformUtils.wrapperContextForParams(genCodeDelegate, IGameLoginCodeGenDelegate::class.java, "jaldalix.plugin.union") as IGameLoginCodeGenDelegate
        val callback = ZeusTransformUtils.wrapperContextForParams(callback, IAccountCallback::class.java, "jaldalix.plugin.union") as IAccountCallback<UserInfoResult>
        ALogger.i(TAG, "UnionService#CloudGameAdapter.loginByGameAccount " +
                "$context $gameLoginInfo $genCodeDelegate $callback")

        (ZeusTransformUtils.preCheckCast(ServiceManager.getService(IAccountService::class.java), IAccountService::class.java, "jaldalix.plugin.union") as IAccountService).loginByGameAccount(context, GameLoginInfo2(gameLoginInfo.getGameUserId()), GenCodeDelegate(genCodeDelegate), callback)
    }

    /**
     * Goes to IAccountService with the same context and callback, so, unlike logout, a real logout
     * request is made.
     */
    override fun logoutByGameAccount(context: Activity, callback: IAccountCallback<UserInfoResult>) {
        val context = ZeusTransformUtils.wrapperContextForParams(context, Activity::class.java, "jaldalix.plugin.union") as Activity
        val callback = ZeusTransformUtils.wrapperContextForParams(callback, IAccountCallback::class.java, "jaldalix.plugin.union") as IAccountCallback<UserInfoResult>
        ALogger.i(TAG, "UnionService#CloudGameAdapter.logoutByGameAccount " +
                "$context $callback")

        (ZeusTransformUtils.preCheckCast(ServiceManager.getService(IAccountService::class.java), IAccountService::class.java, "jaldalix.plugin.union") as IAccountService).logoutByGameAccount(context, callback)
    }

    /**
     * This and the next three methods are plain pass-throughs to the cloud-game service, looked up
     * on each call; whatever the service returns or does is passed straight back.
     */
    override fun getRiskControlInfo(): String {
        ALogger.i(TAG, "UnionService#CloudGameAdapter.getRiskControlInfo")
        return (ZeusTransformUtils.preCheckCast(ServiceManager.getService(ICloudGameService::class.java), ICloudGameService::class.java, "jaldalix.plugin.union") as ICloudGameService).getRiskControlInfo()
    }

    override fun isRunningCloud(): Boolean {
        ALogger.i(TAG, "UnionService#CloudGameAdapter.isRunningCloud")
        return (ZeusTransformUtils.preCheckCast(ServiceManager.getService(ICloudGameService::class.java), ICloudGameService::class.java, "jaldalix.plugin.union") as ICloudGameService).isRunningCloud()
    }

    override fun exitCloud() {
        ALogger.i(TAG, "UnionService#CloudGameAdapter.exitCloud")
        (ZeusTransformUtils.preCheckCast(ServiceManager.getService(ICloudGameService::class.java), ICloudGameService::class.java, "jaldalix.plugin.union") as ICloudGameService).exitCloud()
    }

    override fun getCpExtra(): String {
        ALogger.i(TAG, "UnionService#CloudGameAdapter.getCpExtra")
        return (ZeusTransformUtils.preCheckCast(ServiceManager.getService(ICloudGameService::class.java), ICloudGameService::class.java, "jaldalix.plugin.union") as ICloudGameService).getCpExtra()
    }

    /**
     * A new result is built on each call, so callbacks from switchLogin and logout never share one
     * instance.
     */
    private fun getNotSupportUserInfoResult(): UserInfoResult {
        val result = UserInfoResult()
        result.code = -200002
        result.message = UnionMessages.NOT_SUPPORT_MESSAGE
        // A null passed through preCheckCast stays null, so the result carries no user data.
        result.data = ZeusTransformUtils.preCheckCast(null, UserInfo::class.java, "jaldalix.plugin.union") as UserInfo?
        return result
    }

    /**
     * Two cases: when not logged in the result is code -1 with the not-login message and null
     * data. When logged in it is code -1202 with ExtraData holding the service's age type,
     * verified from isVerify and identity type 3. isVerify queries login state again, so with a
     * stable state a logged-in user gets verified = true.
     */
    private fun getRealNameResult(): UserInfoResult {
        val result = UserInfoResult()
        if (!isLogin()) {
            result.code = -1
            result.message = UnionMessages.NOT_LOGIN_MESSAGE
            result.data = ZeusTransformUtils.preCheckCast(null, UserInfo::class.java, "jaldalix.plugin.union") as UserInfo?
        } else {
            result.code = -1202
            result.message = UnionMessages.REAL_NAME_VERIFY_MESSAGE
            val userInfo = UserInfo()
            val extra = ExtraData()
            extra.setAgeType(getAgeType())
            extra.setVerified(isVerify())
            // The same identity type that CloudGameLoginAdapter sets on every cloud-game login
            // result.
            extra.setIdentityType(3)
            userInfo.setExtraData(extra)
            result.data = userInfo
        }
        return result
    }

    /**
     * The toast is shown on the context stored in UnionCoreData, independent of the activity the
     * caller passed, so it appears even when that activity is null.
     */
    private fun toastNotSupportCloudGame() {
        val core = UnionCoreData.getInstance()
        CustomToast.showToast(ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(core.context, "jaldalix.plugin.union"), Context::class.java, "jaldalix.plugin.union") as Context, ZeusTransformUtils.preCheckCast(UnionMessages.NOT_SUPPORT_TOAST, CharSequence::class.java, "jaldalix.plugin.union") as CharSequence)
    }
}
