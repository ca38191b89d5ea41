package org.vv.song300;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "org.vv.song300";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "mi";
  public static final int VERSION_CODE = 69;
  public static final String VERSION_NAME = "1.69";
  // Fields from build type: release
  public static final Boolean showAD = false;
  public static final String RELEASE_TIME = "2021-04-12 14:51:04";
  public static final int DELAY_HOURS = 30;
}
