// Stand-in for the cashier SDK's description of a page to open (billing is not rebuilt).
package com.android.ttcjpaysdk.base.h5.bean;

public class CJWebviewInfoBean {
    public String url;
    public String title;
}
