/*
 * Stand-in for the native security core's user and risk calls (GameProtectCore): it takes what it
 * is given and keeps nothing.
 */
package com.bytedance.gameprotect;

public class GameProtectCore {
    public static void setUserInfo(int uid, String uidStr, long validServerTime, String channelInfo) {
    }

    public static void setDeviceInfo(String deviceId, String channel) {
    }

    public static void reportRiskInfo(String msg) {
    }

    public static void startAntiCheat(long interval) {
    }
}
