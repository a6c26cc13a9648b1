/*
 * Each method reports one step of a login or a purchase. The three purchase events share product
 * type, name, id and count. Checkout and pay also carry currency, total amount and whether the
 * step succeeded.
 */
package com.bytedance.ttgame.tob.optional.union.api;

/**
 * Game events that the plug-in reports to analytics.
 */
public interface IDataReporter {
    void onEventLoginRequest(String method);

    void onEventLogin(String method, boolean isSuccess);

    void onEventCreateProductRequest(String productType, String productName, String productId,
                                     int productNumber);

    void onEventCheckOut(String productType, String productName, String productId, int productNumber,
                         String currency, boolean isSuccess, int totalAmount);

    void onEventPayRequest(String productType, String productName, String productId, int productNumber,
                           String currency, boolean isSuccess, int totalAmount);
}
