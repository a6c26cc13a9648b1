package jaldalix.optional.union;

/**
 * Names of a wallet pay request: the H5 page's pay link (scheme and query keys), the wallet's
 * request activity and extras, and the keys of the pay report (PayResponse) and of the order's
 * sdk_info (PayOrder).
 */
public interface PayKeys {
    /** The link an H5 pay page hands to the wallet app; its query carries prepayid, package, noncestr, sign. */
    String PAY_SCHEME = "weixin://wap/pay?";
    /** The wallet app that takes a pay request. */
    String PAY_PACKAGE = "com.tencent.mm";
    /** Part of the class name of the wallet's pay request activity. */
    String PAY_CLASS_PART = "PayEntryActivity";

    String EXTRA_APP_ID = "_wxapi_payreq_appid";
    String EXTRA_MERCHANT_ID = "_wxapi_payreq_partnerid";
    String EXTRA_PREPAY_ID = "_wxapi_payreq_prepayid";
    String EXTRA_NONCE_STR = "_wxapi_payreq_noncestr";
    String EXTRA_TIMESTAMP = "_wxapi_payreq_timestamp";
    String EXTRA_PACKAGE = "_wxapi_payreq_packagevalue";
    String EXTRA_SIGN = "_wxapi_payreq_sign";

    String JSON_APP_ID = "appid";
    String JSON_MERCHANT_ID = "partnerid";
    String JSON_PREPAY_ID = "prepayid";
    String JSON_NONCE_STR = "noncestr";
    String JSON_TIMESTAMP = "timestamp";
    String JSON_SIGN = "sign";
    String JSON_PACKAGE = "package";
    String JSON_RAW_DATA = "raw_data";
}
