/*
 * Records one page event for the given activity, under its own module id, through the ReportHelper
 * singleton.
 */
package zenmeto.cn.xiaohui.report.biz

import android.app.Activity
import zenmeto.cn.xiaohui.report.ReportHelper

class SpaceEventReporter private constructor(){

    companion object {

        private val moduleId= "zhyXzSpace"

        private val pageName = "spacePage"

        @JvmStatic
        fun enterSpaceReport(activity: Activity) {
            ReportHelper.getInstance().addAutoPageEvent(activity, moduleId, pageName);
        }

    }

}
