// Stand-in for the shaded arch ViewModel: UI-scoped state kept per owner by ViewModelProviders.
package jaldalix.android.arch.lifecycle;

public abstract class ViewModel {
    /** Called once when the owner of this ViewModel is destroyed. */
    protected void onCleared() {
    }
}
