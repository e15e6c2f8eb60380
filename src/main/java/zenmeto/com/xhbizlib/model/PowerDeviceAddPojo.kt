package zenmeto.com.xhbizlib.model

import com.google.gson.annotations.SerializedName

/**
 * 电源管理 - 添加设备
 *
 */
class PowerDeviceAddPojo(
    @SerializedName("powerdevice_id")
    var powerdeviceId: String
) : BasePojo()
