package jaldalix.optional.union;

/**
 * for pay callback
 */

public interface PayCallback extends PayErrorCodes {
    /**
     * 处理支付结果。
     */
    void handleResult(PayInfo pay_result);

    /**
     * Releases the callback.
     */
    void release();
}
