/*
 * Builds a "density-width*height" string from the default display, for example "440-1080*2340".
 * getScreenInfo calls loadScreenSize and then loadDensity. Both write their results into the
 * public static fields instead of returning them, so the string shows whatever those fields hold
 * afterwards. A step that fails leaves its fields at their previous values, which are 0 until the
 * first successful run.
 */
package jaldalix.optional.union;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.transform.ZeusTransformUtils;

public class ScreenInfo {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Shared across calls and updated in place, so readers may see values left by an earlier call.
   */
  public static int screenWidth = 0;
  public static int screenHeight = 0;
  public static int screenDensity = 0;

  public static String getScreenInfo(Context context) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true,
        "206e06af34728b011595ea411d678d6e");
    if (result != null) {
      return (String) result.result;
    }
    Context context2 = (Context) ZeusTransformUtils.wrapperContextForParams(
        context, Context.class, "jaldalix.plugin.union");
    try {
      loadScreenSize(context2);
      loadDensity(context2);
    } catch (Throwable ignore) {
    }
    return screenDensity + "-" + screenWidth + "*" + screenHeight;
  }

  private static void loadScreenSize(Context context) {
    if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true,
        "44056aab34b7fa4733bc2e6140f68bc6") != null) {
      return;
    }
    Context context2 = (Context) ZeusTransformUtils.wrapperContextForParams(
        context, Context.class, "jaldalix.plugin.union");

    try {
      WindowManager wm = (WindowManager) ZeusTransformUtils.preCheckCast(
          context2.getSystemService(Context.WINDOW_SERVICE), WindowManager.class, "jaldalix.plugin.union");
      Display display = wm.getDefaultDisplay();
      Point point = new Point();
      // API 17 and later report the full physical size through getRealSize. Below API 13 the old
      // getWidth and getHeight are used, and getSize covers the versions in between.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        display.getRealSize(point);
        screenWidth = point.x;
        screenHeight = point.y;
      } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
      } else {
        display.getSize(point);
        screenWidth = point.x;
        screenHeight = point.y;
      }
    } catch (Throwable ignore) {
    }
  }

  private static void loadDensity(Context context) {
    if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true,
        "102298ffb2f376348a6938546fa3b293") != null) {
      return;
    }
    Context context2 = (Context) ZeusTransformUtils.wrapperContextForParams(
        context, Context.class, "jaldalix.plugin.union");
    // A null context returns early and leaves screenDensity unchanged.
    if (context2 == null) {
      return;
    }
    try {
      // densityDpi is the display density in dots per inch, such as 440.
      screenDensity = ZeusTransformUtils.getResources(context2, "jaldalix.plugin.union").getDisplayMetrics().densityDpi;
    } catch (Throwable ignore) {
    }
  }
}
