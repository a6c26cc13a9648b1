/*
 * Stand-in for the native security core's user and risk calls (GameProtectCore): it keeps what it
 * is given.
 */
package com.bytedance.gameprotect;

public class GameProtectCore {
    public static int uid;
    public static String uidStr;
    public static String deviceId;
    public static String channel;
    public static String riskInfo;
    public static long antiCheatInterval;

    public static void setUserInfo(int uid, String uidStr, long validServerTime, String channelInfo) {
        GameProtectCore.uid = uid;
        GameProtectCore.uidStr = uidStr;
    }

    public static void setDeviceInfo(String deviceId, String channel) {
        GameProtectCore.deviceId = deviceId;
        GameProtectCore.channel = channel;
    }

    public static void reportRiskInfo(String msg) {
        riskInfo = msg;
    }

    public static void startAntiCheat(long interval) {
        antiCheatInterval = interval;
    }
}
