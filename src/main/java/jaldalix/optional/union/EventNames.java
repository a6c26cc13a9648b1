package jaldalix.optional.union;

/**
 * 埋点事件名称定义
 */
public class EventNames {

    /**
     * 分享事件
     */
    public static final String EVENT_SHARE = "share";

    /**
     * 登录事件
     */
    public static final String EVENT_LOGIN = "login";

    /**
     * 支付事件
     */
    public static final String EVENT_PAY = "pay";
}
