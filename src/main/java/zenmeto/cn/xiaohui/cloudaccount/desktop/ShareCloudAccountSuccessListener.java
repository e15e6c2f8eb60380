/*
 * Single-method callback taking a share duration in seconds and a friend id.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop;

public interface ShareCloudAccountSuccessListener {
    public void callback(long seconds, long friendId);
}
