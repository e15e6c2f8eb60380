package zenmeto.cn.xhpermission;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "zenmeto.cn.xhpermission";
  public static final String BUILD_TYPE = "release";
}
