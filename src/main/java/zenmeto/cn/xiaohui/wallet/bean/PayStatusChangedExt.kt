/*
 * Serializable class with no fields, so an instance carries only its type.
 */
package zenmeto.cn.xiaohui.wallet.bean

import java.io.Serializable

class PayStatusChangedExt : Serializable
