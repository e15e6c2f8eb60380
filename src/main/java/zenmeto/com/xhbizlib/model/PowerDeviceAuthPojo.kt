package zenmeto.com.xhbizlib.model

/**
 * 电源管理 - 权限凭证
 * id：设备id
 * type：设备类型
 * subject：设备名称
 * expired：过期时间
 * sub_type：设备子型号
 * remark：备注名
 * host：是否主账号
 * host_nick_name：创建者昵称
 * login：远程登录信息
 * tele_im_user_name：拨入拨出的IM用户名
 * tele_token：IM电话网关的认证token
 *
 */
open class PowerDeviceAuthPojo(
    var id: String,
    var type: Int,
    var subject: String,
    var expired: Long,
    var sub_type: Int,
    var remark: String,
    var host: Boolean,
    var host_nick_name: String,
    var login: Login?,
    var tele_im_user_name: String?,
    var tele_token: String,
    var login_count: String?,
    var login_link: String?,
    var allow_share: Boolean? = false
) : BasePojo()
