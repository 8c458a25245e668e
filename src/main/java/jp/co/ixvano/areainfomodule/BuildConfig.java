package jp.co.ixvano.areainfomodule;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "jp.co.ixvano.areainfomodule";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "areaInfo";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
  // Field from default config.
  public static final int MODULE_VERSION = 7;
}
