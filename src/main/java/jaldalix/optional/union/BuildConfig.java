package jaldalix.optional.union;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.bytedance.ttgame.tob.optional.union.account.impl";
    public static final int VERSION_CODE = 10000;
    public static final String VERSION_NAME = "2.2.3.0";
    public static final String BUILD_TYPE = "release";
    public static final String CHANNEL = "tob";
}
