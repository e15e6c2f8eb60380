/*
 * Models one progress step in a feedback record's timeline, read from the id, time and description
 * keys. It is held in FeedbackDetailPojo.progresses, and it is Serializable so that the enclosing
 * detail can be serialized.
 */
package zenmeto.cn.xiaohui.bean.feedback

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 *    Desc:  反馈进度节点数据
 */
class FeedbackTimeLinePojo(
        /**
         * 进度ID
         */
        @SerializedName("id")
        val id: Long,
        /**
         * 进度时间
         */
        @SerializedName("time")
        val time: Long,
        /**
         * 进度描述
         */
        @SerializedName("description")
        val description: String
):Serializable {
    override fun toString(): String {
        return "FeedbackTimeLinePojo(id=$id, time=$time, description='$description')"
    }
}
