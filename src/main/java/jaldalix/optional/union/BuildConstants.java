/*
 * Build constants for the release build. As static final primitives and strings they are inlined
 * into the code that uses them when it is compiled, so changing them requires recompiling those
 * users.
 */
package jaldalix.optional.union;

public final class BuildConstants {
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String DEFAULT_NAME = "";
    public static final String FLAVOR = "";
    @Deprecated
    public static final String LEGACY_PERMISSIONS_PACKAGE = "com.bytedance.permissions";
    public static final int NO_VALUE = -1;
    public static final String PERMISSIONS_PACKAGE = "com.bytedance.permissions";
}
