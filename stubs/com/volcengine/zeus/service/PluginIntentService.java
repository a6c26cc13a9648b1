// Stand-in for the plug-in loader's service base: a plain IntentService.
package com.volcengine.zeus.service;

import android.app.IntentService;

public abstract class PluginIntentService extends IntentService {
    public PluginIntentService(String name) {
        super(name);
    }
}
