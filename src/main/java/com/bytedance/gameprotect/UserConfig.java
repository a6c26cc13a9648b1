/*
 * Settings GameProtect.init is given: the app's context, id, channel and region, the product
 * flavour, and the sandbox and packet-channel switches.
 */
package com.bytedance.gameprotect;

import android.content.Context;

public class UserConfig {
    public Context appContext;
    public String appId;
    public String appChannel;
    public int region;
    public String productFlavor;
    public boolean isSandbox;
    public boolean usePacketChannel;
}
