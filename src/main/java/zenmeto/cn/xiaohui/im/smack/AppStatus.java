/*
 * Two-value enum that tells whether the app is in the front or the back.
 */
package zenmeto.cn.xiaohui.im.smack;

public enum AppStatus {
    FRONT,
    BACK
}
