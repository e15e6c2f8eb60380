package zenmeto.com.xhbizlib.model

/**
 * 电源管理 - 登录信息
 * account：账号
 * password：密码
 *
 */
class PowerDeviceTempAccountPojo(
    var account: String,
    var password: String
) : BasePojo()
