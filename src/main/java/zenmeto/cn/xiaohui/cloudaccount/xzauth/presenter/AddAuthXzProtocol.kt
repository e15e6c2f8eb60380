/*
 * Defines the contract between the add-authorization screen and AddAuthXzPresenter: Presenter
 * methods start requests, and the presenter answers through the View callbacks on the main thread.
 */
package zenmeto.cn.xiaohui.cloudaccount.xzauth.presenter

import com.lanvalor.xhcommonlib.mvp.BasePresenter
import com.lanvalor.xhcommonlib.mvp.BaseView

import zenmeto.cn.xiaohui.cloudaccount.xzauth.PdParame
import zenmeto.com.xhbizlib.model.PowerDeviceTempAccountPojo

interface AddAuthXzProtocol {

    interface View : BaseView {

        fun showAddSuccess()

        /**
         * Called when the temporary-account lookup fails or returns a non-zero code.
         */
        fun setLocalAccount()

        /**
         * Receives the pojo only when its code is 0.
         */
        fun setTempAccount(pojo: PowerDeviceTempAccountPojo)

        fun setH5Link(link:String)

        /**
         * expired arrives from AddAuthXzPresenter already formatted as "MM月dd HH:mm".
         */
        fun sendMsg2AuthUser(uuid: String, powerdeviceId: String, subject: String, expired: String)
    }

    interface Presenter : BasePresenter {

        fun addAccountPd(
            token: String,
            pdid: String,
            pdName: String,
            needCheck: Boolean,
            subject: String,
            remark: String?
        )


        /**
         * type 1 needs a non-null account and password; any other type needs a non-null loginLink.
         */
        fun addTempAccountPd(
            token: String, type: Int, subject: String, remark: String, expired: Long,
            desktopIds: String?,
            desktopGroupIds: String?,
            thirdpartyIds: String?,
            desktopFileIds: String?,
            desktopPlayIds: String?,
            sshIds: String?,
            vncIds: String?,
            meetingIds: String?,
            grantChat: Boolean,
            grantGift: Boolean,
            grantSpace: Boolean,
            imUserNames: String?,
            pds: List<PdParame>?,
            account: String?,
            password: String?,
            loginCount: String?,
            loginLink: String?
        )

        fun getH5Link()

        fun getTempAccount()
    }
}
