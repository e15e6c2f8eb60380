/*
 * Forwards a received push message's type to PushClicker unchanged.
 */
package zenmeto.cn.xiaohui.push;

public class PushReceiver {
    public static void onMessageReceived(int type) {
        PushClicker.onMessageReceived(type);
    }
}
