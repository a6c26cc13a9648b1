package jaldalix.optional.union;

import jaldalix.android.arch.core.util.Function;
import jaldalix.android.arch.lifecycle.LiveData;
import jaldalix.android.arch.lifecycle.Transformations;

/**
 * LiveData transformations that return the plug-in's own LiveData types.
 */
public class LiveDataTransforms {

    private LiveDataTransforms() {
    }

    /**
     * Same as Transformations.switchMap: each new trigger value goes through the function, and the
     * result follows only the LiveData returned for the newest value. Call on the main thread.
     */
    public static <X, Y> SwitchMapLiveData<Y> switchMap(LiveData<X> trigger, Function<X, LiveData<Y>> switchFunction) {
        return new SwitchMapLiveData<>(Transformations.switchMap(trigger, switchFunction));
    }
}
