/*
 * Wraps a UUID list response on BasePojo; recordList holds BluetoothUUIDModel entries and starts
 * null.
 */
package zenmeto.cn.xiaohui.bluetoothpunchcard.model

import zenmeto.cn.xiaohui.bluetoothpunchcard.presenter.BluetoothUUIDModel
import zenmeto.com.xhbizlib.model.BasePojo

/**
 * Description : 蓝牙UUID列表
 */
class BlueToothUuidListPojo : BasePojo() {
    var recordList: List<BluetoothUUIDModel>? = null
}
