/*
 * Payment states, each carrying a fixed integer code from 1 to 5 in status.
 */
package zenmeto.cn.xiaohui.wallet.bean

enum class NdbPayStatus(val status:Int) {
    Close(1),Trading(2),Success(3),Failed(4),TimeOut(5);
}
