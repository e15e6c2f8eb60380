/*
 * Serializable screen entry set through its constructor; every argument is optional, so
 * DisplayingScreenInfo() is valid.
 */
package zenmeto.cn.xiaohui.videomeeting.bean

import java.io.Serializable

class DisplayingScreenInfo (var id: String? = null, var active: Boolean = false, var myself:Boolean = false,var title:String? = null,var refUserNickName:String? = null, var url:String? = null): Serializable
