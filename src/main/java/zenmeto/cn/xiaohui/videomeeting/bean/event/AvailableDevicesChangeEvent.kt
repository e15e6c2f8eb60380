/*
 * Serializable event carrying the current set of available device names and a flag for whether to
 * show a toast.
 */
package zenmeto.cn.xiaohui.videomeeting.bean.event

import java.io.Serializable

class AvailableDevicesChangeEvent : Serializable {
    val availableDevices: Set<String>
    var needToast: Boolean
    /**
     * The one-argument form sets needToast to true, and the set is stored as passed.
     */
    constructor(availableDevices: Set<String>) {
        this.availableDevices = availableDevices
        this.needToast = true
    }
    constructor(availableDevices: Set<String>, needToast: Boolean) {
        this.availableDevices = availableDevices
        this.needToast = needToast
    }
}
