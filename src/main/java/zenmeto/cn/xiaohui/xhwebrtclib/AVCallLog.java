/*
 * Writes info-level messages to LogUtils under one fixed video-call tag.
 */
package zenmeto.cn.xiaohui.xhwebrtclib;

import zenmeto.cn.xiaohui.log.LogUtils;

public final class AVCallLog {


    public static void i(String msg) {
        LogUtils.i(TAG, msg);
    }

    private static final String TAG = "VideoCall>>" + "KeyLog-";
}
