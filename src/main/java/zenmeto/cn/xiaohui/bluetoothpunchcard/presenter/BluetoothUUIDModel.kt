package zenmeto.cn.xiaohui.bluetoothpunchcard.presenter

import java.io.Serializable

/**
 * Description : UUID数据模型
 */
data class BluetoothUUIDModel(var uuid: String = "") : Serializable
