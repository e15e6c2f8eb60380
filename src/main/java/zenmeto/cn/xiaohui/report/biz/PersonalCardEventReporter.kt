/*
 * Records name card analytics through ReportHelper under one module id: a page event for the given
 * activity, and click events for reset, edit, share and save. The private constructor and the
 * @JvmStatic companion functions let Java call these as static methods.
 */
package zenmeto.cn.xiaohui.report.biz

import android.app.Activity
import zenmeto.cn.xiaohui.report.ReportHelper

class PersonalCardEventReporter private constructor(){

    companion object {

        private val moduleId= "zhyXhSelfCard"

        private val pageName = "personalNameCardPage"
        private val saveButtonName = "save"
        private val shareButtonName = "share"
        private val resetButtonName = "reset"
        private val editButtonName = "edit"

        @JvmStatic
        fun resetReport() {
            ReportHelper.getInstance().addClickEvent(moduleId,resetButtonName);
        }

        @JvmStatic
        fun editReport() {
            ReportHelper.getInstance().addClickEvent(moduleId,editButtonName);
        }

        @JvmStatic
        fun shareReport() {
            ReportHelper.getInstance().addClickEvent(moduleId,shareButtonName);
        }

        @JvmStatic
        fun saveReport() {
            ReportHelper.getInstance().addClickEvent(moduleId,saveButtonName);
        }

        @JvmStatic
        fun enterPersonalCardPageReport(activity: Activity) {
            // The activity is non-null here, unlike in ContactBookEventReporter, so Kotlin callers
            // cannot pass null.
            ReportHelper.getInstance().addAutoPageEvent(activity, moduleId, pageName);
        }

    }

}
