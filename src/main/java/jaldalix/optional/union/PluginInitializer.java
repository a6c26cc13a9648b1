package jaldalix.optional.union;

import android.content.Context;

/**
 * Starts the plug-in's own parts once the host has initialised it.
 */
public class PluginInitializer {
    public static void init(Context context) {
        PluginEntry.getInstance().init(context);
        // A stand-alone game (login mode 1) logs a guest in by itself.
        if (LoginConfig.getInstance().loginMode == 1) {
            StandAloneDeviceLoginManager.getInstance().init(context);
        }
        UpdatePopupWindow.start();
    }
}
