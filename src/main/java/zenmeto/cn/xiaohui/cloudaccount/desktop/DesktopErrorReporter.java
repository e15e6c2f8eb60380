/*
 * Non-instantiable holder whose only method accepts an error code and message and ignores both.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop;

public final class DesktopErrorReporter {
    private DesktopErrorReporter() {
    }

    public static void doNothingPublic(int code, String message) {
    }
}
