// Stand-in for the cashier / payment SDK (billing is not rebuilt): it is handed a created order
// and answers at once that the user left the cashier without paying (UNPAID). Only a test may set
// answer to PAID.
package com.android.ttcjpaysdk.ttcjpayapi;

import android.app.Activity;

public class CJPayCashier {
    public static final int PAID = 0;
    public static final int UNPAID = 104;

    /** What every cashier visit ends with. */
    public static int answer = UNPAID;

    public interface ResultCallback {
        void onResult(int code, String message);
    }

    public static void pay(Activity activity, String orderId, ResultCallback callback) {
        callback.onResult(answer, answer == PAID ? "paid" : "the user left the cashier without paying");
    }
}
