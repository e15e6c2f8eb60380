/*
 * Static logger with two levels. INFO goes through LogUtils.v and ERROR through Log.e. When a
 * Handler has been set with setHandler, each entry is also posted to it as a message whose obj is
 * the text "[LEVEL]msg" plus a newline. The one-argument overloads use the default tag.
 */
package zenmeto.cn.xiaohui.util;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import zenmeto.cn.xiaohui.log.LogUtils;

public class MyLogger {
    private static final boolean ENABLED = true;
    private static Handler handler;
    private static final String TAG = "MyLogger";
    private static final String LEVEL_INFO = "INFO";
    private static final String LEVEL_ERROR = "ERROR";

    public static void error(String msg) {
        error(TAG, msg);
    }

    public static void info(String msg) {
        info(TAG, msg);
    }

    public static void setHandler(Handler newHandler) {
        handler = newHandler;
    }

    /**
     * Any level other than INFO or ERROR skips the platform log, yet it is still forwarded to the
     * handler when one is set.
     */
    private static void writeLog(String level, String tag, String msg) {
        if (ENABLED) {
            if (LEVEL_INFO.equals(level)) {
                LogUtils.v(tag, msg);
            } else if (LEVEL_ERROR.equals(level)) {
                Log.e(tag, msg);
            }
            if (handler != null) {
                // Message.obtain takes a message from the shared pool; only obj is filled, so
                // receivers read the formatted line from it.
                Message handlerMessage = Message.obtain();
                StringBuilder sb = new StringBuilder();
                sb.append("[");
                sb.append(level);
                sb.append("]");
                sb.append(msg);
                sb.append("\n");
                handlerMessage.obj = sb.toString();
                handler.sendMessage(handlerMessage);
            }
        }
    }

    public static void error(String tag, String msg) {
        writeLog(LEVEL_ERROR, tag, msg);
    }

    public static void info(String tag, String msg) {
        writeLog(LEVEL_INFO, tag, msg);
    }
}
