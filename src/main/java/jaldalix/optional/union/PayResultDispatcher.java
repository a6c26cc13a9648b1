/*
 * Delivers one pay call's outcome through the main-thread executor of AppExecutors. Each notify
 * method posts a Runnable that first sends the pay timing result and then calls the stored
 * IPayCallback. On success it also informs PaySuccessNotifier, and on failure it shows the message
 * through PayUtils.showMessage.
 */
package jaldalix.optional.union;

import android.content.Context;

import com.bytedance.ttgame.tob.common.host.framework.network.AppExecutors;
import com.bytedance.ttgame.tob.optional.union.api.pay.IPayCallback;
import com.bytedance.ttgame.tob.optional.union.api.pay.PayResult;
import com.volcengine.zeus.transform.ZeusTransformUtils;

/**
 * 支付结果回调
 */
public class PayResultDispatcher {
    private AppExecutors executors;

    private IPayCallback<PayResult> callback;

    public PayResultDispatcher(AppExecutors executors, IPayCallback<PayResult> callback) {
        callback = (IPayCallback) ZeusTransformUtils.wrapperContextForParams(callback, IPayCallback.class, "jaldalix.plugin.union");
        this.executors = executors;
        this.callback = callback;
    }

    public void notifySuccess(final PayResult payResult) {
        executors.mainThread().execute(new Runnable() {
            @Override
            public void run() {
                // A null result is still reported as success with code 0 and a fixed message. The
                // listener then gets null order and product ids.
                int code = (payResult != null) ? payResult.getSdkCode() : 0;
                String message = (payResult != null) ? payResult.getSdkMessage() : "success and result is null";
                TimeCostReporter.sendResult(EventNames.EVENT_PAY, "pay",
                        true, code, message);
                if (callback != null) {
                    callback.onSuccess(payResult);
                }
                // The value 1 is passed as the platform for every success from this dispatcher,
                // whichever channel produced it.
                PaySuccessNotifier.notifyPaySuccess(
                        1,
                        payResult != null ? payResult.getGameOrderId() : null,
                        payResult != null ? payResult.getGameProductId() : null);
            }
        });
    }

    public void notifyFailure(final PayResult payResult) {
        executors.mainThread().execute(new Runnable() {
            @Override
            public void run() {
                // A null failure result reports code -1, and the callback still receives that null
                // result.
                int code = (payResult != null) ? payResult.getSdkCode() : -1;
                String message = (payResult != null) ? payResult.getSdkMessage() : "failed but exception null";
                TimeCostReporter.sendResult(EventNames.EVENT_PAY, "pay",
                        false, code, message);
                if (callback != null) {
                    callback.onFailed(payResult);
                }

                // The message is shown with the app context from UnionCoreData rather than an
                // activity, and it is shown even when no callback is set.
                PayUtils.showMessage((Context) ZeusTransformUtils.preCheckCast((Context) ZeusTransformUtils.wrapperContext(UnionCoreData.getInstance().getContext(), "jaldalix.plugin.union"), Context.class, "jaldalix.plugin.union"), message);
            }
        });
    }
}
