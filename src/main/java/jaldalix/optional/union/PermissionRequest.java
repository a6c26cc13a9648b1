/*
 * Holds one permission request and reports its outcome to a PermissionCheck.PermissionCallback.
 * PermissionRequestBuilder checks the inputs and builds the request, and the constructor seeds a
 * map with -1 for each distinct permission. putResult records outcomes, dispatchResult sends the
 * map's keys and values to the callback, and dispatchDenied sends -1 for every permission instead.
 * Callbacks pass through ZeusTransformUtils.wrapperContextForParams before being stored.
 */
package jaldalix.optional.union;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class PermissionRequest {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String[] permissions;
    private String[] permissionTypes;
    /**
     * One entry per distinct permission, holding -1 until putResult replaces it.
     */
    private Map<String, Integer> permissionResults;
    private PermissionCheck.PermissionCallback callback;
    /**
     * Number of distinct permissions, fixed in initResults and used to size every array handed to
     * the callback.
     */
    private int permissionCount;
    private int requestCode;
    private PermissionRequest(PermissionCheck.PermissionCallback callback, int requestCode,
                              String[] permissions, String[] permissionTypes) {
        PermissionCheck.PermissionCallback wrappedCallback = (PermissionCheck.PermissionCallback) ZeusTransformUtils.wrapperContextForParams(callback, PermissionCheck.PermissionCallback.class, "jaldalix.plugin.union");
        this.permissionCount = 0;
        this.callback = wrappedCallback;
        this.requestCode = requestCode;
        this.permissions = permissions;
        this.permissionTypes = permissionTypes;
        initResults();
    }
    private void initResults() {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[0], this, redirect, false, "") != null) {
            return;
        }
        this.permissionResults = new HashMap();
        String[] permissionList = this.permissions;
        if (permissionList != null) {
            int i = 0;
            if (permissionList.length != 0) {
                int length = permissionList.length;
                while (i < length) {
                    String permission = permissionList[i];
                    // put returns the previous value, so only a first occurrence counts;
                    // permissions A, B, A give two entries and a count of 2.
                    if (this.permissionResults.put(permission, -1) == null) {
                        this.permissionCount++;
                    }
                    i++;
                }
            }
        }
    }
    public String[] getPermissions() {
        return this.permissions;
    }
    /**
     * Replaces only the array; the result map and permissionCount built in the constructor stay as
     * they were.
     */
    public void setPermissions(String[] permissions) {
        this.permissions = permissions;
    }
    public String[] getPermissionTypes() {
        return this.permissionTypes;
    }
    public void setPermissionTypes(String[] permissionTypes) {
        this.permissionTypes = permissionTypes;
    }
    public void putResult(String permission, int result) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{permission, new Integer(result)}, this, redirect, false, "") != null) {
            return;
        }
        Map<String, Integer> map = this.permissionResults;
        if (map != null) {
            // Overwrites the stored value; permissionCount is not changed here.
            map.put(permission, Integer.valueOf(result));
        }
    }
    public String[] getPermissionKeys() {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, redirect, false, "");
        if (proxy != null) {
            return (String[]) proxy.result;
        }
        String[] keys = new String[this.permissionCount];
        Map<String, Integer> map = this.permissionResults;
        // With a null map or zero count the result is an array of permissionCount nulls, empty
        // when the count is 0.
        return (map == null || this.permissionCount <= 0) ? keys : (String[]) map.keySet().toArray(new String[this.permissionCount]);
    }
    public int[] getResultValues() {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, redirect, false, "");
        if (proxy != null) {
            return (int[]) proxy.result;
        }
        int[] results = new int[this.permissionCount];
        Map<String, Integer> map = this.permissionResults;
        if (map != null && this.permissionCount > 0) {
            // A HashMap's values come out in the same order as its keySet, so results[i] matches
            // the key at i in dispatchResult while the map is unchanged between the two calls.
            Integer[] values = (Integer[]) map.values().toArray(new Integer[this.permissionCount]);
            for (int i = 0; i < this.permissionCount; i++) {
                results[i] = values[i].intValue();
            }
        }
        return results;
    }
    public void dispatchResult() {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[0], this, redirect, false, "") != null) {
            return;
        }
        PermissionCheck.PermissionCallback permissionCallback = this.callback;
        if (permissionCallback == null) {
            return;
        }
        // Sends the keys with their recorded results, where untouched permissions still read -1.
        permissionCallback.onPermissionCheckCallback(this.requestCode, getPermissionKeys(), getResultValues());
    }
    public void dispatchDenied() {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[0], this, redirect, false, "") != null) {
            return;
        }
        if (this.callback == null) {
            return;
        }
        int[] results = new int[this.permissionCount];
        // Every distinct permission is reported as -1, whatever putResult stored.
        Arrays.fill(results, -1);
        this.callback.onPermissionCheckCallback(this.requestCode, getPermissionKeys(), results);
    }
    public static class PermissionRequestBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private PermissionCheck.PermissionCallback callback;
        private int requestCode;
        private String[] permissions;
        private String[] permissionTypes;
        public PermissionRequestBuilder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }
        public PermissionRequestBuilder setPermissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }
        public PermissionRequestBuilder setPermissionTypes(String... permissionTypes) {
            this.permissionTypes = permissionTypes;
            return this;
        }
        public PermissionRequestBuilder setCallback(PermissionCheck.PermissionCallback permissionCallback) {
            ChangeQuickRedirect redirect = changeQuickRedirect;
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{permissionCallback}, this, redirect, false, "");
            if (proxy != null) {
                return (PermissionRequestBuilder) proxy.result;
            }
            // Wrapped here and wrapped again by the PermissionRequest constructor.
            this.callback = (PermissionCheck.PermissionCallback) ZeusTransformUtils.wrapperContextForParams(permissionCallback, PermissionCheck.PermissionCallback.class, "jaldalix.plugin.union");
            return this;
        }
        public PermissionRequest build() {
            ChangeQuickRedirect redirect = changeQuickRedirect;
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, redirect, false, "");
            if (proxy != null) {
                return (PermissionRequest) proxy.result;
            }
            PermissionCheck.PermissionCallback permissionCallback = this.callback;
            if (permissionCallback != null) {
                String[] permissionList = this.permissions;
                if (permissionList != null) {
                    if (permissionList.length != 0) {
                        String[] typeList = this.permissionTypes;
                        // Example: two permissions with one type fail this check and reach the
                        // exception below.
                        if (typeList != null && permissionList.length == typeList.length) {
                            return new PermissionRequest(permissionCallback, this.requestCode, permissionList, typeList);
                        }
                    }
                }
            }
            // Thrown when the callback is missing, the permissions are null or empty, or the type
            // count differs from the permission count.
            throw new IllegalArgumentException("permission request build failed: params error");
        }
    }
}
