/*
 * Defines the contract between the Bluetooth punch-card view and presenter; the view's success and
 * failure callbacks receive results of getBluetoothUuidList.
 */
package zenmeto.cn.xiaohui.bluetoothpunchcard.presenter

import com.lanvalor.xhcommonlib.mvp.BasePresenter
import com.lanvalor.xhcommonlib.mvp.BaseView

/**
 * Description : 蓝牙打卡协议
 */
interface BluetoothPunchCardProtocol {

    interface View : BaseView {
        fun getBluetoothUuidListSuccess(list: List<BluetoothUUIDModel>?)
        fun getBluetoothUuidListFailure(message: String)
    }

    interface  Presenter : BasePresenter {
        fun getBluetoothUuidList(uuid: String?)
    }

}
