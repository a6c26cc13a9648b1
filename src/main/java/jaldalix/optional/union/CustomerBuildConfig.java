/*
 * Build-time constants for the customer module: debugging off, release build type, plus its
 * channel, package, version code and version name.
 */
package jaldalix.optional.union;

public final class CustomerBuildConfig {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.bytedance.ttgame.tob.optional.union.customer.api";
  public static final String BUILD_TYPE = "release";
  public static final String CHANNEL = "tob";
  public static final int VERSION_CODE = 10000;
  public static final String VERSION_NAME = "2.2.3.0";
}
