// Stand-in for the monitor SDK's analytics instance: one for every app id, with the device id.
package com.apm.applog;

public class AppLog {
    private static final AppLog INSTANCE = new AppLog();

    public static AppLog getInstance(String appId) {
        return INSTANCE;
    }

    public String getDid() {
        return "7000000000000000001";
    }
}
