/*
 * Reports analytics for the meeting home page. Each of the five click methods hands the shared
 * module id plus one event id to ReportHelper.instance.addClickEvent, and toMeetingActivity hands
 * the given activity with the page id to addAutoPageEvent. Nothing is stored here, and every call
 * goes straight to the ReportHelper singleton.
 */
package zenmeto.cn.xiaohui.report.biz

import android.app.Activity
import zenmeto.cn.xiaohui.report.ReportHelper

/**
 * 会议首页
 */
class VideoMeetingPageReporter {
    companion object {

        /**
         * Every event and page from this class is reported under this one module id, so changing
         * it moves all of them at once.
         */
        private const val MODULE_ID = "zhyXzMeeting"
        private const val PAGE_MEETING = "meetingPage"
        private const val EVENT_CREATE_MEETING = "createMeeting"
        private const val EVENT_MORE_BUTTON = "moreButton"
        private const val EVENT_SCAN = "scan"
        private const val EVENT_BATCH_MANAGEMENT = "batchManagement"
        private const val EVENT_HELP = "help"

        fun batchManagement() {
            ReportHelper.instance.addClickEvent(MODULE_ID, EVENT_BATCH_MANAGEMENT)
        }

        fun createMeeting() {
            ReportHelper.instance.addClickEvent(MODULE_ID, EVENT_CREATE_MEETING)
        }

        fun help() {
            ReportHelper.instance.addClickEvent(MODULE_ID, EVENT_HELP)
        }

        fun moreButton() {
            ReportHelper.instance.addClickEvent(MODULE_ID, EVENT_MORE_BUTTON)
        }

        fun scan() {
            ReportHelper.instance.addClickEvent(MODULE_ID, EVENT_SCAN)
        }

        fun toMeetingActivity(activity: Activity) {
            ReportHelper.instance.addAutoPageEvent(activity, MODULE_ID, PAGE_MEETING)
        }
    }
}
