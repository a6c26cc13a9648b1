/*
 * Picks the report base URL from a region code set by setRegion. The initial 0xFF, and any code
 * other than 0, 2 or 3, gives an empty string.
 */
package jaldalix.optional.union;

public final class XlogHost {

    private static int region = 0xFF;

    public static String getBaseUrl() {
        switch (region) {
            case 0:
                return "https://xlog.cn.example";
            case 2:
                return "https://xlog.intl.example";
            case 3:
                return "https://xlog-va.intl.example";
            default:
                return "";
        }
    }

    public static synchronized void setRegion(int srvRegion) {
        XlogHost.region = srvRegion;
    }
}
