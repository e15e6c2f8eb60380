package zenmeto.cn.xiaohui.videomeeting;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "zenmeto.cn.xiaohui.videomeeting";
  public static final String BUILD_TYPE = "release";
  public static final String MEETING_API_URL = "https://meeting.service.example";
  public static final String WEB_SOCKET_URL = "wss://meeting.service.example/connection";
  public static final String CHAT_MEETING_URL = "https://chat-m.service.example/#/chatmeeting?token=%s&roomId=%s&companyName=%s&audience=%s";
  public static final String DISCUSS_URL = "https://meeting.service.example/meeting-web/index.html/#/discuss?key=%s&userName=%s";
}
