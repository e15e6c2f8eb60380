/*
 * Holds one stranger chat message in nullable fields; count, declared in the body, is excluded
 * from the generated equals, hashCode and copy.
 */
package zenmeto.cn.xiaohui.videomeeting.bean

import java.io.Serializable

/**
 * 陌生人信息
 */
data class MeetingTemporaryChatBean(var avatar:String?=null,var content:String?=null,var createdAt:Long?=null,var myself:Boolean?=null,var nickName:String?=null,var key:String?=null,
    var type:Long?=null,var subType:Long?=null,var status:Long?=null,var id:Long?=null):Serializable {
    var count=1
}
