/*
 * Reports enterprise screen analytics across two modules: zhyXhEnterprise for the enterprise page
 * and zhyGwJoinEnterprise for the join flow. Page methods take the Activity for an automatic page
 * event. The rest log click events through ReportHelper, including the join success and failure
 * outcomes.
 */
package zenmeto.cn.xiaohui.report.biz

import android.app.Activity
import zenmeto.cn.xiaohui.report.ReportHelper

object CompanyManagerReporter {

    /**
     * Public so other code can read the module keys; each method picks one of these two.
     */
    const val enterpriseModuleName = "zhyXhEnterprise"
    const val joinEnterpriseModuleName = "zhyGwJoinEnterprise"

    @JvmStatic
    fun enterprisePage(activity: Activity) {
        ReportHelper.getInstance().addAutoPageEvent(activity, enterpriseModuleName, "enterprisePage")
    }

    @JvmStatic
    fun joinEnterprisePage(activity: Activity) {
        ReportHelper.getInstance().addAutoPageEvent(activity, joinEnterpriseModuleName, "joinEnterprisePage")
    }

    @JvmStatic
    fun personalCertification() {
        ReportHelper.getInstance().addClickEvent(enterpriseModuleName, "personalCertification")
    }

    @JvmStatic
    fun enterpriseCertification() {
        ReportHelper.getInstance().addClickEvent(enterpriseModuleName, "enterpriseCertification")
    }

    @JvmStatic
    fun joinEnterprise() {
        ReportHelper.getInstance().addClickEvent(enterpriseModuleName, "joinEnterprise")
    }

    @JvmStatic
    fun createEnterprise() {
        ReportHelper.getInstance().addClickEvent(enterpriseModuleName, "createEnterprise")
    }

    @JvmStatic
    fun closeIKnown() {
        ReportHelper.getInstance().addClickEvent(enterpriseModuleName, "closeIKnown")
    }

    @JvmStatic
    fun joinConfirmButton() {
        ReportHelper.getInstance().addClickEvent(joinEnterpriseModuleName, "joinConfirmButton")
    }

    /**
     * Logged through addClickEvent even though it records a result rather than a tap.
     */
    @JvmStatic
    fun joinFailure() {
        ReportHelper.getInstance().addClickEvent(joinEnterpriseModuleName, "joinFailure")
    }

    @JvmStatic
    fun joinSuccessful() {
        ReportHelper.getInstance().addClickEvent(joinEnterpriseModuleName, "joinSuccessful")
    }

    /**
     * Both return-button methods send the same returnButton name, so only the module tells the
     * join page apart from the enterprise page.
     */
    @JvmStatic
    fun returnButtonJoinEnterprise() {
        ReportHelper.getInstance().addClickEvent(joinEnterpriseModuleName, "returnButton")
    }

    @JvmStatic
    fun returnButtonXhEnterpise() {
        ReportHelper.getInstance().addClickEvent(enterpriseModuleName, "returnButton")
    }
}
