package zenmeto.com.xhbizlib.model

import com.google.gson.annotations.SerializedName

/**
 * 电源管理 - 添加设备结果
 *
 */
class PowerDeviceAddResultPojo(
    @SerializedName("powerdevice_id")
    var powerdeviceId: String,
    var uuid: String
) : BasePojo()
