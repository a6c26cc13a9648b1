/*
 * Stand-in for the security core's native library loader (NativeBridge): there is no native
 * library to load.
 */
package jaldalix.optional.union;

import android.content.Context;

public class NativeBridge {
    public static void init(Context context) {
    }
}
