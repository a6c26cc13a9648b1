// Stand-in for the shaded arch Lifecycle: a minimal state holder. Owners move it between
// INITIALIZED, STARTED, CREATED (stopped) and DESTROYED; LiveData and ViewModelProviders listen.
package jaldalix.android.arch.lifecycle;

import java.util.ArrayList;
import java.util.List;

public class Lifecycle {
    public enum State { DESTROYED, INITIALIZED, CREATED, STARTED }

    interface Listener {
        void onStateChanged(State state);
    }

    private State state = State.INITIALIZED;
    private final List<Listener> listeners = new ArrayList<>();

    State getCurrentState() {
        return state;
    }

    /** Called by the owner from its own lifecycle callbacks, on the main thread. */
    public void setCurrentState(State next) {
        if (state == next) {
            return;
        }
        state = next;
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onStateChanged(next);
        }
    }

    void addListener(Listener listener) {
        listeners.add(listener);
    }

    void removeListener(Listener listener) {
        listeners.remove(listener);
    }
}
