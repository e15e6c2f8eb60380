/*
 * Records feedback analytics through ReportHelper under one module id: a page event for the given
 * activity, and click events for newFeedback and feedbackConfirm.
 */
package zenmeto.cn.xiaohui.report.biz

import android.app.Activity
import zenmeto.cn.xiaohui.report.ReportHelper

class FeedbackPageReporter private constructor() {
    companion object {
        private val moduleId = "zhyXhIdeaFeedback"
        private val pageName = "feedbackPage"
        private val newFeedbackButtonName = "newFeedback"
        private val feedbackConfirmButtonName = "feedbackConfirm"

        fun feedbackConfirm() {
            ReportHelper.getInstance().addClickEvent(moduleId, feedbackConfirmButtonName)
        }

        fun newFeedback() {
            ReportHelper.getInstance().addClickEvent(moduleId, newFeedbackButtonName)
        }

        fun toFeedbackActivity(activity: Activity) {
            ReportHelper.getInstance().addAutoPageEvent(activity, moduleId, pageName)
        }

    }
}
