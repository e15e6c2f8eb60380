package zenmeto.com.xhbizlib.model

import com.google.gson.annotations.SerializedName

/**
 * 电源管理 - 更新PID
 *
 */
class PowerDevicePidPojo(
    @SerializedName("grant_powerdevice_id")
    var powerdeviceId: String
) : BasePojo()
