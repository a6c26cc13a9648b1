package jaldalix.optional.union;

/**
 * The runtime-permission check that PermissionRequest reports to.
 */
public class PermissionCheck {

    /**
     * Gets the permissions of one request with their results (0 granted, -1 denied) in matching
     * order.
     */
    public interface PermissionCallback {
        void onPermissionCheckCallback(int requestCode, String[] permissions, int[] results);
    }
}
