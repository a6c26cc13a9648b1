/*
 * Watches connectivity and passes each change to its listeners, as onSuccess when a network is
 * available and onFailure when it is lost, after recording an event code. The constructor chooses
 * the mechanism once. On API 21 and later it registers a ConnectivityManager.NetworkCallback;
 * below that it registers a receiver for the connectivity-change broadcast that asks NetworkUtils
 * whether the device is connected. Both inner classes are non-static so that they can reach the
 * monitor's notifyListeners.
 */
package jaldalix.optional.union;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.volcengine.zeus.receiver.PluginBroadcastReceiver;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NetworkChangeMonitor {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Read on every notification; only the listeners in the list at that moment are called.
     */
    private List<PluginEntry.StateListener> listeners;
    /**
     * Set only on API 21 and later, while receiver is set only below it; the other stays null.
     */
    private NetworkStateCallback networkCallback;
    private ConnectivityReceiver receiver;

    public NetworkChangeMonitor(Context context) {
        Context context2 = (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.union");
        this.listeners = new ArrayList();
        this.networkCallback = null;
        this.receiver = null;
        // Checked once here, so one instance never uses both mechanisms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            registerNetworkCallback(context2);
        } else {
            registerLegacyReceiver(context2);
        }
    }

    private void registerLegacyReceiver(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, "bf7ed363b4adf715ba2dc4df95d74763") != null) {
            return;
        }
        Context context2 = (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.union");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        ConnectivityReceiver connectivityReceiver = new ConnectivityReceiver();
        this.receiver = connectivityReceiver;
        ZeusTransformUtils.registerReceiver(context2, connectivityReceiver, intentFilter, "jaldalix.plugin.union");
    }

    /**
     * Records code 2 for an available network and 3 for a lost one through
     * EventCodeRecorder.pushLong before any listener runs, so the record happens even when the
     * list is empty. Listeners run in list order; an exception from one stops the rest and
     * propagates to the callback or receiver that called this.
     */
    private void notifyListeners(boolean z) {
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "42e484e751ace29cb6db209838527c47") != null) {
            return;
        }
        if (z) {
            EventCodeRecorder.pushLong(2L);
        } else {
            EventCodeRecorder.pushLong(3L);
        }
        Iterator<PluginEntry.StateListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            PluginEntry.StateListener stateListener = (PluginEntry.StateListener) ZeusTransformUtils.preCheckCast(it.next(), PluginEntry.StateListener.class, "jaldalix.plugin.union");
            if (z) {
                stateListener.onSuccess();
            } else {
                stateListener.onFailure();
            }
        }
    }

    /**
     * A missing ConnectivityManager, or any exception from registration such as the
     * SecurityException raised when the app lacks the network-state permission, is swallowed, and
     * the monitor then never notifies anyone.
     */
    private void registerNetworkCallback(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, "a497929dbf7d37237fa1059d74ea6b14") != null) {
            return;
        }
        Context context2 = (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.union");
        this.networkCallback = new NetworkStateCallback();
        NetworkRequest build = new NetworkRequest.Builder().build();
        ConnectivityManager connectivityManager = (ConnectivityManager) ZeusTransformUtils.preCheckCast(context2.getSystemService("connectivity"), ConnectivityManager.class, "jaldalix.plugin.union");
        if (connectivityManager != null) {
            try {
                connectivityManager.registerNetworkCallback(build, this.networkCallback);
            } catch (Exception unused) {
            }
        }
    }

    /**
     * The system calls this once per matching network. With two networks up, listeners can see two
     * onSuccess calls, and onLost for one network reports failure even while another remains.
     * Without a handler these calls arrive on a ConnectivityManager thread, not the main thread.
     */
    public class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
        public static ChangeQuickRedirect patchRedirect;

        private NetworkStateCallback() {
        }

        @Override // android.net.ConnectivityManager.NetworkCallback
        public void onAvailable(Network network) {
            if (PatchProxy.proxy(new Object[]{network}, this, patchRedirect, false, "e17df38f8decef310d88a979d0910b6b") != null) {
                return;
            }
            NetworkChangeMonitor.this.notifyListeners(true);
        }

        @Override // android.net.ConnectivityManager.NetworkCallback
        public void onLost(Network network) {
            if (PatchProxy.proxy(new Object[]{network}, this, patchRedirect, false, "9c204812b9657ee6a43b12f969a18318") != null) {
                return;
            }
            NetworkChangeMonitor.this.notifyListeners(false);
        }
    }

    /**
     * Reports the overall state at the time of each broadcast rather than what changed, so two
     * broadcasts while connected both produce onSuccess.
     */
    public class ConnectivityReceiver extends PluginBroadcastReceiver {
        public static ChangeQuickRedirect patchRedirect;

        private ConnectivityReceiver() {
        }

        @Override // com.volcengine.zeus.receiver.PluginBroadcastReceiver, android.content.BroadcastReceiver
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, patchRedirect, false, "c7db6af4ff171d74480e5a5cb29f7371") != null) {
                return;
            }
            // The context is wrapped before the check in the same way as the monitor's own Context
            // parameters.
            if (NetworkUtils.isNetworkConnected((Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.union"))) {
                NetworkChangeMonitor.this.notifyListeners(true);
            } else {
                NetworkChangeMonitor.this.notifyListeners(false);
            }
        }
    }
}
