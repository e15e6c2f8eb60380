/*
 * Callback that receives the number of unread system messages as an int.
 */
package zenmeto.cn.xiaohui.system;

public interface UnReadSystemMessageListener {
    void callback(int unreadSysMsgCount);
}
