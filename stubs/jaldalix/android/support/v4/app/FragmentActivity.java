// Stand-in for the shaded support-v4 FragmentActivity: a platform Activity that is a
// LifecycleOwner and hands out one support FragmentManager over its platform FragmentManager.
package jaldalix.android.support.v4.app;

import android.app.Activity;

import jaldalix.android.arch.lifecycle.Lifecycle;
import jaldalix.android.arch.lifecycle.LifecycleOwner;

@SuppressWarnings("deprecation")
public class FragmentActivity extends Activity implements LifecycleOwner {
    private final Lifecycle lifecycle = new Lifecycle();
    private FragmentManager supportFragmentManager;

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    /** Always the same instance for this activity. */
    public FragmentManager getSupportFragmentManager() {
        if (supportFragmentManager == null) {
            supportFragmentManager = new FragmentManager(getFragmentManager());
        }
        return supportFragmentManager;
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycle.setCurrentState(Lifecycle.State.STARTED);
    }

    @Override
    protected void onStop() {
        lifecycle.setCurrentState(Lifecycle.State.CREATED);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycle.setCurrentState(Lifecycle.State.DESTROYED);
        super.onDestroy();
    }
}
