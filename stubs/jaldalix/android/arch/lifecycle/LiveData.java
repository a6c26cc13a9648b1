// Stand-in for the shaded arch LiveData: an observable value holder. setValue runs on the main
// thread and notifies active observers; postValue hands the value to the main Looper. Observers
// added with observe(owner, ...) are active while the owner is started and are dropped when it
// is destroyed; observeForever observers stay active until removed.
package jaldalix.android.arch.lifecycle;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class LiveData<T> {
    private static final Object UNSET = new Object();
    private static volatile Handler mainHandler;

    private final Object postLock = new Object();
    private final Map<Observer<T>, Binding> bindings = new LinkedHashMap<>();
    private volatile Object value = UNSET;
    private Object pendingPost = UNSET;
    private int version = -1;
    private int activeCount;

    private final Runnable postRunnable = new Runnable() {
        @Override
        @SuppressWarnings("unchecked")
        public void run() {
            Object next;
            synchronized (postLock) {
                next = pendingPost;
                pendingPost = UNSET;
            }
            setValue((T) next);
        }
    };

    public void observe(LifecycleOwner owner, Observer<T> observer) {
        assertMainThread("observe");
        Lifecycle lifecycle = owner.getLifecycle();
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        Binding existing = bindings.get(observer);
        if (existing != null) {
            // The check compares lifecycles here. Android's LiveData compares owners, so two
            // owners that share one Lifecycle pass here but throw there.
            if (existing.lifecycle != lifecycle) {
                throw new IllegalArgumentException("Cannot add the same observer with different lifecycles");
            }
            return;
        }
        Binding binding = new Binding(observer, lifecycle);
        bindings.put(observer, binding);
        lifecycle.addListener(binding);
        binding.onStateChanged(lifecycle.getCurrentState());
    }

    public void observeForever(Observer<T> observer) {
        assertMainThread("observeForever");
        Binding existing = bindings.get(observer);
        if (existing != null) {
            if (existing.lifecycle != null) {
                throw new IllegalArgumentException("Cannot add the same observer with different lifecycles");
            }
            return;
        }
        Binding binding = new Binding(observer, null);
        bindings.put(observer, binding);
        binding.setActive(true);
    }

    public void removeObserver(Observer<T> observer) {
        assertMainThread("removeObserver");
        Binding binding = bindings.remove(observer);
        if (binding == null) {
            return;
        }
        if (binding.lifecycle != null) {
            binding.lifecycle.removeListener(binding);
        }
        binding.setActive(false);
    }

    @SuppressWarnings("unchecked")
    public T getValue() {
        Object current = value;
        return current == UNSET ? null : (T) current;
    }

    public boolean hasActiveObservers() {
        return activeCount > 0;
    }

    protected void postValue(T newValue) {
        boolean schedule;
        synchronized (postLock) {
            schedule = pendingPost == UNSET;
            pendingPost = newValue;
        }
        if (schedule) {
            mainHandler().post(postRunnable);
        }
    }

    protected void setValue(T newValue) {
        assertMainThread("setValue");
        version++;
        value = newValue;
        // An observer that calls setValue from onChanged starts a nested full pass here, which can
        // call onChanged again while it is still running. Android's LiveData instead marks the
        // current pass stale and restarts it, so onChanged is not re-entered.
        for (Binding binding : new ArrayList<>(bindings.values())) {
            if (bindings.get(binding.observer) == binding) {
                binding.deliver();
            }
        }
    }

    /** Called when the number of active observers goes from 0 to 1. */
    protected void onActive() {
    }

    /** Called when the number of active observers goes from 1 to 0. */
    protected void onInactive() {
    }

    int getVersion() {
        return version;
    }

    static Handler mainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    private static void assertMainThread(String method) {
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            throw new IllegalStateException("Cannot invoke " + method + " on a background thread");
        }
    }

    private final class Binding implements Lifecycle.Listener {
        final Observer<T> observer;
        final Lifecycle lifecycle;
        boolean active;
        int lastVersion = -1;

        Binding(Observer<T> observer, Lifecycle lifecycle) {
            this.observer = observer;
            this.lifecycle = lifecycle;
        }

        @Override
        public void onStateChanged(Lifecycle.State state) {
            if (state == Lifecycle.State.DESTROYED) {
                removeObserver(observer);
            } else {
                setActive(state == Lifecycle.State.STARTED);
            }
        }

        void setActive(boolean nowActive) {
            if (active == nowActive) {
                return;
            }
            active = nowActive;
            boolean wasIdle = activeCount == 0;
            activeCount += nowActive ? 1 : -1;
            if (wasIdle && nowActive) {
                onActive();
            }
            if (activeCount == 0 && !nowActive) {
                onInactive();
            }
            if (active) {
                deliver();
            }
        }

        @SuppressWarnings("unchecked")
        void deliver() {
            // Only the stored active flag is checked. Android's LiveData also rechecks the owner's
            // current state before delivering, and turns an observer inactive if its owner is no
            // longer started.
            if (!active || lastVersion >= version) {
                return;
            }
            lastVersion = version;
            observer.onChanged((T) value);
        }
    }
}
