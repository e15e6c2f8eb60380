/*
 * A marker type with no fields or behavior; its instances carry no state.
 */
package zenmeto.cn.xiaohui.wallet.bean

class NdbChangeOrderEmpty
