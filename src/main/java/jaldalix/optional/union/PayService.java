/*
 * Each call is forwarded unchanged to a collaborator, and the service keeps no state beyond the
 * PayManager reference, so results and callbacks come straight from PayManager.
 */
package jaldalix.optional.union;

import android.app.Activity;

import com.bytedance.ttgame.tob.optional.union.api.pay.IPayCallback;
import com.bytedance.ttgame.tob.optional.union.api.pay.PayInfo;
import com.bytedance.ttgame.tob.optional.union.api.pay.PayResult;
import com.bytedance.ttgame.tob.optional.union.api.pay.PaySuccessListener;
import com.bytedance.ttgame.tob.optional.union.pay.api.IPayService;

/**
 * The plug-in's pay service: pays and reads the risk fields through PayManager, and hands the
 * pay-success listener to PaySuccessNotifier.
 */
public class PayService implements IPayService {
    /**
     * Fetched once when the service is built; pay and getRiskControlInfo both use this same
     * instance.
     */
    private final PayManager payManager = PayManager.getInstance();

    @Override
    public void pay(Activity activity, PayInfo payInfo, IPayCallback<PayResult> callback) {
        // The callback is passed on as given, so PayManager alone decides when it is called and
        // with which PayResult.
        payManager.pay(activity, payInfo, callback);
    }

    @Override
    public void setPaySuccessListener(PaySuccessListener listener) {
        PaySuccessNotifier.setListener(listener);
    }

    @Override
    public String getRiskControlInfo() {
        return payManager.getRiskControlInfo();
    }
}
