package jaldalix.optional.union;

import android.app.Activity;

/**
 * One pending call from a web page to a bridge method; the method answers it once through
 * callback.
 */
public interface BridgeContext {
    void callback(BridgeResponse response);

    /** The activity that shows the calling page; null when it is gone. */
    Activity getActivity();
}
