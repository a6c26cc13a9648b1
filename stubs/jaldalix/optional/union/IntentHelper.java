// Stand-in for the plug-in loader's intent helper: a host intent is marked as the plug-in's and its
// extras are read with the plug-in's class loader.
package jaldalix.optional.union;

import android.content.Intent;

public class IntentHelper {
    private static final String PLUGIN_INTENT = "plugin_intent";

    public static boolean isPluginIntent(Intent intent) {
        return intent.getBooleanExtra(PLUGIN_INTENT, false);
    }

    public static Intent wrapIntent(Intent intent) {
        Intent wrapped = new Intent(intent);
        wrapped.setExtrasClassLoader(IntentHelper.class.getClassLoader());
        wrapped.putExtra(PLUGIN_INTENT, true);
        return wrapped;
    }
}
