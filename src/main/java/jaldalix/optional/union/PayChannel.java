package jaldalix.optional.union;

import android.app.Activity;

import com.bytedance.ttgame.tob.optional.union.api.pay.PayInfo;

import jaldalix.android.support.v4.app.FragmentActivity;

/**
 * 1、联运版支付
 * 2、开放版支付
 * 3、在 fragment 中支付
 */
public interface PayChannel {

    /**
     * 支付逻辑
     */
    void pay(Activity activity, PayInfo payInfo, PayResultDispatcher dispatcher);

    /**
     * 查询订单状态
     */
    boolean queryPayState(int shortOrderId, int platformId);

    /**
     * 拉起 fragment 中的支付页面
     */
    void payInFragment(FragmentActivity fragmentActivity, PayFragmentInfo payFragmentInfo,
                       PayFragmentCallback callback);
}
