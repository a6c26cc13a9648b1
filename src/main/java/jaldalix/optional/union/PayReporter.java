/*
 * Builds and sends payment analytics events for each step of a purchase: calling the pay
 * interface, creating the order and getting its result, the pay request, pay registration, and the
 * pay result. The reporting methods fill a JSONObject with account fields from fillCommonParams
 * plus fields for that step. They then send it with UnionCoreData.sendLogEvent under the step's
 * event name. Several also forward the step to the IUnionService data reporter or to DataReporter.
 * reportCreateOrder registers a TimeCostReporter start that reportCreateOrderResult pairs with
 * sendResult under the same ("pay", "create_order") keys, so the two should be called in that
 * order.
 */
package jaldalix.optional.union;

import com.bytedance.ttgame.tob.framework.service.common.ServiceManager;
import com.bytedance.ttgame.tob.optional.union.account.api.IAccountService;
import com.bytedance.ttgame.tob.optional.union.api.IUnionService;
import com.bytedance.ttgame.tob.optional.union.api.pay.PayInfo;
import com.bytedance.ttgame.tob.optional.union.pay.impl.union.bean.CashierCouponsItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PayReporter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * CNY and "0" are written as literals for the currency and currency_unit values below, not
     * through these constants.
     */
    public static final String CURRENCY_CNY = "CNY";
    public static final String CURRENCY_UNIT_DEFAULT = "0";
    /**
     * Any selected index outside the coupon list, -1 included, makes reportPayResultWithCashier
     * report without a coupon.
     */
    public static final int NO_COUPON_INDEX = -1;
    /**
     * Field names for the events. Only KEY_LOGIN_TYPE, KEY_PASSPORT_UID and KEY_SDK_OPEN_ID are
     * used by name; the other keys are spelled as literals below, so renaming a constant changes
     * nothing there.
     */
    public static final String KEY_RESULT = "result";
    public static final String KEY_FAIL_STATUS = "fail_status";
    public static final String KEY_FAIL_MSG = "fail_msg";
    public static final String KEY_PRODUCT_ID = "product_id";
    public static final String KEY_PRODUCT_NAME = "product_name";
    public static final String KEY_TOTAL_AMOUNT = "total_amount";
    public static final String KEY_COUPON_ID = "coupon_id";
    public static final String KEY_COUPON_AMOUNT = "coupon_amount";
    public static final String KEY_PAY_CHANNEL = "pay_channel";
    public static final String KEY_COUPON_NAME = "coupon_name";
    public static final String KEY_CP_ORDER_ID = "cp_order_id";
    public static final String KEY_ORDER_ID = "order_id";
    public static final String KEY_OUT_ORDER_ID = "out_order_id";
    public static final String KEY_COINS = "coins";
    public static final String KEY_ACTUALLY_AMOUNT = "actually_amount";
    public static final String KEY_PASSPORT_UID = "passport_uid";
    public static final String KEY_SDK_OPEN_ID = "sdk_open_id";
    public static final String KEY_ACCOUNT_TYPE = "account_type";
    public static final String KEY_LOGIN_TYPE = "login_type";
    public static final String KEY_IS_PAY_AGAIN = "is_pay_again";
    public static final String KEY_PAY_PATH_METHOD = "pay_path_method";
    /**
     * Used as values, not keys: pay_path_method is sent as "new_path" or "old_path".
     */
    public static final String KEY_NEW_PATH = "new_path";
    public static final String KEY_OLD_PATH = "old_path";
    public static final String KEY_CURRENCY = "currency";
    public static final String KEY_CURRENCY_UNIT = "currency_unit";

    public static void reportCallPayInterface(PayInfo payInfo, boolean isNewPath) {
        // As in every method here, a non-null PatchProxy result means the call was handled there
        // and the body is skipped. Boolean arguments are passed as a Byte of 1 or 0.
        if (PatchProxy.proxy(new Object[]{payInfo, new Byte(isNewPath ? (byte) 1 : (byte) 0)},
                null, changeQuickRedirect, true, "a75544aea3bf950fbec1875a6783df41") != null) {
            return;
        }
        // Replacing null with a fresh PayInfo keeps the getters below callable; the fields then
        // carry whatever a new PayInfo holds.
        if (payInfo == null) {
            payInfo = new PayInfo();
        }
        JSONObject jsonObject = new JSONObject();
        try {
            fillCommonParams(jsonObject);
            jsonObject.put("product_id", payInfo.getProductId());
            jsonObject.put("product_name", payInfo.getProductName());
            jsonObject.put("total_amount", payInfo.getAmountInCent());
            jsonObject.put("pay_path_method", isNewPath ? KEY_NEW_PATH : KEY_OLD_PATH);
            UnionCoreData.getInstance()
                    .sendLogEvent("call_pay_interface", jsonObject);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
    }

    public static void reportCreateOrder(PayInfo payInfo) {
        if (PatchProxy.proxy(new Object[]{payInfo}, null, changeQuickRedirect, true,
                "af78368a1dd122e50579dce5bd8932e2") != null) {
            return;
        }
        // Registered before the try block, so the start is recorded even if the JSON work below
        // fails.
        TimeCostReporter.registerStart("pay", "create_order");
        JSONObject jsonObject = new JSONObject();
        if (payInfo == null) {
            payInfo = new PayInfo();
        }
        try {
            fillCommonParams(jsonObject);
            // Unlike the other events, create_product_request carries only the common account
            // fields.
            UnionCoreData.getInstance().sendLogEvent("create_product_request", jsonObject);
            IUnionService unionService = (IUnionService) ZeusTransformUtils.preCheckCast(
                    ServiceManager.getService(IUnionService.class), IUnionService.class,
                    "jaldalix.plugin.union");
            // Forwards product type, name, id and count to the IUnionService reporter after the
            // log event is sent.
            unionService.getDataReporter().onEventCreateProductRequest(payInfo.getProductType(),
                    payInfo.getProductName(), payInfo.getProductId(),
                    payInfo.getProductNumber());
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
    }

    public static void reportCreateOrderResult(PayInfo info, boolean resultSuccess, int statusCode,
            String msg) {
        if (PatchProxy.proxy(new Object[]{info, new Byte(resultSuccess ? (byte) 1 : (byte) 0),
                        new Integer(statusCode), msg}, null, changeQuickRedirect, true,
                "a22b74f4ea96cca376d755d1a910b455") != null) {
            return;
        }
        // Sent first, with the raw statusCode and msg, before info is checked for null.
        TimeCostReporter.sendResult("pay", "create_order", resultSuccess,
                statusCode, msg);
        JSONObject jsonObject = new JSONObject();
        if (info == null) {
            info = new PayInfo();
        }
        try {
            fillCommonParams(jsonObject);
            jsonObject.put("product_id", info.getProductId());
            jsonObject.put("product_name", info.getProductName());
            jsonObject.put("total_amount", info.getAmountInCent());
            jsonObject.put("result", resultSuccess ? "success" : "fail");
            // Failure details are added only on failure. For example, resultSuccess=false with
            // statusCode=1001 gives result "fail", fail_status 1001 and fail_msg set to msg.
            if (!resultSuccess) {
                jsonObject.put("fail_status", statusCode);
                jsonObject.put("fail_msg", msg);
            }
            UnionCoreData.getInstance().sendLogEvent("create_product_result", jsonObject);
            IUnionService unionService = (IUnionService) ZeusTransformUtils.preCheckCast(
                    ServiceManager.getService(IUnionService.class), IUnionService.class,
                    "jaldalix.plugin.union");
            // Checkout is forwarded with a fixed "CNY" and a true flag, whatever resultSuccess is.
            unionService.getDataReporter().onEventCheckOut(info.getProductType(),
                    info.getProductName(), info.getProductId(), info.getProductNumber(), "CNY",
                    true, info.getAmountInCent());
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Takes plain values instead of a PayInfo, so there is no null replacement here.
     */
    public static void reportPayRequest(String productId, String productName,
            String productType, int number, int amountInCent, boolean isPayAgain,
            boolean isNewPath) {
        if (PatchProxy.proxy(new Object[]{productId, productName, productType,
                        new Integer(number), new Integer(amountInCent),
                        new Byte(isPayAgain ? (byte) 1 : (byte) 0),
                        new Byte(isNewPath ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect,
                true, "8afa5d2da7f328969905893a95446c2d") != null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            fillCommonParams(jsonObject);
            jsonObject.put("product_id", productId);
            jsonObject.put("product_name", productName);
            jsonObject.put("total_amount", amountInCent);
            // is_pay_again is sent as the string "1" or "0", not as a boolean.
            if (isPayAgain) {
                jsonObject.put("is_pay_again", "1");
            } else {
                jsonObject.put("is_pay_again", "0");
            }
            // Every pay_request carries currency CNY with currency_unit "0".
            jsonObject.put("currency", "CNY");
            jsonObject.put("currency_unit", "0");
            jsonObject.put("pay_path_method", isNewPath ? KEY_NEW_PATH : KEY_OLD_PATH);
            UnionCoreData.getInstance().sendLogEvent("pay_request", jsonObject);
            IUnionService unionService = (IUnionService) ZeusTransformUtils.preCheckCast(
                    ServiceManager.getService(IUnionService.class), IUnionService.class,
                    "jaldalix.plugin.union");
            unionService.getDataReporter()
                    .onEventPayRequest(productType, productName, productId, number, "CNY", true,
                            amountInCent);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Sends the caller's cp order id with both order ids: clientOrderId goes out as order_id and
     * serverOrderId as out_order_id.
     */
    public static void reportCallPayRegister(PayInfo info, String clientOrderId,
            String serverOrderId, boolean isNewPath) {
        if (PatchProxy.proxy(new Object[]{info, clientOrderId, serverOrderId,
                        new Byte(isNewPath ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true,
                "fe983b1b2d3b976d73a8d85d2ae7957c") != null) {
            return;
        }
        if (info == null) {
            info = new PayInfo();
        }
        JSONObject jsonObject = new JSONObject();
        try {
            fillCommonParams(jsonObject);
            jsonObject.put("product_id", info.getProductId());
            jsonObject.put("product_name", info.getProductName());
            jsonObject.put("total_amount", info.getAmountInCent());
            jsonObject.put("cp_order_id", info.getCpOrderId());
            jsonObject.put("order_id", clientOrderId);
            jsonObject.put("out_order_id", serverOrderId);
            jsonObject.put("pay_path_method", isNewPath ? KEY_NEW_PATH : KEY_OLD_PATH);
            UnionCoreData.getInstance()
                    .sendLogEvent("call_pay_register", jsonObject);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Builds the full pay_result event; both reportPayResultWithoutCoupon and
     * reportPayResultWithCashier end up here.
     */
    public static void reportPayResult(String productId, String productName,
            String productType, int number, int amountInCent, String cpOrderId, String clientOrderId,
            String serverOrderId, String payChannel, boolean resultSuccess, boolean hasCoupon,
            long couponId, long couponAmount, long actuallyAmount, int errorCode,
            String errorMsg, boolean isPayAgain, boolean isNewPath) {
        if (PatchProxy.proxy(new Object[]{productId, productName, productType,
                        new Integer(number), new Integer(amountInCent), cpOrderId, clientOrderId,
                        serverOrderId, payChannel, new Byte(resultSuccess ? (byte) 1 : (byte) 0),
                        new Byte(hasCoupon ? (byte) 1 : (byte) 0), new Long(couponId),
                        new Long(couponAmount), new Long(actuallyAmount), new Integer(errorCode),
                        errorMsg, new Byte(isPayAgain ? (byte) 1 : (byte) 0),
                        new Byte(isNewPath ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect,
                true, "ac9c3cf6178723f79c65f7ef2dd294fe") != null) {
            return;
        }
        JSONObject jSONObject = new JSONObject();
        try {
            fillCommonParams(jSONObject);
            jSONObject.put("product_id", productId);
            jSONObject.put("product_name", productName);
            jSONObject.put("total_amount", amountInCent);
            jSONObject.put("cp_order_id", cpOrderId);
            jSONObject.put("order_id", clientOrderId);
            jSONObject.put("out_order_id", serverOrderId);
            jSONObject.put("pay_channel", payChannel);
            jSONObject.put("result", resultSuccess ? "success" : "fail");
            // actually_amount comes from the coupon when hasCoupon is true and otherwise equals
            // amountInCent. For example, 600 cents with no coupon sends actually_amount 600 and
            // leaves out coupon_id and coupon_amount.
            if (hasCoupon) {
                jSONObject.put("coupon_id", couponId);
                jSONObject.put("coupon_amount", couponAmount);
                jSONObject.put("actually_amount", actuallyAmount);
            } else {
                jSONObject.put("actually_amount", amountInCent);
            }
            if (isPayAgain) {
                jSONObject.put("is_pay_again", "1");
            } else {
                jSONObject.put("is_pay_again", "0");
            }
            jSONObject.put("currency", "CNY");
            jSONObject.put("currency_unit", "0");
            if (!resultSuccess) {
                jSONObject.put("fail_status", errorCode);
                jSONObject.put("fail_msg", errorMsg);
            }
            jSONObject.put("pay_path_method", isNewPath ? KEY_NEW_PATH : KEY_OLD_PATH);
            UnionCoreData.getInstance().sendLogEvent("pay_result", jSONObject);
            // Also reports the purchase to DataReporter, then calls AppLogUtils.flushAppLog as the
            // last step.
            DataReporter.INSTANCE.reportPurchase(productType, productName, productId, number,
                    payChannel, "CNY", resultSuccess, amountInCent, cpOrderId, clientOrderId,
                    serverOrderId);
            AppLogUtils.flushAppLog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delegates to reportPayResult with hasCoupon false, both coupon values set to 0, and
     * actuallyAmount set to amountInCent.
     */
    public static void reportPayResultWithoutCoupon(String productId, String productName,
            String productType, int number, int amountInCent, String cpOrderId, String clientOrderId,
            String serverOrderId, String payChannel, boolean resultSuccess, int errorCode,
            String errorMsg, boolean isPayAgain, boolean isNewPath) {
        if (PatchProxy.proxy(new Object[]{productId, productName, productType,
                        new Integer(number), new Integer(amountInCent), cpOrderId, clientOrderId,
                        serverOrderId, payChannel, new Byte(resultSuccess ? (byte) 1 : (byte) 0),
                        new Integer(errorCode), errorMsg, new Byte(isPayAgain ? (byte) 1 : (byte) 0),
                        new Byte(isNewPath ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect,
                true, "618d507bd5013faf2a55f6d797607fa4") != null) {
            return;
        }
        reportPayResult(productId, productName, productType, number, amountInCent, cpOrderId,
                clientOrderId, serverOrderId, payChannel, resultSuccess, false, 0L, 0L,
                amountInCent, errorCode, errorMsg, isPayAgain, isNewPath);
    }

    /**
     * Reports a cashier payment. isPayAgain and isNewPath are sent as false on both branches
     * below.
     */
    public static void reportPayResultWithCashier(String productId, String productName,
            String productType, int number, int amountInCent, String cpOrderId, String orderId,
            String outOrderId, String payChannel, boolean resultSuccess, int errorCode,
            String errorMsg, CashierData orderInfo) {
        if (PatchProxy.proxy(new Object[]{productId, productName, productType,
                        new Integer(number), new Integer(amountInCent), cpOrderId, orderId,
                        outOrderId, payChannel, new Byte(resultSuccess ? (byte) 1 : (byte) 0),
                        new Integer(errorCode), errorMsg, orderInfo}, null, changeQuickRedirect,
                true, "c5aec952263fb4d37732ffd1b9e72912") != null) {
            return;
        }
        // Report with the selected coupon when its index is valid, otherwise without coupon.
        if (orderInfo != null && orderInfo.getCashierInfo().getUserCouponsList() != null) {
            // Example: with two coupons, index 1 reports that coupon's id, amount and actual
            // amount, while index -1 or 2 falls through to the report without a coupon.
            int index = orderInfo.getSelectedCouponIndex();
            ArrayList<CashierCouponsItem> list = orderInfo.getCashierInfo().getUserCouponsList();
            if (index >= 0 && index < list.size()) {
                CashierCouponsItem couponsItem = (CashierCouponsItem) ZeusTransformUtils
                        .preCheckCast(list.get(index),
                                CashierCouponsItem.class, "jaldalix.plugin.union");
                reportPayResult(productId, productName, productType, number, amountInCent,
                        cpOrderId, orderId, outOrderId, payChannel, resultSuccess, true,
                        couponsItem.getId(), couponsItem.getCouponsAmount(),
                        couponsItem.getActualAmount(), errorCode, errorMsg, false, false);
                // Returns here so the coupon-free report below is not sent as well.
                return;
            }
        }
        reportPayResultWithoutCoupon(productId, productName, productType, number, amountInCent,
                cpOrderId, orderId, outOrderId, payChannel, resultSuccess, errorCode,
                errorMsg, false, false);
    }

    /**
     * Adds account_type, login_type, passport_uid, sdk_open_id and payment_version "V2". Each
     * report calls it first inside its try, before adding its own fields.
     */
    private static void fillCommonParams(JSONObject result) throws JSONException {
        // If PatchProxy handles this call, the event gets none of the common fields from here.
        if (PatchProxy.proxy(new Object[]{result}, null, changeQuickRedirect, true,
                "fc330b3c6b874091c1d41f5ea5afbd22") != null) {
            return;
        }
        IAccountService accountService = (IAccountService) ZeusTransformUtils
                .preCheckCast(ServiceManager.getService(IAccountService.class),
                        IAccountService.class, "jaldalix.plugin.union");
        UserInfo2 userInfo2 = accountService.getUserInfo();
        // account_type is 0 when the stored login type is the string "5" or the user type is 1,
        // and 1 otherwise. For example, login type "3" with user type 2 gives 1.
        if ("5".equals(UnionCoreData.getInstance().getLoginType()) || (
                userInfo2 != null && userInfo2.getUserType() == 1)) {
            result.put("account_type", 0);
        } else {
            result.put("account_type", 1);
        }
        try {
            // login_type is the user info's login way when user info exists. Otherwise the stored
            // login type string is parsed as an integer, and a null or non-numeric value leaves
            // login_type unset because the exception is ignored.
            if (userInfo2 != null) {
                result.put(KEY_LOGIN_TYPE, userInfo2.getLoginWay());
            } else {
                result.put(KEY_LOGIN_TYPE,
                        Integer.valueOf(UnionCoreData.getInstance().getLoginType()));
            }
        } catch (Exception e2) {
            // the login type is optional; failures are ignored
        }
        // passport_uid and sdk_open_id come from UnionCoreData even when userInfo2 is null.
        result.put(KEY_PASSPORT_UID, UnionCoreData.getInstance().getUserId());
        result.put(KEY_SDK_OPEN_ID, UnionCoreData.getInstance().getOpenId());
        result.put("payment_version", "V2");
    }
}
