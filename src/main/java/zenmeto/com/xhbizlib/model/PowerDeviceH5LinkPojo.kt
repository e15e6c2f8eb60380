package zenmeto.com.xhbizlib.model

/**
 * 电源管理 - H5 link申请
 *
 */
class PowerDeviceH5LinkPojo(
    var link: String
) : BasePojo()
