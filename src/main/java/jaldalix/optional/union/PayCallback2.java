package jaldalix.optional.union;

/**
 * Receives the final result code and message. WxH5PayHandler passes the code on unchanged.
 */
public interface PayCallback2 {

  /**
   * 支付回调
   *
   * @param errorCode 错误码
   * @param message 提示消息
   */
  void onPayResult(int errorCode, String message);
}
