package jaldalix.optional.union;

import com.bytedance.ttgame.tob.optional.union.api.pay.PayResult;

/**
 * The result of a pay page inside a fragment.
 */
public interface PayFragmentCallback {
    void onPayResult(PayResult result);
}
