/*
 * Turns the cloud-game service's payment result into a union PayResult and passes it to the pay
 * callback it was created with. CloudGameAdapter.pay creates one for each payment request.
 */
package com.bytedance.ttgame.tob.optional.union.impl.adapter

import com.bytedance.ttgame.tob.optional.cloudgame.api.bean.CloudGamePayResult
import com.bytedance.ttgame.tob.optional.cloudgame.api.callback.CloudGamePayCallback
import com.bytedance.ttgame.tob.optional.union.api.pay.IPayCallback
import com.bytedance.ttgame.tob.optional.union.api.pay.PayResult
import com.volcengine.zeus.transform.ZeusTransformUtils

class CloudGamePayAdapter(callback: IPayCallback<PayResult>?): CloudGamePayCallback {
    /**
     * May be null when the caller of pay gave no callback; the result is then built but delivered
     * to no one.
     */
    private var payCallback: IPayCallback<PayResult>? = ZeusTransformUtils.wrapperContextForParams(callback, IPayCallback::class.java, "jaldalix.plugin.union") as IPayCallback<PayResult>?

    override fun onResult(result: CloudGamePayResult) {
        val payResult = PayResult()
        payResult.setSdkCode(result.getSdkCode())
        payResult.setSdkMessage(result.getSdkMessage())
        payResult.setGameOrderId(result.getGameOrderId())
        payResult.setGameProductId(result.getGameProductId())
        // Channel fields are filled only for non-negative codes: sdkCode 5 gives channelCode "5"
        // with the SDK message, while -3 leaves both unset.
        if (result.getSdkCode() >= 0) {
            payResult.setChannelCode(result.getSdkCode().toString())
            payResult.setChannelMsg(result.getSdkMessage())
        }
        // Success is exactly code 0; positive codes still go to onFailed, though they carry
        // channel fields.
        if (result.getSdkCode() == 0) {
            payCallback?.onSuccess(payResult)
        } else {
            payCallback?.onFailed(payResult)
        }
    }
}
