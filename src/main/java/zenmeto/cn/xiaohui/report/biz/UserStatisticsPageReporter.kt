/*
 * Records one page event for the given activity through ReportHelper. The function lacks
 * @JvmStatic, so Java reaches it through Companion.
 */
package zenmeto.cn.xiaohui.report.biz

import android.app.Activity
import zenmeto.cn.xiaohui.report.ReportHelper

class UserStatisticsPageReporter private constructor() {
    companion object {
        private val moduleId = "zhyXhSelfStatics"
        private val pageName = "myStatisticPage"

        fun toActivity(activity: Activity) {
            ReportHelper.getInstance().addAutoPageEvent(activity, moduleId, pageName)
        }

    }
}
