/*
 * Contract between the development-machine screen and its presenter. The `Presenter` declares four
 * requests, and the `View` has one success callback for each; only the list fetch carries data
 * back.
 */
package zenmeto.cn.xiaohui.cloudaccount.codedigger.presenter

import com.lanvalor.xhcommonlib.mvp.BasePresenter
import com.lanvalor.xhcommonlib.mvp.BaseView
import zenmeto.cn.xiaohui.cloudaccount.codedigger.bean.DevelopmentMachineBean

interface DevelopmentMachineProtocol {
    interface View : BaseView {
        fun onAddDevelopmentMachine()
        fun onDeleteDevelopmentMachine()
        fun onUpdateDevelopmentMachine()
        /**
         * The presenter calls this with the list it received from the server.
         */
        fun onGetDevelopmentMachineList(list: List<DevelopmentMachineBean>)
    }

    interface Presenter : BasePresenter {
        /**
         * `platform` may be null, in which case the presenter leaves it out of the request.
         */
        fun addDevelopmentMachine(deviceName: String, deviceId: String, authCode: String, platform: String?)
        fun deleteDevelopmentMachine(id: String)
        fun getDevelopmentMachineList()
        fun updateDevelopmentMachine(deviceName: String, deviceId: String, authCode: String, platform: String?, id: String)
    }
}
