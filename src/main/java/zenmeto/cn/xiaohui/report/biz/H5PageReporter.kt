/*
 * Reports H5 page clicks keyed by h5PageId, a global that callers set to the current page before
 * reporting. getReportModule maps the id to a module, and addBackEvent also maps it to a return
 * event name. Each reporting function does nothing while the id is empty.
 */
package zenmeto.cn.xiaohui.report.biz

import android.util.Log
import zenmeto.cn.xiaohui.report.ReportHelper

object H5PageReporter {

    private const val TAG = "H5PageReporter"
    @JvmStatic
    var h5PageId: String = ""

    const val returnButtonName = "returnButton"

    const val zhyGwTeamModule = "zhyGwTeam"
    const val zhyXzOrderModule = "zhyXzOrder"

    private fun getReportModule():String{
        // For example, "orderList" gives zhyXzOrder, "certificateCompany" gives zhyGwTeam, and any
        // unlisted id gives an empty module.
        return when(h5PageId){
            "orderList" -> zhyXzOrderModule
            "certificateCompany", "certificatePersonal", "buyPackageDetail" -> zhyGwTeamModule
            else -> ""
        }
    }

    //个人申请认证页面上-返回；
    const val personalCertificateReturnName = "personalCertificateReturn"
    //企业认证页面上-返回；
    const val enterpriseCertificateReturnName = "enterpriseCertificateReturn"
    //我的页面上的订单-返回
    //购买套餐页面上-返回；
    @JvmStatic
    fun addBackEvent() {
        if (h5PageId.isNotEmpty()){
            val module = getReportModule()
            // A non-empty but unlisted id yields an empty module and an empty entry, and the click
            // is still sent with those values.
            val entry = when(h5PageId){
                "orderList", "buyPackageDetail" ->{
                    returnButtonName
                }
                "certificateCompany" -> {
                    enterpriseCertificateReturnName
                }
                "certificatePersonal" ->{
                    personalCertificateReturnName
                }
                else -> {
                    ""
                }
            }
            ReportHelper.getInstance().addClickEvent(module, entry)
        }
    }

    //分享好友，
    //分享保存
    @JvmStatic
    fun shareInChannel(channel: Int) {
        // The channel is only logged; it is not part of the reported event.
        Log.i(TAG, "shareInChannel: $channel")
        if (h5PageId.isEmpty()){
            return
        }
        val module = getReportModule()
        ReportHelper.getInstance().addClickEvent(module, "shareInChannel")
    }

    //分享编辑，
    @JvmStatic
    fun shareInCreate() {
        if (h5PageId.isEmpty()){
            return
        }
        val module = getReportModule()
        ReportHelper.getInstance().addClickEvent(module, "shareInCreate")
    }

}
