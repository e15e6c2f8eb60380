/*
 * Models the full detail of one feedback record as Gson reads it from JSON. Each constructor
 * property is bound to a JSON key through @SerializedName, so Kotlin names can be renamed freely
 * but the annotation strings must keep matching the server's keys. The record nests its progress
 * timeline as FeedbackTimeLinePojo entries and its attachments as plain strings. Every property is
 * a read-only val, so a parsed detail is not changed in place. The class is Serializable, which
 * requires the nested timeline entries to be Serializable too.
 */
package zenmeto.cn.xiaohui.bean.feedback

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 *    Desc:  反馈详情数据
 */
class FeedbackDetailPojo(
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
         * 反馈描述
         */
        @SerializedName("description")
        val description: String,
        /**
         * 反馈类型 1 bug、 2、咨询、 3、需求
         */
        @SerializedName("type")
        val feedbackType: Int,
   /**
         * 反馈类目 1：sip注册问题 2：呼叫功能、 3：消息功能 4：软件卡顿
         */
        @SerializedName("category")
        val category: Int,
   /**
         * 反馈类目文字
         */
        @SerializedName("category_str")
        val categoryContent: String,
        /**
         * 反馈状态 1：已提交、 3：处理中、5：已处理
         */
        @SerializedName("status")
        val feedbackStatus: Int,
        @SerializedName("brand_type")
        val brand_type: Int,
        @SerializedName("brand_name")
        val brand_name: String,
        @SerializedName("device_model")
        val device_model: String,
        @SerializedName("os_type")
        val os_type: String,
        @SerializedName("os_version")
        val os_version: String,
        @SerializedName("app_version")
        val app_version: String,
        @SerializedName("progresses")
        val progresses: List<FeedbackTimeLinePojo>,
        @SerializedName("attachments")
        val attachments: List<String>
):Serializable {
    /**
     * Prints every property in declaration order. String fields are wrapped in quotes, and the two
     * lists print through each element's own toString.
     */
    override fun toString(): String {
        return "FeedbackDetailPojo(feedbackId='$feedbackId', feedbackCreateTime=$feedbackCreateTime, " +
                "description='$description', feedbackType=$feedbackType, category=$category, " +
                "categoryContent='$categoryContent', feedbackStatus=$feedbackStatus, brand_type=$brand_type, " +
                "brand_name='$brand_name', device_model='$device_model', os_type='$os_type', " +
                "os_version='$os_version', app_version='$app_version', progresses=$progresses, " +
                "attachments=$attachments)"
    }
}
