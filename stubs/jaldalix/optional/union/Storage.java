/* Stand-in for the crash monitor's storage (Storage): made with the app's context, it stores nothing. */
package jaldalix.optional.union;

import android.content.Context;

public class Storage {
    public Storage(Context context) {
    }
}
