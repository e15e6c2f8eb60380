/*
 * Callback that receives a payment outcome as a code and a message.
 */
package zenmeto.cn.xiaohui.wallet.interfaces;

public interface PayListener {
    void callBack(int code, String message);
}
