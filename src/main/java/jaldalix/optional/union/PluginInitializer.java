package jaldalix.optional.union;

import android.content.Context;

/**
 * Starts the plug-in's own parts once the host has initialised it.
 */
public class PluginInitializer {
    public static void init(Context context) {
        PluginEntry.getInstance().init(context);
    }
}
