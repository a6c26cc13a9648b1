/*
 * Declares the payment service as an IService. pay runs one order from an activity and reports its
 * outcome through the callback, setPaySuccessListener registers a listener for successful
 * payments, and getRiskControlInfo returns risk-control info as a string.
 */
package com.bytedance.ttgame.tob.optional.union.pay.api;

import android.app.Activity;

import com.bytedance.ttgame.tob.framework.service.annotation.IService;
import com.bytedance.ttgame.tob.optional.union.api.pay.IPayCallback;
import com.bytedance.ttgame.tob.optional.union.api.pay.PayInfo;
import com.bytedance.ttgame.tob.optional.union.api.pay.PayResult;
import com.bytedance.ttgame.tob.optional.union.api.pay.PaySuccessListener;

/**
 * The plug-in's pay service.
 */
public interface IPayService extends IService {
    void pay(Activity activity, PayInfo payInfo, IPayCallback<PayResult> callback);

    void setPaySuccessListener(PaySuccessListener listener);

    String getRiskControlInfo();
}
