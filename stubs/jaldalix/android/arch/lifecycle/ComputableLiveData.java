// Stand-in for the shaded arch ComputableLiveData (used by Room DAO code): compute() runs on a
// background thread while the LiveData is observed and its result is posted to the LiveData;
// invalidate() makes it compute again.
package jaldalix.android.arch.lifecycle;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ComputableLiveData<T> {
    private static final Executor IO = Executors.newFixedThreadPool(2, runnable -> {
        Thread thread = new Thread(runnable, "computable-livedata");
        thread.setDaemon(true);
        return thread;
    });

    private final AtomicBoolean invalid = new AtomicBoolean(true);
    private final AtomicBoolean computing = new AtomicBoolean(false);

    private final LiveData<T> liveData = new LiveData<T>() {
        @Override
        protected void onActive() {
            IO.execute(refresh);
        }
    };

    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            boolean computed;
            do {
                computed = false;
                if (computing.compareAndSet(false, true)) {
                    try {
                        T value = null;
                        while (invalid.compareAndSet(true, false)) {
                            computed = true;
                            value = compute();
                        }
                        if (computed) {
                            liveData.postValue(value);
                        }
                    } finally {
                        computing.set(false);
                    }
                }
                // A concurrent invalidate() may have been skipped while computing was held.
            } while (computed && invalid.get());
        }
    };

    private final Runnable markInvalid = new Runnable() {
        @Override
        public void run() {
            boolean active = liveData.hasActiveObservers();
            if (invalid.compareAndSet(false, true) && active) {
                IO.execute(refresh);
            }
        }
    };

    public LiveData<T> getLiveData() {
        return liveData;
    }

    /** Marks the value stale; it is computed again now if observed, else on the next activation. */
    public void invalidate() {
        LiveData.mainHandler().post(markInvalid);
    }

    protected abstract T compute();
}
