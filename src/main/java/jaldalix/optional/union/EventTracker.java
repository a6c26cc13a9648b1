/*
 * The security part's event tracker: init keeps the context, app id and region the start-up gives
 * it.
 */
package jaldalix.optional.union;

import android.content.Context;

public class EventTracker {
    private static final EventTracker INSTANCE = new EventTracker();
    private Context context;
    private String appId;
    private int region;

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, String appId, int region) {
        this.context = context;
        this.appId = appId;
        this.region = region;
    }
}
