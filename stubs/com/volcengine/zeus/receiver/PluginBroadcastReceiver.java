// Stand-in for the plug-in loader's receiver base class: a plain BroadcastReceiver.
package com.volcengine.zeus.receiver;

import android.content.BroadcastReceiver;

public abstract class PluginBroadcastReceiver extends BroadcastReceiver {
}
