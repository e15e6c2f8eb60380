/*
 * Static entry points for error and ordinary log lines, each taking a tag and a message.
 */
package com.lanvalor.xhcommonlib.interceptor;

public class LogMsgL {
    public static void showError(String tag, String msg) {
    }

    public static void showLog(String tag, String msg) {
    }
}
