/*
 * Keeps a process-wide registry, held in a singleton, that maps a container view id to a stack of
 * NavControllers. push registers a new controller for a container and manager, pop removes it
 * again, and peek returns the newest controller for an id. find lets any view locate its
 * controller by checking the view and then each parent in turn until one has an id with a
 * registered stack.
 */
package jaldalix.optional.union;

import android.view.View;
import android.view.ViewParent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import jaldalix.android.support.v4.app.FragmentManager;

import java.util.HashMap;
import java.util.ListIterator;
import java.util.Map;
import java.util.Stack;

public class NavigationUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "NavigationUtils";
    /**
     * Stacks in this map are never empty. push always adds a controller and pop deletes the entry
     * once its stack empties, so peek never meets an empty Stack.
     */
    private final Map<Integer, Stack<NavController>> stacksByContainer = new HashMap();

    private NavigationUtils() {
    }

    public static NavController push(int containerId, FragmentManager fragmentManager) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(containerId), fragmentManager}, null, changeQuickRedirect, true, "4dfcf6301bbc4b2dc43a7913188a7933");
        if (proxy != null) {
            return (NavController) proxy.result;
        }
        // Several hosts for the same container id stack up, and the newest controller is the one
        // that peek and find return.
        NavController controller = new NavController(fragmentManager, containerId);
        Stack<NavController> stack = (Stack) ZeusTransformUtils.preCheckCast(NavigationUtils.Holder.INSTANCE.stacksByContainer.get(containerId), Stack.class, "jaldalix.plugin.union");
        if (stack == null) {
            stack = new Stack();
        }

        stack.push(controller);
        NavigationUtils.Holder.INSTANCE.stacksByContainer.put(containerId, stack);
        return controller;
    }

    public static void pop(int containerId, FragmentManager fragmentManager) {
        if (PatchProxy.proxy(new Object[]{new Integer(containerId), fragmentManager}, null, changeQuickRedirect, true, "867ff6797e614c2d3a3a50b04074ac91") != null) {
            return;
        }
        Stack<NavController> stack = (Stack) ZeusTransformUtils.preCheckCast(NavigationUtils.Holder.INSTANCE.stacksByContainer.get(containerId), Stack.class, "jaldalix.plugin.union");
        if (stack == null) {
            return;
        }

        // The stack is walked from top to bottom. The topmost controller with the same manager
        // reference is removed.
        ListIterator it = stack.listIterator(stack.size());

        while (it.hasPrevious()) {
            NavController controller = (NavController) ZeusTransformUtils.preCheckCast(it.previous(), NavController.class, "jaldalix.plugin.union");
            // Matched by reference, not by equals; if no controller holds this manager, the stack
            // is left unchanged.
            if (controller.fragmentManager == fragmentManager) {
                it.remove();
                break;
            }
        }

        if (stack.isEmpty()) {
            NavigationUtils.Holder.INSTANCE.stacksByContainer.remove(containerId);
        }

    }

    public static NavController peek(int containerId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(containerId)}, null, changeQuickRedirect, true, "83fedebd61941cacbc3f331ca756b65d");
        if (proxy != null) {
            return (NavController) proxy.result;
        }
        Stack<NavController> stack = (Stack) ZeusTransformUtils.preCheckCast(NavigationUtils.Holder.INSTANCE.stacksByContainer.get(containerId), Stack.class, "jaldalix.plugin.union");
        // Returns null for an id with no registered stack.
        return stack != null ? (NavController) ZeusTransformUtils.preCheckCast(stack.peek(), NavController.class, "jaldalix.plugin.union") : null;
    }

    public static NavController find(View view) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, "2e0a49825553bd70db8cf7bfcc95457c");
        if (proxy != null) {
            return (NavController) proxy.result;
        }
        return findInParents(view);
    }

    private static NavController findInParents(View view) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, "1d92ae6a1360f7c273e6d4a4961cde62");
        if (proxy != null) {
            return (NavController) proxy.result;
        }
        // Example: for a fragment's root view inside a container registered as id C, the root's
        // own id is looked up first; then its parent with id C matches, and that controller is
        // returned.
        while (view != null) {
            NavController controller = findByViewId(view);
            if (controller != null) {
                return controller;
            }

            ViewParent parent = view.getParent();
            // The walk stops when the parent is not a View, as at the top of the hierarchy, and
            // the method then returns null.
            view = ZeusTransformUtils.instanceOf(parent, View.class) ? (View) ZeusTransformUtils.preCheckCast(parent, View.class, "jaldalix.plugin.union") : null;
        }

        return null;
    }

    private static NavController findByViewId(View view) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, "16f3ff02954fcfa87dc6615989138b0b");
        if (proxy != null) {
            return (NavController) proxy.result;
        }
        // A view without an id passes View.NO_ID, which matches only if some push used that value.
        return peek(view.getId());
    }

    public static final class Holder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Created by class initialization the first time Holder is accessed, which the JVM
         * performs only once.
         */
        private static final NavigationUtils INSTANCE = new NavigationUtils();

        private Holder() {
        }
    }
}
