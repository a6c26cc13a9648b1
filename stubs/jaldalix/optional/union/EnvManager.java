/*
 * Stand-in for the native security core's environment holder (EnvManager): attached to the app's
 * context, it has nothing to load.
 */
package jaldalix.optional.union;

import android.content.Context;

public class EnvManager {
    private static final EnvManager INSTANCE = new EnvManager();

    public static EnvManager getInstance() {
        return INSTANCE;
    }

    public void attach(Context context) {
    }

    public void prepare() {
    }
}
