// Stand-in for the shaded arch LifecycleOwner: something (activity, fragment) with a Lifecycle.
package jaldalix.android.arch.lifecycle;

public interface LifecycleOwner {
    Lifecycle getLifecycle();
}
