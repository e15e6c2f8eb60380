/*
 * Records a single page event for the given activity, under its own module id, through the
 * ReportHelper singleton.
 */
package zenmeto.cn.xiaohui.report.biz

import android.app.Activity
import zenmeto.cn.xiaohui.report.ReportHelper

class HelpCenterPageReporter private constructor() {
    companion object {
        private val moduleId = "zhyXhHelpCenter"
        private val pageName = "helpCenterPage"


        fun toHelpCenterActivity(activity: Activity) {
            ReportHelper.getInstance().addAutoPageEvent(activity, moduleId, pageName)
        }

    }
}
