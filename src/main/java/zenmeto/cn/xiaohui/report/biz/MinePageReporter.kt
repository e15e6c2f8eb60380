/*
 * Records analytics for the me page: click events for its entries, plus a stay event that measures
 * time on the page. The start time lives in companion state, so addStayEvent must be called with
 * resume true and then false to produce one event.
 */
package zenmeto.cn.xiaohui.report.biz

import zenmeto.cn.xiaohui.report.ReportHelper

class MinePageReporter private constructor() {
    companion object {
        private val moduleId = "zhyXhSelf"
        private val meName = "me"
        private val pageName = "mePage"
        private val nameCardButtonName = "personalNameCard"
        private val statisticButtonName = "personalStatistic"
        private val helpCenterButtonName = "HelpCenter"
        private val cleanCacheButtonName = "cleanCache"
        private val settingButtonName = "setting"
        private val aboutButtonName = "about"
        /**
         * Null means no visit is being timed; otherwise it holds the last resume timestamp until
         * the next pause.
         */
        private var pageStartTime: Long? = null

        fun HelpCenter() {
            ReportHelper.getInstance().addClickEvent(moduleId, helpCenterButtonName)
        }

        fun about() {
            ReportHelper.getInstance().addClickEvent(moduleId, aboutButtonName)
        }

        fun addStayEvent(eventTimeStamp: Long, resume: Boolean) {
            // For example, a resume at 1000 stores 1000, and a pause at 4000 sends start 1000 and
            // end 4000, then clears the value. A pause with no prior resume sends nothing, and a
            // second resume overwrites the start.
            pageStartTime = when (resume) {
                true -> {
                    eventTimeStamp
                }

                else -> {
                    //pause
                    pageStartTime?.let {
                        ReportHelper.getInstance().addStayEvent(moduleId, pageName, it, eventTimeStamp)
                    }
                    null
                }
            }
        }

        fun cleanCache() {
            ReportHelper.getInstance().addClickEvent(moduleId, cleanCacheButtonName)
        }

        fun me() {
            ReportHelper.getInstance().addClickEvent(moduleId, meName)
        }

        fun personalNameCard() {
            ReportHelper.getInstance().addClickEvent(moduleId, nameCardButtonName)
        }

        fun personalStatistic() {
            ReportHelper.getInstance().addClickEvent(moduleId, statisticButtonName)
        }

        fun setting() {
            ReportHelper.getInstance().addClickEvent(moduleId, settingButtonName)
        }

    }
}
