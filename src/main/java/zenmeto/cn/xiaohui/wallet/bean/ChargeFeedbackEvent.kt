/*
 * An empty event type with no fields or methods, so an instance carries meaning only through its
 * class.
 */
package zenmeto.cn.xiaohui.wallet.bean

class ChargeFeedbackEvent {

}
