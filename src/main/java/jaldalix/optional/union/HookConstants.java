package jaldalix.optional.union;

/**
 * Names in the links that UnionLinkParams reads: the link prefixes, the intent extra, and the keys of
 * the link's query and JSON parameters, which are also the keys of its report.
 */
public class HookConstants {
    /** Start of a link handed over in the intent extra KEY_EXTRAS_LINK; its query follows. */
    public static final String EXTRAS_LINK_PREFIX = "union://link?";
    /** Start of a link given as the intent's data URI; its query follows. */
    public static final String DATA_LINK_PREFIX = "union://open?";
    public static final String KEY_EXTRAS_LINK = "union_link";
    public static final String KEY_DATA_BUSINESS_ID = "bid";
    /** Base64 JSON whose KEY_QUERY holds the URL-encoded query of a data link. */
    public static final String KEY_ENCODED_PARAMS = "params";
    public static final String KEY_QUERY = "query";
    public static final String KEY_JSON_PARAMS = "json_params";
    public static final String KEY_QUERY_SOURCE_ID = "source";
    public static final String KEY_JSON_TOKEN = "access_token";
    public static final String KEY_BUSINESS_ID = "business_id";
    public static final String KEY_RETURN_URL = "return_url";
    public static final String KEY_SIGN = "sign";
    public static final String KEY_ACTION = "action";
    public static final String KEY_EXTRA = "extra";
    public static final String KEY_EXTRA_INFO = "extra_info";
    public static final String KEY_ORDER_ID = "order_id";
    public static final String KEY_PAYLOAD = "payload";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_SOURCE_ID = "source_id";
    public static final String KEY_RAW_URL = "raw_url";
}
