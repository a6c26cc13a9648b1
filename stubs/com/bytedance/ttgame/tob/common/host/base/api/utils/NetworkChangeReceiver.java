// Stand-in for the host's network change receiver: tells a listener whether the network is up.
package com.bytedance.ttgame.tob.common.host.base.api.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkChangeReceiver extends BroadcastReceiver {
    public interface INetworkAvailable {
        void isAvailable(boolean available);
    }

    private final INetworkAvailable listener;

    public NetworkChangeReceiver(INetworkAvailable listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        listener.isAvailable(info != null && info.isConnected());
    }
}
