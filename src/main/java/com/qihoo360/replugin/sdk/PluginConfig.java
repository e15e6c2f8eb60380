/*
 * Static, process-wide settings for the plugin SDK. They cover the app key sent with plugin
 * lookups, whether missing plugins download automatically (on by default), a range value
 * defaulting to 9999, and the SDK version code. isDev asks a content provider whether development
 * mode is on, and returns false whenever that can't be determined.
 */
package com.qihoo360.replugin.sdk;

import android.database.Cursor;
import android.net.Uri;

public class PluginConfig {
    private final static String CONTENT_URL = "content://com.qihoo360.replugin.dev.tool/config";
    /**
     * 获取上传到常规管理平台的appKey
     */
    private static String APP_KEY;


    /**
     * 没有插件安装时是否自动下载
     */
    private static boolean download = true;

    private static int randomRange = 9999;

    private final static int VERSION_CODE = 3;
    private final static String VERSION_NAME = "1.2.0";

    /**
     * Null until setAppKey is called, and HostCallbacks sends whatever is stored here.
     */
    public static String getAppKey() {
        return APP_KEY;
    }

    public static void setAppKey(String appKey) {
        APP_KEY = appKey;
    }

    public static void setDownloadIfNotExists(boolean isDownload) {
        download = isDownload;
    }

    public static boolean getDownloadIfNotExists() {
        return download;
    }

    public static int getRandomRange() {
        return randomRange;
    }

    public static void setRandomRange(int range) {
        PluginConfig.randomRange = range;
    }

    public static int getSDKVersion() {
        return VERSION_CODE;
    }

    public static boolean isDev() {
        try {
            Uri uri = Uri.parse(CONTENT_URL);
            String[] columns = {"code"};
            String selection = "name=?";
            String[] selectionArgs = {"is_dev"};
            Cursor cursor = a_2.a().getContentResolver().query(uri, columns, selection, selectionArgs, null);
            if (cursor == null) {
                return false;
            } else {
                try {
                    // Every row matching name=is_dev is checked; the first whose code column
                    // equals "true" returns true, and the finally block closes the cursor even on
                    // that early return.
                    for(; cursor.moveToNext(); ) {
                        if (cursor.getString(0).equals("true")) {
                            return true;
                        }
                    }
                } finally {
                    cursor.close();
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
