/*
 * Read-only nullable id and user name plus a required localDesktop flag, all fixed at
 * construction.
 */
package zenmeto.cn.xiaohui.videomeeting.bean.event

import java.io.Serializable

class QuitLiveEvent(val id:String?, val userName: String?, val localDesktop: Boolean):Serializable
{
    override fun toString(): String {
        return "QuitLiveEvent:[id=$id,userName=$userName,localDesktop=$localDesktop]"
    }
}
