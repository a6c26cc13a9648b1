// Stand-in for the shaded support-v4 FragmentManager: forwards to the platform
// android.app.FragmentManager of the activity.
package jaldalix.android.support.v4.app;

@SuppressWarnings("deprecation")
public class FragmentManager {
    private final android.app.FragmentManager platform;

    FragmentManager(android.app.FragmentManager platform) {
        this.platform = platform;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(platform.beginTransaction());
    }

    public boolean executePendingTransactions() {
        return platform.executePendingTransactions();
    }

    /** Returns null when nothing, or a fragment that is not a support Fragment, is found. */
    public Fragment findFragmentById(int id) {
        android.app.Fragment found = platform.findFragmentById(id);
        return found instanceof Fragment ? (Fragment) found : null;
    }

    /** Returns null when nothing, or a fragment that is not a support Fragment, is found. */
    public Fragment findFragmentByTag(String tag) {
        android.app.Fragment found = platform.findFragmentByTag(tag);
        return found instanceof Fragment ? (Fragment) found : null;
    }

    public int getBackStackEntryCount() {
        return platform.getBackStackEntryCount();
    }

    public void popBackStack() {
        platform.popBackStack();
    }

    public void popBackStack(String name, int flags) {
        platform.popBackStack(name, flags);
    }
}
