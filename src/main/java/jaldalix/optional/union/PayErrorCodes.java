/*
 * Integer pay result codes: 0 for success, and -101 as the general error that PayManager reports
 * when no user is logged in. The rest are in the 101–104 and 1101–1114 ranges.
 */
package jaldalix.optional.union;

/**
 * 支付异常码
 */
public interface PayErrorCodes {
    int CODE_SUCCESS = 0;

    int CODE_101 = 101;

    int CODE_104 = 104;

    int CODE_1101 = 1101;

    int CODE_1102 = 1102;

    int CODE_1103 = 1103;

    int CODE_1104 = 1104;

    int CODE_1105 = 1105;

    int CODE_1106 = 1106;

    int CODE_1107 = 1107;

    int CODE_1108 = 1108;

    int CODE_1109 = 1109;

    int CODE_1110 = 1110;

    int CODE_1111 = 1111;

    int CODE_1112 = 1112;

    int CODE_1113 = 1113;

    int CODE_1114 = 1114;

    int CODE_PAY_ERROR = -101;
}
