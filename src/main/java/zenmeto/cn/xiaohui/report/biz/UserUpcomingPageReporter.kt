/*
 * Sends analytics for the to-do page under one module id. Each click method passes that module id
 * and a fixed event id to ReportHelper.instance.addClickEvent, and toUpcomingActivity passes the
 * activity with the page id to addAutoPageEvent. The methods live in the companion object, so
 * callers invoke them on the class without an instance.
 */
package zenmeto.cn.xiaohui.report.biz

import android.app.Activity
import zenmeto.cn.xiaohui.report.ReportHelper

/**
 * 代办（待办事宜）
 */
class UserUpcomingPageReporter {
    companion object {

        private const val MODULE_ID = "zhyXhToDo"
        private const val PAGE_TODO = "todoPage"
        private const val EVENT_TODO = "todo"
        private const val EVENT_NEW_TODO = "newTodo"
        private const val EVENT_NEW_TASK = "newTask"
        private const val EVENT_TODO_SETTING = "todoSetting"

        fun newTask() {
            ReportHelper.instance.addClickEvent(MODULE_ID, EVENT_NEW_TASK)
        }

        fun newTodo() {
            ReportHelper.instance.addClickEvent(MODULE_ID, EVENT_NEW_TODO)
        }

        fun toUpcomingActivity(activity: Activity) {
            ReportHelper.instance.addAutoPageEvent(activity, MODULE_ID, PAGE_TODO)
        }

        fun todo() {
            ReportHelper.instance.addClickEvent(MODULE_ID, EVENT_TODO)
        }

        fun todoSetting() {
            ReportHelper.instance.addClickEvent(MODULE_ID, EVENT_TODO_SETTING)
        }

    }
}
