/*
 * Records login analytics through ReportHelper: one page event for the login activity, and click
 * events for the buttons and for outcomes such as openApp, loginSuccessful and loginFailure. All
 * of them are sent as clicks under one module id.
 */
package zenmeto.cn.xiaohui.report.biz

import android.app.Activity
import zenmeto.cn.xiaohui.report.ReportHelper

class LoginPageReporter private constructor() {
    companion object {
        private val moduleId = "zhyXhLogin"
        /**
         * pageName and openAppName are public const, so other code can read them; the other names
         * stay private.
         */
        const val pageName = "loginPage"
        private val loginButtonName = "loginButton"
        private val registerButtonName = "registerButton"
        private val enterpriseEnterName = "enterpriseEnter"
        private val loginSuccessfulName = "loginSuccessful"
        const val openAppName = "openApp"
        private val loginFailureName = "loginFailure"

        fun enterpriseEnter() {
            ReportHelper.getInstance().addClickEvent(moduleId, enterpriseEnterName)
        }

        fun loginButton() {
            ReportHelper.getInstance().addClickEvent(moduleId, loginButtonName)
        }

        fun loginFailure() {
            ReportHelper.getInstance().addClickEvent(moduleId, loginFailureName)
        }

        fun loginSuccessful() {
            ReportHelper.getInstance().addClickEvent(moduleId, loginSuccessfulName)
        }

        /**
         * The openApp event is filed under the login module, not under a module of its own.
         */
        fun openApp() {
            ReportHelper.getInstance().addClickEvent(moduleId, openAppName)
        }

        fun registerButton() {
            ReportHelper.getInstance().addClickEvent(moduleId, registerButtonName)
        }

        fun toLoginActivity(activity: Activity) {
            ReportHelper.getInstance().addAutoPageEvent(activity, moduleId, pageName)
        }

    }
}
