// Stand-in for the shaded arch Transformations: switchMap follows the LiveData that the function
// returns for the trigger's latest value, while the result itself has active observers.
package jaldalix.android.arch.lifecycle;

import jaldalix.android.arch.core.util.Function;

public class Transformations {
    private Transformations() {
    }

    public static <X, Y> LiveData<Y> switchMap(final LiveData<X> trigger, final Function<X, LiveData<Y>> func) {
        return new LiveData<Y>() {
            private LiveData<Y> current;
            private Link<Y> currentLink;

            private final Link<X> triggerLink = new Link<>(trigger, new Observer<X>() {
                @Override
                public void onChanged(X x) {
                    LiveData<Y> next = func.apply(x);
                    if (next == current) {
                        return;
                    }
                    if (current != null) {
                        current.removeObserver(currentLink);
                    }
                    current = next;
                    currentLink = null;
                    if (next != null) {
                        currentLink = new Link<>(next, new Observer<Y>() {
                            @Override
                            public void onChanged(Y y) {
                                setValue(y);
                            }
                        });
                        if (hasActiveObservers()) {
                            next.observeForever(currentLink);
                        }
                    }
                }
            });

            @Override
            protected void onActive() {
                trigger.observeForever(triggerLink);
                if (current != null) {
                    current.observeForever(currentLink);
                }
            }

            @Override
            protected void onInactive() {
                trigger.removeObserver(triggerLink);
                if (current != null) {
                    current.removeObserver(currentLink);
                }
            }
        };
    }

    /** Forwards a source's values, skipping a value already forwarded when re-subscribed. */
    private static final class Link<V> implements Observer<V> {
        private final LiveData<V> source;
        private final Observer<V> target;
        private int seenVersion = -1;

        Link(LiveData<V> source, Observer<V> target) {
            this.source = source;
            this.target = target;
        }

        @Override
        public void onChanged(V v) {
            if (seenVersion != source.getVersion()) {
                seenVersion = source.getVersion();
                target.onChanged(v);
            }
        }
    }
}
