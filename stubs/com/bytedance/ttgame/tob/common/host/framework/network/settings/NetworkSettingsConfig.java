// Stand-in for the host's network settings: the SDK domains come from the setting union.server
// (the stand-in server on this machine).
package com.bytedance.ttgame.tob.common.host.framework.network.settings;

public class NetworkSettingsConfig {
    public final String bsdkDomain;
    public final String gsdkDomain;

    private NetworkSettingsConfig(String server) {
        bsdkDomain = server;
        gsdkDomain = server;
    }

    public static NetworkSettingsConfig getInstance() {
        return new NetworkSettingsConfig(System.getProperty("union.server", "http://127.0.0.1:9/"));
    }
}
