// Stand-in for the cashier SDK's host description (billing is not rebuilt).
package com.android.ttcjpaysdk.base;

public class CJPayHostInfo {
    public String appId;
    public String merchantId;
}
