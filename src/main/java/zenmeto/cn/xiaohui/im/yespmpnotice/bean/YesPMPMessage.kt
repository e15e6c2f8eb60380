/*
 * Holds one notice message, and the adapter reads gmtCreatedStamp as seconds. The flags declared
 * in the body are left out of equals, hashCode and copy.
 */
package zenmeto.cn.xiaohui.im.yespmpnotice.bean

import java.io.Serializable

data class YesPMPMessage(
  val id: Int,
  val gmtCreated: String,
  val gmtCreatedStamp: Long,
  val messageId: String,
  val isRead: Int,
  val url: String,
  val title: String,
  val content: String,
) : Serializable, Cloneable {
  var isCIPHERTEXT: Boolean = false

  var isTop: Boolean = false

  var isDisturb:Boolean = false

  var unReadMsgCount:Int = 0

  @Throws(CloneNotSupportedException::class)
  public override fun clone(): Any {
    return super.clone()
  }
}
