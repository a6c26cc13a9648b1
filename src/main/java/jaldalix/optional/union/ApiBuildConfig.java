/*
 * Compile-time constants describing a release, non-debug build of the tob flavor, with its
 * application id, version code and version name.
 */
package jaldalix.optional.union;

public final class ApiBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.bytedance.ttgame.tob.optional.union.privacy.api";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "tob";
  public static final int VERSION_CODE = 10000;
  public static final String VERSION_NAME = "2.2.3.0";
}
