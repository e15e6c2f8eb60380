/*
 * Open, read-only carrier whose id, user name and integer type may each be null.
 */
package zenmeto.cn.xiaohui.videomeeting.bean.event

import java.io.Serializable

open class QuitPhoneLiveEvent(val id:String?, val userName: String?,val type:Int?):Serializable
{
    override fun toString(): String {
        return "QuitPhoneLiveEvent:[id=$id,userName=$userName,type=$type]"
    }
}
