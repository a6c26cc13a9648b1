package jaldalix.optional.union;

import com.bytedance.ttgame.tob.optional.union.api.pay.PayInfo;

/**
 * What a pay page inside a fragment pays for.
 */
public class PayFragmentInfo {
    public PayInfo payInfo;
}
