/*
 * Reports whether the device runs an Android version below Lollipop, API level 21.
 */
package jaldalix.optional.union;

import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;

public final class OsVersionUtils {

    public static boolean isPreLollipop() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
