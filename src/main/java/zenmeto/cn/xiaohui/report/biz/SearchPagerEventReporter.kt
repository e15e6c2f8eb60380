/*
 * Records search analytics through ReportHelper under one module id: a page event for the given
 * activity, and click events for starting a search, a successful result, no result, and
 * cancelling.
 */
package zenmeto.cn.xiaohui.report.biz

import android.app.Activity
import zenmeto.cn.xiaohui.report.ReportHelper

class SearchPagerEventReporter private constructor(){

    companion object {

        private val moduleId= "zhyXhSearch"

        private val pageName = "searchPage"
        /**
         * The bulletin reporter also uses "search" as a name; the module id keeps the two apart.
         */
        private val searchButtonName = "search"
        private val searchSuccessfulButtonName = "searchSuccessful"
        private val searchNoResultButtonName = "searchNoResult"
        private val cancelButtonName = "cancel"

        @JvmStatic
        fun searchCancelReport() {
            ReportHelper.getInstance().addClickEvent(moduleId,cancelButtonName);
        }

        /**
         * Result outcomes are sent as clicks, so the caller decides whether a search was empty or
         * successful and picks the matching report.
         */
        @JvmStatic
        fun searchResultEmptyReport() {
            ReportHelper.getInstance().addClickEvent(moduleId,searchNoResultButtonName);
        }

        @JvmStatic
        fun searchResultSuccessReport() {
            ReportHelper.getInstance().addClickEvent(moduleId,searchSuccessfulButtonName);
        }

        @JvmStatic
        fun searchActionReport() {
            ReportHelper.getInstance().addClickEvent(moduleId,searchButtonName);
        }

        @JvmStatic
        fun enterSearchReport(activity: Activity) {
            ReportHelper.getInstance().addAutoPageEvent(activity, moduleId, pageName);
        }

    }

}
