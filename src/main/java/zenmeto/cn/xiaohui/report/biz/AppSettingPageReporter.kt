/*
 * Records analytics events for the settings screens, all under the single module name
 * zhyXhSetting. One entry logs an automatic page event tied to the opening Activity, and each of
 * the others logs a click event naming the settings entry that was tapped. Every call goes
 * straight to the ReportHelper singleton, so the class holds no state and needs no call order.
 */
package zenmeto.cn.xiaohui.report.biz

import android.app.Activity
import zenmeto.cn.xiaohui.report.ReportHelper

class AppSettingPageReporter {
    companion object {
        /**
         * Module key shared by every event below; changing it moves all settings events to a
         * different module in the reports.
         */
        private const val settingModuleName = "zhyXhSetting"
        private const val settingPageName = "settingPage"
        private const val passwdSettingPageName = "passwdSettingPage"
        private const val xhAssistantSettingPageName = "xhAssistantSettingPage"
        private const val newMessageSettingPageName = "newMessageSettingPage"
        private const val deviceSettingPageName = "deviceSettingPage"
        private const val callRejectSettingPageName = "callRejectSettingPage"
        private const val personalInfoCollectionPageName = "personalInfoCollectionPage"
        private const val thirdPartyInfoSharePageName = "thirdPartyInfoSharePage"

        /**
         * Action names for the account buttons, reported as clicks in the same way as the page
         * entries above.
         */
        private const val cancelAccountName = "cancelAccount"
        private const val logoutName = "logout"

        /**
         * Unlike the click methods, this needs the Activity, which is passed to addAutoPageEvent
         * along with the settingPage name.
         */
        fun toSettingActivity(activity: Activity) {
            ReportHelper.getInstance().addAutoPageEvent(activity, settingModuleName, settingPageName)
        }

        fun passwdSettingPage() {
            ReportHelper.getInstance().addClickEvent(settingModuleName, passwdSettingPageName)
        }

        fun xhAssistantSettingPage() {
            ReportHelper.getInstance().addClickEvent(settingModuleName, xhAssistantSettingPageName)
        }

        fun newMessageSettingPage() {
            ReportHelper.getInstance().addClickEvent(settingModuleName, newMessageSettingPageName)
        }

        fun deviceSettingPage() {
            ReportHelper.getInstance().addClickEvent(settingModuleName, deviceSettingPageName)
        }

        fun callRejectSettingPage() {
            ReportHelper.getInstance().addClickEvent(settingModuleName, callRejectSettingPageName)
        }

        fun personalInfoCollectionPage() {
            ReportHelper.getInstance().addClickEvent(settingModuleName, personalInfoCollectionPageName)
        }

        fun thirdPartyInfoSharePage() {
            ReportHelper.getInstance().addClickEvent(settingModuleName, thirdPartyInfoSharePageName)
        }

        fun cancelAccount() {
            ReportHelper.getInstance().addClickEvent(settingModuleName, cancelAccountName)
        }

        fun logout() {
            ReportHelper.getInstance().addClickEvent(settingModuleName, logoutName)
        }
    }
}
