/*
 * Records bulletin analytics through ReportHelper under one module id: a page event for the given
 * activity, and click events for bulletinEntry, search and publish.
 */
package zenmeto.cn.xiaohui.report.biz

import android.app.Activity
import zenmeto.cn.xiaohui.report.ReportHelper

class NoticeBoardPageReporter private constructor() {
    companion object {
        private val moduleId = "zhyXhBulletin"
        private val pageName = "bulletPage"
        private val bulletinEntryButtonName = "bulletinEntry"
        private val searchButtonName = "search"
        private val publishButtonName = "publish"

        fun bulletinEntry() {
            ReportHelper.getInstance().addClickEvent(moduleId, bulletinEntryButtonName)
        }

        fun publish() {
            ReportHelper.getInstance().addClickEvent(moduleId, publishButtonName)
        }

        /**
         * SearchPagerEventReporter also sends "search", but under a different module id, so the
         * two stay apart.
         */
        fun search() {
            ReportHelper.getInstance().addClickEvent(moduleId, searchButtonName)
        }

        fun toNoticeBoardActivity(activity: Activity) {
            ReportHelper.getInstance().addAutoPageEvent(activity, moduleId, pageName)
        }

    }
}
