/*
 * Records the employee approval page event and its goAhead click through ReportHelper under one
 * module id. The constructor is private, so callers use the companion's static functions.
 */
package zenmeto.cn.xiaohui.report.biz

import android.app.Activity
import zenmeto.cn.xiaohui.report.ReportHelper

class EmployeeApplyEventReporter private constructor() {

    companion object {

        private val moduleId= "zhyXhEmployeeApply"

        private val pageName = "newstaffApprovalPage"
        private val buttonName = "goAhead"

        @JvmStatic
        fun goAheadReport() {
            ReportHelper.getInstance().addClickEvent(moduleId,buttonName);
        }

        @JvmStatic
        fun enterEmployeeApprovalReport(activity: Activity) {
            ReportHelper.getInstance().addAutoPageEvent(activity, moduleId, pageName);
        }

    }

}
