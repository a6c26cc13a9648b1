/*
 * Callback told of a successful payment, with the platform as an int, the order id and the product
 * id.
 */
package com.bytedance.ttgame.tob.optional.union.api.pay;

public interface PaySuccessListener {
    void onPaySuccess(int platform, String orderId, String productId);
}
