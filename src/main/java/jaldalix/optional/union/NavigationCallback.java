/*
 * Callback with one hook for forward and one for backward navigation.
 */
package jaldalix.optional.union;

public interface NavigationCallback {

    void onNavigateForward();

    void onNavigateBack();
}
