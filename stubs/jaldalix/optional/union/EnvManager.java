/*
 * Stand-in for the native security core's environment holder (EnvManager): keeps the context it is
 * attached to; prepare has nothing to load.
 */
package jaldalix.optional.union;

import android.content.Context;

public class EnvManager {
    private static final EnvManager INSTANCE = new EnvManager();
    private Context context;

    public static EnvManager getInstance() {
        return INSTANCE;
    }

    public void attach(Context context) {
        this.context = context;
    }

    public void prepare() {
    }

    public Context getContext() {
        return context;
    }
}
