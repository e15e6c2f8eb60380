/*
 * Immutable serializable snapshot of one media id's status and position.
 */
package zenmeto.cn.xiaohui.videomeeting.bean

import java.io.Serializable

data class MediaStatusBean(
        val id:String,
        val currentStatus:Int,
        val currentPosition:Long):Serializable
