/*
 * Wraps one FragmentManager and one container view id to move between fragments, and carries a
 * parameter map for the next screen. navigate and add2 record a transaction on the back stack
 * under a tag. replace2 empties the back stack and installs a base fragment. popBackStack,
 * popToTag and clearBackStack unwind the back stack. When the manager is null, each operation logs
 * a line instead of acting. NavigationUtils creates these controllers, and NavigationFragment
 * reads their params.
 */
package jaldalix.optional.union;

import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import jaldalix.android.support.v4.app.Fragment;
import jaldalix.android.support.v4.app.FragmentManager;

import java.util.HashMap;

public class NavController {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "NavController";
    /**
     * Package-private so that NavigationUtils.pop can match controllers by manager identity; it
     * may be null.
     */
    FragmentManager fragmentManager;
    private final int containerId;
    /**
     * Shared with NavigationFragment through getParams, which hands out this same map rather than
     * a copy.
     */
    private final HashMap<String, Object> params = new HashMap();

    public NavController(FragmentManager fragmentManager, int containerId) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    public void navigate(Fragment to, String tag) {
        if (PatchProxy.proxy(new Object[]{to, tag}, this, changeQuickRedirect, false, "6ebee5d76c444eda66a947109d727493") != null) {
            return;
        }
        if (this.fragmentManager != null && to != null) {
            try {
                // replace swaps the container's content, and addToBackStack records it under tag
                // so that popBackStack returns to the previous fragment and popToTag can target
                // it. commitAllowingStateLoss lets the commit proceed even after the activity has
                // saved its state.
                this.fragmentManager.beginTransaction().replace(this.containerId, to).addToBackStack(tag).commitAllowingStateLoss();
                // Runs the transaction now, so the new fragment is attached when navigate returns;
                // any exception is printed and swallowed.
                this.fragmentManager.executePendingTransactions();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            ALogger.i("NavController", "navigate fail due to null fragment manager or null fragment target");
        }
    }

    public void replace2(Fragment to) {
        if (PatchProxy.proxy(new Object[]{to}, this, changeQuickRedirect, false, "85d5aac4ccd6c3f0b942d730e7ed91e9") != null) {
            return;
        }
        if (this.fragmentManager != null && to != null) {
            try {
                // The pops are queued first and the replace after them, and
                // executePendingTransactions runs them in that order. The new fragment ends up
                // with an empty back stack, so isLastFragment then returns true.
                this.clearBackStack();
                this.fragmentManager.beginTransaction().replace(this.containerId, to).commitAllowingStateLoss();
                this.fragmentManager.executePendingTransactions();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            ALogger.i("NavController", "replace fail due to null fragment manager or null fragment target");
        }
    }

    public void add2(Fragment to, String tag) {
        if (PatchProxy.proxy(new Object[]{to, tag}, this, changeQuickRedirect, false, "5bab07950933261a08b022d7cdf94abb") != null) {
            return;
        }
        if (this.fragmentManager != null && to != null) {
            // add keeps the current fragment in the container beneath the new one; unlike in
            // navigate, exceptions here reach the caller.
            this.fragmentManager.beginTransaction().add(this.containerId, to).addToBackStack(tag).commitAllowingStateLoss();
            this.fragmentManager.executePendingTransactions();
        } else {
            ALogger.i("NavController", "navigate fail due to null fragment manager or null fragment target");
        }
    }

    public boolean isLastFragment() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "07a33b6c5f1219dbe913b7b5e3093e4a");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (this.fragmentManager == null) {
            ALogger.i("NavController", "isTheLastFragment fail due to null fragment manager");
            return false;
        } else {
            // Example: after one navigate the count is 1, so the result is false; after replace2
            // it is 0, so the result is true.
            return this.fragmentManager.getBackStackEntryCount() == 0;
        }
    }

    public void putParam(String key, Object obj) {
        if (PatchProxy.proxy(new Object[]{key, obj}, this, changeQuickRedirect, false, "191c2375ed9a4ff4809bea2f96d5351f") != null) {
            return;
        }
        this.params.put(key, obj);
    }

    public void clearParams() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "ce40df788b2b802176336e5d6341fe58") != null) {
            return;
        }
        this.params.clear();
    }

    public HashMap<String, Object> getParams() {
        return this.params;
    }

    public void popBackStack() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "9ef0be001927a942015065addf8302d9") != null) {
            return;
        }
        // With an empty back stack this only logs, so the base fragment is never popped here.
        if (this.fragmentManager != null && this.fragmentManager.getBackStackEntryCount() != 0) {
            this.fragmentManager.popBackStack();
        } else {
            ALogger.i("NavController", "popBackStack fail due to null fragment manager or no back stack entry");
        }
    }

    public void popToTag(String tag, int flag) {
        if (PatchProxy.proxy(new Object[]{tag, new Integer(flag)}, this, changeQuickRedirect, false, "99e319bd53b152964180e0a277547444") != null) {
            return;
        }
        if (this.fragmentManager == null) {
            ALogger.i("NavController", "popToTag fail due to null fragment manager");
        } else {
            // flag goes straight to FragmentManager.popBackStack. A value of 0 pops down to the
            // entry named tag and keeps it, while POP_BACK_STACK_INCLUSIVE removes that entry too.
            this.fragmentManager.popBackStack(tag, flag);
        }
    }

    public void clearBackStack() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "92e480c4392d11c21263ed9c12ba3939") != null) {
            return;
        }
        if (this.fragmentManager == null) {
            ALogger.i("NavController", "clearBackStack fail due to null fragment manager");
        } else {
            // The count is read once before the loop because each popBackStack call is queued
            // rather than run at once. Popping that many times covers every entry present at the
            // start.
            int count = this.fragmentManager.getBackStackEntryCount();

            for (int i = 0; i < count; ++i) {
                this.fragmentManager.popBackStack();
            }
        }

    }
}
