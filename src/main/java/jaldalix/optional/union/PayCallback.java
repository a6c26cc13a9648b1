package jaldalix.optional.union;

/**
 * for pay callback
 */

public interface PayCallback extends PayErrorCodes {
    /**
     * 处理支付结果。
     */
    void applyPayResult(PayResult pay_result);

    /**
     * Releases the callback.
     */
    void release();
}
