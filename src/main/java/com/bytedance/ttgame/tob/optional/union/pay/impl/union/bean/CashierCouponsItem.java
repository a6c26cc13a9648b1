package com.bytedance.ttgame.tob.optional.union.pay.impl.union.bean;

/**
 * One of the user's coupons at the cashier (amounts in cents).
 */
public class CashierCouponsItem {
    private long id;
    private long couponsAmount;
    private long actualAmount;

    public long getId() {
        return id;
    }

    public long getCouponsAmount() {
        return couponsAmount;
    }

    public long getActualAmount() {
        return actualAmount;
    }
}
