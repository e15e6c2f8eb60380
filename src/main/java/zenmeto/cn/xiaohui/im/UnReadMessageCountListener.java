/*
 * Callback that receives an unread message count as a long.
 */
package zenmeto.cn.xiaohui.im;

public interface UnReadMessageCountListener {
    void callback(long count);
}
