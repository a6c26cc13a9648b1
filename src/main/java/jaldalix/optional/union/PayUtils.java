package jaldalix.optional.union;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.ttgame.tob.common.host.framework.util.CustomToast;
import com.bytedance.ttgame.tob.optional.union.api.pay.PayInfo;

public class PayUtils {

    /**
     * The new pay path: the game hands on the SDK's own pay parameter (sdkParam) with the order.
     */
    public static boolean isNewPath(PayInfo payInfo) {
        return payInfo != null && !TextUtils.isEmpty(payInfo.getSdkParam());
    }

    /**
     * Shows a pay message to the user; an empty one is not shown.
     */
    public static void showMessage(Context context, String message) {
        if (context != null && !TextUtils.isEmpty(message)) {
            CustomToast.showToast(context, message);
        }
    }
}
