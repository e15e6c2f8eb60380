/*
 * Reports workbench analytics under the zhyGwWorkbench module. A set of one-line methods log click
 * events for the workbench tiles and buttons, and enterCloudPageReport measures how long the
 * workbench page stays open. The dwell time relies on stayStartTime, shared in the companion, so
 * calls must come in pairs: first with true on entering, then with false on leaving. All methods
 * are @JvmStatic so Java can call them on the class directly.
 */
package zenmeto.cn.xiaohui.report.biz

import zenmeto.cn.xiaohui.report.ReportHelper

class CloudPagerEventReporter {

    companion object {
        private const val moduleName = "zhyGwWorkbench"

        /**
         * Separate from workbenchPageName: workbench is logged as a click, while workbenchPage is
         * used only as the stay page.
         */
        private const val workbenchName = "workbench"
        private const val workbenchPageName = "workbenchPage"
        private const val punchCloudCubeName = "punchCloudCube"
        private const val meetingCloudCubeName = "meetingCloudCube"
        private const val spaceCloudCubeName = "spaceCloudCube"
        private const val joinEnterpriseButtonName = "joinEnterpriseButton"
        private const val newStaffConfirmButtonName = "newStaffConfirmButton"
        private const val myOrderButtonName = "myOrderButton"
        private const val morePackageName = "morePackage"
        private const val renewPackageName = "renewPackage"
        private const val feedbackName = "feedback"
        private const val oldSpaceName = "oldSpace"
        /**
         * Start time of the current workbench visit in milliseconds, or null when no visit is
         * open.
         */
        private var stayStartTime: Long? = null

        @JvmStatic
        fun workBenchClickReport() {
            ReportHelper.getInstance()
                .addClickEvent(moduleName, workbenchName)
        }

        @JvmStatic
        fun feedbackClickReport() {
            ReportHelper.getInstance()
                .addClickEvent(moduleName, feedbackName)
        }

        @JvmStatic
        fun joinEnterpriseClickReport() {
            ReportHelper.getInstance()
                .addClickEvent(moduleName, joinEnterpriseButtonName)
        }

        @JvmStatic
        fun meetingClickReport() {
            ReportHelper.getInstance()
                .addClickEvent(moduleName, meetingCloudCubeName)
        }

        @JvmStatic
        fun morePackageClickReport() {
            ReportHelper.getInstance()
                .addClickEvent(moduleName, morePackageName)
        }

        @JvmStatic
        fun myOrderClickReport() {
            ReportHelper.getInstance()
                .addClickEvent(moduleName, myOrderButtonName)
        }

        @JvmStatic
        fun newStaffClickReport() {
            ReportHelper.getInstance()
                .addClickEvent(moduleName, newStaffConfirmButtonName)
        }

        @JvmStatic
        fun oldSpaceClickReport() {
            ReportHelper.getInstance()
                .addClickEvent(moduleName, oldSpaceName)
        }

        @JvmStatic
        fun punchClickReport() {
            ReportHelper.getInstance()
                .addClickEvent(moduleName, punchCloudCubeName)
        }

        @JvmStatic
        fun renewPackageClickReport() {
            ReportHelper.getInstance()
                .addClickEvent(moduleName, renewPackageName)
        }

        @JvmStatic
        fun spaceClickReport() {
            ReportHelper.getInstance()
                .addClickEvent(moduleName, spaceCloudCubeName)
        }

        @JvmStatic
        fun enterCloudPageReport(isEnter: Boolean = true) {
            // Entering overwrites any earlier start, and leaving reports the span and clears it.
            // For example, entry at 1000 ms and exit at 4000 ms sends a stay event from 1000 to
            // 4000.
            stayStartTime = if (isEnter) System.currentTimeMillis()
            else {
                // A leave with no recorded entry, including a second leave in a row, finds null
                // and reports nothing.
                stayStartTime?.let {
                    ReportHelper.getInstance()
                        .addStayEvent(moduleName, workbenchPageName, it, System.currentTimeMillis())
                }
                null
            }
        }
    }
}
