/* Stand-in for the crash monitor's storage (Storage): keeps the context it is made with. */
package jaldalix.optional.union;

import android.content.Context;

public class Storage {
    public final Context context;

    public Storage(Context context) {
        this.context = context;
    }
}
