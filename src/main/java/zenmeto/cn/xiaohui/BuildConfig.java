package zenmeto.cn.xiaohui;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "zenmeto.cn.xiaohui";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 4126;
  public static final String VERSION_NAME = "4.9.7261008";
}
