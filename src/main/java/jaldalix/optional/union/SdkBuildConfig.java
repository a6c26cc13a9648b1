/*
 * Fixed build facts: a release build with DEBUG false, the tob flavor, a library package name, and
 * version code 10000 beside its version name.
 */
package jaldalix.optional.union;

public final class SdkBuildConfig {
    public static final String BUILD_TYPE = "release";

    public static final boolean DEBUG = false;

    public static final String FLAVOR = "tob";

    public static final String LIBRARY_PACKAGE_NAME = "com.bytedance.ttgame.tob.optional.union.account.api";

    public static final int SDK_VERSION_CODE = 10000;

    public static final String VERSION_NAME = "2.2.3.0";
}
