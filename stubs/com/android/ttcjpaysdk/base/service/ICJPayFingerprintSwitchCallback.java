// Stand-in for the cashier SDK's fingerprint-pay switch callback (billing is not rebuilt).
package com.android.ttcjpaysdk.base.service;

public interface ICJPayFingerprintSwitchCallback {
    void onResult(boolean isSuccess, boolean isOpen, String errMsg, int type);
}
