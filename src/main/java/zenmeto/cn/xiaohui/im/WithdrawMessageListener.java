/*
 * Callback contract for withdrawing a message and refreshing it once withdrawn.
 */
package zenmeto.cn.xiaohui.im;

public interface WithdrawMessageListener {
    void withdrawMessage(AbstractIMMessage msg);

    void updateWithdrawedMessage(AbstractIMMessage msg);
}
