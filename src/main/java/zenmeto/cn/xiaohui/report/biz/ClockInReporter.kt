/*
 * Reports clock-in screen analytics under the zhyXhPunchCard module. It sends one page event when
 * the screen opens and one click event per button, all forwarded to ReportHelper.
 */
package zenmeto.cn.xiaohui.report.biz

import android.app.Activity
import zenmeto.cn.xiaohui.report.ReportHelper

object ClockInReporter {
    private const val moduleName = "zhyXhPunchCard"
    private const val punchPageName = "punchPage"
    private const val punchCardButtonName = "punchCardButton"
    private const val relocationButtonName = "relocationButton"
    private const val statisticButtonName = "statisticButton"
    private const val returnButtonName = "returnButton"

    /**
     * The single place that fixes the module name for every button click in this object.
     */
    private fun reportClickEvent(name: String) {
        ReportHelper.getInstance().addClickEvent(moduleName, name)
    }

    /**
     * Needs the Activity for the automatic page event; the click methods do not.
     */
    fun punchPageCreate(activity: Activity) {
        ReportHelper.getInstance().addAutoPageEvent(activity, moduleName, punchPageName)
    }

    fun addPunchCardEvent() {
        reportClickEvent(punchCardButtonName)
    }

    fun addRelocationEvent() {
        reportClickEvent(relocationButtonName)
    }
    fun addStaticEvent() {
        reportClickEvent(statisticButtonName)
    }

    fun addBackEvent() {
        reportClickEvent(returnButtonName)
    }


}
