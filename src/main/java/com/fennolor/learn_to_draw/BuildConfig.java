package com.fennolor.learn_to_draw;

public final class BuildConfig {
  public static final String APPLICATION_ID = "com.fennolor.Learn.to.draw.flowers";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "flower";

  public static final String SDKX_PLUGIN_VERSION = "1.26.0";

  public static final boolean DEBUG = false;

  public static final int VERSION_CODE = 46;

  public static final String VERSION_NAME = "1.2.1";
}
