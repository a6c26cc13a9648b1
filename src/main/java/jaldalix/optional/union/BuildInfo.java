/*
 * Compile-time build constants for a release build with debug off; as static final primitives and
 * strings, they are inlined into the code that reads them.
 */
package jaldalix.optional.union;

public final class BuildInfo {
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.bytedance.ies.ugc.dtfs";
    @Deprecated
    public static final String LEGACY_PACKAGE_NAME = "com.bytedance.ies.ugc.dtfs";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 10290;
    public static final String VERSION_NAME = "0.1.2";
    public static final String PROCESS_NAME = "com.bytedance.ies.ugc.aweme:dtfs";
}
