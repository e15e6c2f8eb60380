/*
 * Two static methods taking a log tag and a message, both with empty bodies.
 */
package zenmeto.com.xhbizlib.network.interceptor;

public class LogMsgL {

    public static void showLog(String tag, String msg) {
    }

    public static void showError(String tag, String msg) {
    }
}
