/*
 * Compile-time constants for the release build of the secure API package: debug flag, build type,
 * channel, package name and version.
 */
package jaldalix.optional.union;

public final class SecureApiBuildConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String CHANNEL = "tob";
  public static final String API_PACKAGE = "com.bytedance.ttgame.tob.optional.union.secure.api";
  public static final String VERSION_NAME = "2.2.3.0";
  public static final int VERSION_CODE = 10000;
}
