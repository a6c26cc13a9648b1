/*
 * Pays a game order in two steps. pay shows PayCheckDialog, posts the order fields to the SDK
 * server's createOrder, and on a code-0 answer hands the parsed PayOrder to payOrder. payOrder
 * sends the order to the CJPay cashier when it has no mweb_url, to WxH5PayHandler when the
 * activity is a FragmentActivity, or else answers it as unsupported; each path is given the same
 * PayCallback2, which reports the result and notifies the dispatcher. Every order-creation failure
 * goes through orderFailed. The dialog is dismissed on each network answer before that answer is
 * handled.
 */
package jaldalix.optional.union;

import android.app.Activity;
import android.text.TextUtils;

import com.android.ttcjpaysdk.ttcjpayapi.CJPayCashier;
import com.bytedance.gameprotect.GameProtect;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger;
import com.bytedance.ttgame.tob.common.host.framework.network.IRetrofitService;
import com.bytedance.ttgame.tob.common.host.framework.network.settings.NetworkSettingsConfig;
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager;
import com.bytedance.ttgame.tob.optional.union.api.pay.PayInfo;
import com.bytedance.ttgame.tob.optional.union.api.pay.PayResult;
import com.bytedance.ttgame.tob.optional.union.pay.impl.union.api.PayApi;

import jaldalix.android.support.v4.app.FragmentActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The union pay: creates the order on the SDK server while the safety-check dialog shows, then
 * pays it at the cashier or on the order's H5 page and reports the answer through the dispatcher.
 */
public class UnionPayChannel implements PayChannel {
    private static final String logTag = "UnionPayChannel";

