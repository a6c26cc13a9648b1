// Stand-in for the shaded support-v4 Fragment: a platform android.app.Fragment that is also a
// LifecycleOwner (started between onStart and onStop, destroyed in onDestroy). The platform's
// getFragmentManager is final, so the support manager the fragment is attached to (what the support
// library's getFragmentManager answers, Kotlin's `fragmentManager`) is the field fragmentManager.
package jaldalix.android.support.v4.app;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import jaldalix.android.arch.lifecycle.Lifecycle;
import jaldalix.android.arch.lifecycle.LifecycleOwner;

@SuppressWarnings("deprecation")
public class Fragment extends android.app.Fragment implements LifecycleOwner {
    private final Lifecycle lifecycle = new Lifecycle();
    public FragmentManager fragmentManager;

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        fragmentManager = new FragmentManager(getFragmentManager());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        fragmentManager = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycle.setCurrentState(Lifecycle.State.CREATED);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycle.setCurrentState(Lifecycle.State.STARTED);
    }

    @Override
    public void onStop() {
        lifecycle.setCurrentState(Lifecycle.State.CREATED);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        lifecycle.setCurrentState(Lifecycle.State.DESTROYED);
        super.onDestroy();
    }

    public final View requireView() {
        View view = getView();
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " has no view");
        }
        return view;
    }
}
