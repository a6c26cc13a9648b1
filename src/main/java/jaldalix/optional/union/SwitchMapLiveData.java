package jaldalix.optional.union;

import jaldalix.android.arch.lifecycle.LiveData;
import jaldalix.android.arch.lifecycle.Observer;

/**
 * The LiveData that LiveDataTransforms.switchMap returns: it carries the values of the LiveData
 * that the switch function gave for the trigger's latest value. Like any switchMap result it only
 * follows its sources while it has active observers; a value already passed on is not passed on
 * again when observers come back.
 */
public class SwitchMapLiveData<T> extends LiveData<T> {
    private final LiveData<T> switched;
    private boolean forwardedAny;
    private T lastForwarded;
    private boolean reattaching;

    private final Observer<T> forwarder = new Observer<T>() {
        @Override
        public void onChanged(T value) {
            // On re-attach the source replays its current value; skip it when it is the one
            // already passed on.
            if (reattaching && forwardedAny && value == lastForwarded) {
                return;
            }
            forwardedAny = true;
            lastForwarded = value;
            setValue(value);
        }
    };

    SwitchMapLiveData(LiveData<T> switched) {
        this.switched = switched;
    }

    @Override
    protected void onActive() {
        reattaching = true;
        try {
            switched.observeForever(forwarder);
        } finally {
            reattaching = false;
        }
    }

    @Override
    protected void onInactive() {
        switched.removeObserver(forwarder);
    }
}