    @Override
    public void pay(final Activity activity, final PayInfo payInfo, final PayResultDispatcher dispatcher) {
        // The dialog stays up for the whole create-order request; onResponse and onFailure both
        // dismiss it before anything else.
        final PayCheckDialog checkDialog = new PayCheckDialog(activity);
        checkDialog.show();
        PayReporter.reportCreateOrder(payInfo);
        // Request body for createOrder: keys are the server's field names, and values are passed
        // exactly as the PayInfo getters return them.
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", UnionCoreData.getInstance().getAccessToken());
        params.put("sdk_open_id", payInfo.getSdkOpenId());
        params.put("cp_order_id", payInfo.getCpOrderId());
        params.put("total_amount", payInfo.getAmountInCent());
        params.put("product_id", payInfo.getProductId());
        params.put("product_name", payInfo.getProductName());
        params.put("product_desc", payInfo.getProductDesc());
        params.put("product_type", payInfo.getProductType());
        params.put("product_number", payInfo.getProductNumber());
        params.put("callback_url", payInfo.getCallbackUrl());
        params.put("extra_info", payInfo.getExtraInfo());
        params.put("sdk_param", payInfo.getSdkParam());
        // The pay environment the security core found, checked while the safety-check dialog shows.
        params.put("pay_env", GameProtect.getPayEnv());
        // A new PayApi is built on every pay call from the retrofit for the bsdkDomain in the
        // network settings.
        PayApi payApi = ServiceManager.getService(IRetrofitService.class)
                .getRetrofit(NetworkSettingsConfig.getInstance().bsdkDomain).create(PayApi.class);
        payApi.createOrder(params).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, SsResponse<String> response) {
                checkDialog.dismiss();
                // An HTTP error or an empty body reports the HTTP status as the code; for example,
                // a 500 answer gives code 500 with "create order failed".
                if (!response.isSuccessful() || response.body() == null) {
                    orderFailed(payInfo, dispatcher, response.code(), "create order failed");
                    return;
                }
                try {
                    JSONObject answer = new JSONObject(response.body());
                    // A missing code reads as -1, so only an explicit 0 goes on to payment;
                    // {"code":1001,"message":"x"} ends in orderFailed(1001, "x").
                    int code = answer.optInt("code", -1);
                    if (code != 0) {
                        orderFailed(payInfo, dispatcher, code, answer.optString("message"));
                        return;
                    }
                    // If parsing the data object throws, the catch below reports the order as
                    // failed with code -1.
                    PayOrder order = PayOrder.parse(answer.optJSONObject("data"));
                    PayReporter.reportCreateOrderResult(payInfo, true, code, "success");
                    payOrder(activity, payInfo, order, dispatcher);
                } catch (Exception e) {
                    orderFailed(payInfo, dispatcher, -1, String.valueOf(e));
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                checkDialog.dismiss();
                // No answer at all, such as a network error, gives code -1 with the throwable's
                // text.
                orderFailed(payInfo, dispatcher, -1, String.valueOf(t));
            }
        });
    }

    /**
     * Common end of every create-order failure: it logs a warning, reports the failed creation,
     * then notifies the dispatcher once with a PayResult built from the code and the message.
     */
    private void orderFailed(PayInfo payInfo, PayResultDispatcher dispatcher, int code, String message) {
        ALogger.w(logTag, "create order failed: " + code + " " + message);
        PayReporter.reportCreateOrderResult(payInfo, false, code, message);
        dispatcher.notifyFailure(PayResult.newRocketErrorPayResult(code, message));
    }

    /**
     * An order whose answer carries an H5 page (mweb_url) is paid on that page (WxH5PayHandler,
     * which needs the game's FragmentActivity), any other at the cashier.
     */
    private void payOrder(Activity activity, final PayInfo payInfo, final PayOrder order,
                          final PayResultDispatcher dispatcher) {
        // Computed once, so the register, request and result reports all carry the same value.
        final boolean isNewPath = PayUtils.isNewPath(payInfo);
        PayReporter.reportCallPayRegister(payInfo, payInfo.getCpOrderId(), order.orderId, isNewPath);
        PayReporter.reportPayRequest(payInfo.getProductId(), payInfo.getProductName(), payInfo.getProductType(),
                payInfo.getProductNumber(), payInfo.getAmountInCent(), false, isNewPath);
        // The one answer for every pay path. A code equal to PayErrorCodes.CODE_SUCCESS counts as
        // paid and any other code as failed; both carry the game's order and product ids and the
        // channel's code and message.
        final PayCallback2 payCallback = new PayCallback2() {
            @Override
            public void onPayResult(int code, String message) {
                boolean success = code == PayErrorCodes.CODE_SUCCESS;
                PayReporter.reportPayResultWithoutCoupon(payInfo.getProductId(), payInfo.getProductName(),
                        payInfo.getProductType(), payInfo.getProductNumber(), payInfo.getAmountInCent(),
                        payInfo.getCpOrderId(), payInfo.getCpOrderId(), order.orderId, payChannelName(), success,
                        code, message, false, isNewPath);
                // newRocketErrorPayResult builds the result even for a success; the outcome is
                // decided only by which dispatcher method is called below.
                PayResult result = PayResult.newRocketErrorPayResult(code, message);
                result.setGameOrderId(payInfo.getCpOrderId());
                result.setGameProductId(payInfo.getProductId());
                // The channel code is the numeric code as text; for example, code -2 gives "-2".
                result.setChannelCode(String.valueOf(code));
                result.setChannelMsg(message);
                if (success) {
                    dispatcher.notifySuccess(result);
                } else {
                    dispatcher.notifyFailure(result);
                }
            }
        };
        // A null or empty mweb_url means the cashier pays the order by its orderId.
        if (TextUtils.isEmpty(order.mwebUrl)) {
            CJPayCashier.pay(activity, order.orderId, new CJPayCashier.ResultCallback() {
                @Override
                public void onResult(int code, String message) {
                    payCallback.onPayResult(code, message);
                }
            });
        } else if (activity instanceof FragmentActivity) {
            // The handler is set as PayManager's pay callback before launchPayPage opens the H5
            // page.
            WxH5PayHandler handler = new WxH5PayHandler((FragmentActivity) activity, order, payCallback,
                    payInfo.getCpOrderId(), order.appId);
            PayManager.getInstance().setPayCallback(handler);
            handler.launchPayPage();
        } else {
            // An H5 order in an activity that is not a FragmentActivity cannot open its page, so
            // it ends through payCallback with UnsupportedPayException's code and message.
            UnsupportedPayException exception = new UnsupportedPayException();
            payCallback.onPayResult(exception.getCode(), exception.getErrorMessage());
        }
    }

    /**
     * The pay channel name the pay result is reported with.
     */
    protected String payChannelName() {
        // Read only by the pay-result report; a subclass overriding this changes the channel name
        // that the report carries.
        return "cashier";
    }

    /**
     * The server is not asked for an order's state: an order counts as paid only through the
     * cashier's answer.
     */
    @Override
    public boolean queryPayState(int shortOrderId, int platformId) {
        ALogger.i(logTag, "queryPayState " + shortOrderId + " is not known as paid");
        return false;
    }

    /**
     * No cashier page can be placed in a fragment here: the pay is answered as unsupported.
     */
    @Override
    public void payInFragment(FragmentActivity fragmentActivity, PayFragmentInfo payFragmentInfo,
                              PayFragmentCallback callback) {
        // A null callback gets no answer at all.
        if (callback != null) {
            UnsupportedPayException exception = new UnsupportedPayException();
            callback.onPayResult(PayResult.newRocketErrorPayResult(exception.getCode(), exception.getErrorMessage()));
        }
    }
}
