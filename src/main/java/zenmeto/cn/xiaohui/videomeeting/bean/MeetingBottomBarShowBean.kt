/*
 * Pairs two Int resource values, icon image and its text, for one bottom-bar entry.
 */
package zenmeto.cn.xiaohui.videomeeting.bean

import java.io.Serializable

class MeetingBottomBarShowBean(
        var iconResource: Int,//资源图片
        var iconContent: Int)//资源文字描述
    : Serializable
