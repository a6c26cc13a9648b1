package jaldalix.optional.union;

import com.bytedance.ttgame.tob.optional.union.pay.impl.union.bean.CashierCouponsItem;

import java.util.ArrayList;

/**
 * What the cashier showed for an order: the user's coupons and the one chosen
 * (PayReporter.NO_COUPON_INDEX when none).
 */
public class CashierData {
    private final CashierInfo cashierInfo = new CashierInfo();
    private int selectedCouponIndex = PayReporter.NO_COUPON_INDEX;

    public static class CashierInfo {
        private ArrayList<CashierCouponsItem> userCouponsList;

        public ArrayList<CashierCouponsItem> getUserCouponsList() {
            return userCouponsList;
        }
    }

    public CashierInfo getCashierInfo() {
        return cashierInfo;
    }

    public int getSelectedCouponIndex() {
        return selectedCouponIndex;
    }
}
