/*
 * Serializable holder for one feedback's details: time, type, status text and color, content,
 * image URLs, progress timeline entries and detail info entries.
 */
package zenmeto.cn.xiaohui.adapter

import java.io.Serializable

import zenmeto.cn.xiaohui.bean.feedback.FeedbackDetailInfoPojo
import zenmeto.cn.xiaohui.bean.feedback.FeedbackTimeLinePojo

class UserFeedbackDetailViewModel(
        var feedbackTime: String?,
        var feedbackTypeContent: String?,
        var feedbackStatus: String,
        var feedbackColor: Int,
        var feedbackContent: String,
        var feedbackImageList: List<String>,
        var feedbackProgress: List<FeedbackTimeLinePojo>,
        var feedbackDetailInfo: List<FeedbackDetailInfoPojo>) : Serializable
