// Stand-in for the host's network change manager: registers listeners for connectivity changes.
package com.bytedance.ttgame.tob.common.host.base.api.utils;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

public class NetworkChangeManager {
    private static final NetworkChangeManager INSTANCE = new NetworkChangeManager();

    public static NetworkChangeManager getInstance() {
        return INSTANCE;
    }

    public void register(Context context, NetworkChangeReceiver.INetworkAvailable listener) {
        context.registerReceiver(new NetworkChangeReceiver(listener), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
