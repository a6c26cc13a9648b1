/*
 * Tells whether the device runs MIUI at major version 12 or above. It reads the MIUI version
 * system property through one shared SystemPropertiesHelper, and checks ToolUtils.isMiui first, so
 * non-MIUI devices never read the property.
 */
package jaldalix.optional.union;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.common.util.ToolUtils;

public class MiuiUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final static String MIUI_VERSION_PROPERTY = "ro.miui.ui.version.name";
    /**
     * One helper for the whole class, created when the class loads.
     */
    private final static SystemPropertiesHelper properties = new SystemPropertiesHelper();

    public static boolean isMiui12OrLater() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                "752f97b6dd3a0b34d4842a99f495aba7");
        if (result != null) {
            return (Boolean) result.result;
        }
        if (!ToolUtils.isMiui()) {
            return false;
        }
        String miuiVersionStr = getSystemProperty(MIUI_VERSION_PROPERTY);
        boolean isMiui12 = false;
        // Any failure counts as below 12 and lands in the empty catch. This covers a null or empty
        // value, or "V12.5", because parseInt rejects "12.5". "V11" parses to 11 and also gives
        // false.
        try {
            // the version name looks like "V12", so skip the leading letter
            int version = Integer.parseInt(miuiVersionStr.substring(1));
            if (version >= 12) {
                isMiui12 = true;
            }
        } catch (Exception e) {
        }
        return isMiui12;
    }

    /**
     * Uses the helper's one-argument getProperty, which returns an empty string rather than
     * throwing for most failures.
     */
    private static String getSystemProperty(String keyName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{keyName}, null, changeQuickRedirect, true,
                "221ba101b990a710e1f373e3281bf982");
        if (result != null) {
            return (String) result.result;
        }
        return properties.getProperty(keyName);
    }
}
