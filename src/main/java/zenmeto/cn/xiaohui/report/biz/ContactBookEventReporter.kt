/*
 * Records contact book analytics through the ReportHelper singleton: two click events and one page
 * event, all under one module id, so the events differ only by name.
 */
package zenmeto.cn.xiaohui.report.biz

import android.app.Activity
import zenmeto.cn.xiaohui.report.ReportHelper

class ContactBookEventReporter private constructor(){

    companion object {

        private val moduleId= "zhyXhContacts"

        private val tabEventName = "addressBookTab"
        private val pageEventName = "addressBookPage"
        private val buttonName = "Button"

        @JvmStatic
        fun enterSearchReportByTab() {
            ReportHelper.getInstance().addClickEvent(moduleId,tabEventName);
        }

        @JvmStatic
        fun enterContactBookGfReport() {
            ReportHelper.getInstance().addClickEvent(moduleId,buttonName);
        }

        @JvmStatic
        fun enterContactBookReport(activity: Activity?) {
            // A null activity is skipped, so no page event is recorded for it.
            activity?.let {
                ReportHelper.getInstance().addAutoPageEvent(it, moduleId, pageEventName);
            }

        }

    }

}
