/*
 * Compile-time build constants: release build type, package name, debug off.
 */
package unnamed;

public final class AppBuildConfig {
  public static final String BUILD_TYPE = "release";
  public static final String PACKAGE_NAME = "com.willy.ratingbar";
  public static final boolean DEBUG = false;
}
