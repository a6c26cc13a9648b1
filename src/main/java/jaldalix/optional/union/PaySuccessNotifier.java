/*
 * Holds one static PaySuccessListener that PayResultDispatcher informs after each successful pay.
 * A new setListener replaces the old listener, and notifyPaySuccess does nothing until a listener
 * is set.
 */
package jaldalix.optional.union;

import com.bytedance.ttgame.tob.optional.union.api.pay.PaySuccessListener;
import com.volcengine.zeus.transform.ZeusTransformUtils;

public class PaySuccessNotifier {

    private static PaySuccessListener listener;

    public static void setListener(PaySuccessListener listener) {
        listener = (PaySuccessListener) ZeusTransformUtils.wrapperContextForParams(listener, PaySuccessListener.class, "jaldalix.plugin.union");
        PaySuccessNotifier.listener = listener;
    }

    public static void notifyPaySuccess(int rocketPlatform, String gameOrderId, String productId) {
        if (listener != null) {
            listener.onPaySuccess(rocketPlatform, gameOrderId, productId);
        }
    }
}
