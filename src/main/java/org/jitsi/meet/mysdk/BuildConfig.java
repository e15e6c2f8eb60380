package org.jitsi.meet.mysdk;

public final class BuildConfig {

    public static final String AUDIOVIDEO_CALL_API_HOST = "https://videocall.example";
    public static final String AUDIOVIDEO_CALL_WS_HOST = "wss://videocall.example/connection";
    public static final String BUILD_TYPE = "release";
    public static final String CALL_SERVER_URL = "https://callserver.example";
    public static final boolean DEBUG = false;
    public static final boolean LIBRE_BUILD = true;
    public static final String LIBRARY_PACKAGE_NAME = "org.jitsi.meet.mysdk";
}
