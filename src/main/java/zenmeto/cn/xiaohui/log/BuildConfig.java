package zenmeto.cn.xiaohui.log;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "zenmeto.cn.xiaohui.log";
  public static final String BUILD_TYPE = "release";
}
