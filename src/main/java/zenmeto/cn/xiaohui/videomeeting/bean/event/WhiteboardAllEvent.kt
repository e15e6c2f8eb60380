/*
 * An open event wrapping one whiteboard JSONObject whose reference is fixed once constructed.
 */
package zenmeto.cn.xiaohui.videomeeting.bean.event

import java.io.Serializable

import org.json.JSONObject

open class WhiteboardAllEvent(//白板数据
    val data: JSONObject) : Serializable {


    override fun toString(): String {
        return "WhiteboardAllEvent:[data=$data"
    }
}
