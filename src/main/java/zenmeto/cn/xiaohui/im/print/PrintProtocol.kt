/*
 * Defines the contract between the cloud print screen and its presenter. It covers view callbacks
 * for printers, approval state, approvers, print outcome and tips, plus presenter calls for each
 * request in the print flow.
 */
package zenmeto.cn.xiaohui.im.print

import com.lanvalor.xhcommonlib.mvp.BasePresenter
import com.lanvalor.xhcommonlib.mvp.BaseView

import java.io.File

import zenmeto.cn.xiaohui.bean.print.ApprovalBean
import zenmeto.cn.xiaohui.bean.print.PublicPrinterBean

interface PrintProtocol {
    interface View : BaseView {
        /**
         * PrintPresenter only ever passes true here, and only when the approval config value is
         * "1".
         */
        fun showApprovalStatus(isApproval: Boolean)
        fun showApprovalView(approvalList: List<ApprovalBean>)
        fun printSuccess()
        fun showPrinterList(printerList: List<PublicPrinterBean>)
        fun showPrintTip(tip:String)
        fun printerError()
    }

    interface Presenter : BasePresenter {
        /**
         * PrintPresenter chains printerList into checkApprovalStatus and getUserList, and chains
         * uploadFile into addPrintWork; each of these can also be called on its own.
         */
        fun printerList(xhNumber: String?)
        fun checkApprovalStatus(xhNumber: String?)
        fun getUserList(xhNumber: String?)
        fun addPrintWork(printerIdentity: String?, xhNumber: String?, approvalUserXhNumber: String?, filePath: String?, fileName: String?, copiesNumber: Int)
        fun uploadFile(file: File?, printerIdentity: String?, xhNumber: String?, approvalUserXhNumber: String?, fileName: String?, copiesNumber: Int)

    }
}
