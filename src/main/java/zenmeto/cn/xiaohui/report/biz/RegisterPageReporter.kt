/*
 * Records registration analytics through ReportHelper under one module id: a page event for the
 * given activity, and click events for buttons, verification code requests, agreement prompts and
 * the success or failure outcome. Outcomes and prompts are sent as clicks, the same as button
 * presses.
 */
package zenmeto.cn.xiaohui.report.biz

import android.app.Activity
import zenmeto.cn.xiaohui.report.ReportHelper

class RegisterPageReporter private constructor(){

    companion object {

        private val moduleId= "zhyXhRegister"

        private val pageName = "registerPage"
        /**
         * LoginPageReporter also uses registerButton as a name, but the module ids keep the two
         * events apart.
         */
        private val registerButtonName = "registerButton"
        private val sendVerifyCodeButtonName = "sendVerifyCode"
        private val returnButtonName = "returnButton"
        /**
         * Only registerSuccessfulName is public const, so it alone can be read from outside.
         */
        const val registerSuccessfulName = "registerSuccessful"
        private val registerFailureName = "registerFailure"
        private val agreementPromptedName = "agreementPrompted"

        fun agreementPrompted() {
            ReportHelper.getInstance().addClickEvent(moduleId,agreementPromptedName)
        }

        fun registerButton() {
            ReportHelper.getInstance().addClickEvent(moduleId,registerButtonName)
        }

        fun registerFailure() {
            ReportHelper.getInstance().addClickEvent(moduleId,registerFailureName)
        }

        fun registerSuccessful() {
            ReportHelper.getInstance().addClickEvent(moduleId,registerSuccessfulName)
        }

        fun returnButton() {
            ReportHelper.getInstance().addClickEvent(moduleId,returnButtonName)
        }

        fun sendVerifyCode() {
            ReportHelper.getInstance().addClickEvent(moduleId,sendVerifyCodeButtonName)
        }

        fun toRegisterActivity(activity: Activity) {
            ReportHelper.getInstance().addAutoPageEvent(activity, moduleId, pageName)
        }

    }

}
