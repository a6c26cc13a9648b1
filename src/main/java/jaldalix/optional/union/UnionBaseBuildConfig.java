package jaldalix.optional.union;

public final class UnionBaseBuildConfig {

    /**
     * Whether it's a debug package or not.
     */
    public static final boolean DEBUG = false;

    /**
     * Package name for current build type.
     */
    public static final String PACKAGE_NAME = "com.bytedance.ttgame.tob.optional.union.base";

    /**
     * Built build type.
     */
    public static final String BUILD_TYPE = "release";

    /**
     * Built flavor.
     */
    public static final String FLAVOR = "tob";

    /**
     * Version code and name of this module's release build; change both together when the release
     * changes.
     */
    public static final int VERSION_CODE = 10000;
    public static final String VERSION_NAME = "2.2.3.0";

}
