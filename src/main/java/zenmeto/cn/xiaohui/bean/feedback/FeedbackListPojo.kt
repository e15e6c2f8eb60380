/*
 * Models one row of the feedback history list. Its fields are a subset of FeedbackDetailPojo's,
 * read from the same JSON keys: sn, time, type, status and description. Because of this, the
 * feedbackId of a row is the same sn value that the detail record carries. The class is
 * Serializable.
 */
package zenmeto.cn.xiaohui.bean.feedback

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 *    Desc:  反馈历史列表数据类
 */
class FeedbackListPojo(
        /**
         * 反馈ID
         */
        @SerializedName("sn")
        val feedbackId: String,
        /**
         * 反馈创建时间
         */
        @SerializedName("time")
        val feedbackCreateTime: Long,
        /**
         * 反馈类型 1 bug、 2、咨询、 3、需求
         */
        @SerializedName("type")
        val feedbackType: Int,
        /**
         * 反馈状态 1：已提交、 3：处理中、5：已处理
         */
        @SerializedName("status")
        val feedbackStatus: Int,
        @SerializedName("description")
        val description:String

) : Serializable {
    /**
     * Prints all five properties. The ID and description are quoted, while the type and status
     * codes print as raw integers.
     */
    override fun toString(): String {
        return "FeedbackListPojo(feedbackId='$feedbackId', feedbackCreateTime=$feedbackCreateTime, " +
                "feedbackType=$feedbackType, feedbackStatus=$feedbackStatus, description='$description')"
    }
}
