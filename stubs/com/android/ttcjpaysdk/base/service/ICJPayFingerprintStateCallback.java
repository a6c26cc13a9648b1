// Stand-in for the cashier SDK's fingerprint-pay state callback (billing is not rebuilt).
package com.android.ttcjpaysdk.base.service;

public interface ICJPayFingerprintStateCallback {
    void onGetState(boolean isOpen);
}
