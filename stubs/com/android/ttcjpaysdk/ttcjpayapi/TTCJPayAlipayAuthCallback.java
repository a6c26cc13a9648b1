// Stand-in for the cashier SDK's payment-account authorisation callback (billing is not rebuilt).
package com.android.ttcjpaysdk.ttcjpayapi;

import java.util.Map;

public interface TTCJPayAlipayAuthCallback {
    void onAuthResult(Map<String, String> authResult);
}
