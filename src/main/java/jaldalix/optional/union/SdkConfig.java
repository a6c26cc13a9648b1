/*
 * Fixed build constants: pay implementation package, default limit 10000, release build type, SDK
 * version string, debug off, product tag.
 */
package jaldalix.optional.union;

public final class SdkConfig {

    public static final String payImplPackage = "com.bytedance.ttgame.tob.optional.union.pay.impl";

    public static final int defaultLimit = 10000;

    public static final String buildType = "release";

    public static final String sdkVersion = "2.2.3.0";

    public static final boolean debug = false;

    public static final String productTag = "tob";
}
