/*
 * Plain holder of camera frame width, height, frame rate and user name.
 */
package zenmeto.cn.xiaohui.videomeeting.bean.event

/**
 *Description:最新传过来的自己摄像头上行码率
 */
class MeetingConnectionCameraEvent {
    var width = 0
    var height = 0
    var frameRate = 0
    var userName = ""

}
