/*
 * Serializable class with no state; only its type carries meaning.
 */
package zenmeto.cn.xiaohui.videomeeting.bean.event

import java.io.Serializable

class QrCodeQuitEvent : Serializable
{

}
