/*
 * Serializable live entry; trueName must always be given, while id and type have defaults.
 */
package zenmeto.cn.xiaohui.videomeeting.bean

import java.io.Serializable

class DisplayingLiveInfo (var id: String ="",var type: Int = 0, var trueName: String): Serializable
