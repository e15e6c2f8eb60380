package zenmeto.cn.xiaohui.xhnetlib;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "zenmeto.cn.xiaohui.xhnetlib";
  public static final String BUILD_TYPE = "release";
  public static final String APP_SERVER_URL = "https://appcc.backend.example";
  public static final String WISDOM_CLOUD_URL = "https://wisdomcloud.backend.example";
  public static final String FACE_SERVER_URL = "https://face.backend.example";
  public static final String SPACE_SERVER_URL = "https://space.backend.example";
  public static final String PDCHAT_SERVER_URL = "https://pdchat.backend.example";
}
