/*
 * Identifies a login option by its numeric type and text label, with equality and hashing over
 * both fields so that items can be compared or used as keys. It is Serializable, so whole items
 * can be written into serialized containers.
 */
package jaldalix.optional.union;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import java.io.Serializable;
import java.util.Arrays;

public class LoginWayItem implements Serializable {
    public static ChangeQuickRedirect patchRedirect;

    public int type;

    public String label;

    public LoginWayItem(int type, String label) {
        this.type = type;
        this.label = label;
    }

    /**
     * Two items are equal when both type and label match. For example, (2, "phone") equals another
     * (2, "phone") but not (3, "phone"). A null label on this item throws NullPointerException
     * here, and objects of other types fall back to Object identity.
     */
    public boolean equals(Object obj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this, patchRedirect, false, "400fd49dda538ae28f38a8b6447e61b5");
        if (result != null) {
            return ((Boolean) result.result).booleanValue();
        }
        if (ZeusTransformUtils.instanceOf(obj, LoginWayItem.class)) {
            LoginWayItem loginWayItem = (LoginWayItem) ZeusTransformUtils.preCheckCast(obj, LoginWayItem.class, "jaldalix.plugin.union");
            return loginWayItem != null ? this.type == loginWayItem.type && this.label.equals(loginWayItem.label) : super.equals(obj);
        }
        return super.equals(obj);
    }

    public int hashCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "791d44f937f8abcc837955e018185493");
        if (result != null) {
            return ((Integer) result.result).intValue();
        }
        // Hashes the same two fields that equals compares, so equal items share a hash code;
        // Arrays.hashCode counts a null label as 0.
        return Arrays.hashCode(new Object[]{Integer.valueOf(this.type), this.label});
    }
}
