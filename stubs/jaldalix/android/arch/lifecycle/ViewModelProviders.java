// Stand-in for the shaded arch ViewModelProviders: one ViewModel store per FragmentActivity, so
// the same instance comes back for the same activity; the store is cleared (onCleared) when the
// activity is destroyed.
package jaldalix.android.arch.lifecycle;

import android.app.Application;

import jaldalix.android.support.v4.app.FragmentActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class ViewModelProviders {
    /**
     * Stores are keyed by the activity instance, so an activity recreated after a configuration
     * change gets new ViewModels, and the old ones are cleared when the old instance is destroyed.
     * The library keeps its store across configuration changes.
     */
    private static final Map<LifecycleOwner, Map<String, ViewModel>> STORES = new WeakHashMap<>();

    private ViewModelProviders() {
    }

    public static ViewModelProvider of(FragmentActivity activity) {
        return of(activity, null);
    }

    public static ViewModelProvider of(FragmentActivity activity, ViewModelProvider.Factory factory) {
        if (activity.getApplication() == null) {
            throw new IllegalStateException("Your activity is not yet attached to the Application instance."
                    + " You can't request ViewModel before onCreate call.");
        }
        if (factory == null) {
            factory = new DefaultFactory(activity.getApplication());
        }
        return new ViewModelProvider(storeOf(activity), factory);
    }

    private static Map<String, ViewModel> storeOf(LifecycleOwner owner) {
        synchronized (STORES) {
            Map<String, ViewModel> store = STORES.get(owner);
            if (store == null) {
                store = new HashMap<>();
                STORES.put(owner, store);
                final Lifecycle lifecycle = owner.getLifecycle();
                if (lifecycle.getCurrentState() != Lifecycle.State.DESTROYED) {
                    final Map<String, ViewModel> owned = store;
                    lifecycle.addListener(new Lifecycle.Listener() {
                        @Override
                        public void onStateChanged(Lifecycle.State state) {
                            if (state != Lifecycle.State.DESTROYED) {
                                return;
                            }
                            lifecycle.removeListener(this);
                            for (ViewModel model : owned.values()) {
                                model.onCleared();
                            }
                            owned.clear();
                        }
                    });
                }
            }
            return store;
        }
    }

    /** Like NewInstanceFactory, but AndroidViewModel subclasses get the Application. */
    private static final class DefaultFactory extends ViewModelProvider.NewInstanceFactory {
        private final Application application;

        DefaultFactory(Application application) {
            this.application = application;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            if (AndroidViewModel.class.isAssignableFrom(modelClass)) {
                try {
                    return modelClass.getConstructor(Application.class).newInstance(application);
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException("Cannot create an instance of " + modelClass, e);
                }
            }
            return super.create(modelClass);
        }
    }
}
