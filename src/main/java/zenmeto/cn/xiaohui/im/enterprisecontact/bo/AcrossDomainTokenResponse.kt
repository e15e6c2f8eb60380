/*
 * Holds a token response whose type, defaulting to -1, matches none of the three version checks
 * until set.
 */
package zenmeto.cn.xiaohui.im.enterprisecontact.bo

class AcrossDomainTokenResponse {
    var code = -1
    var message = ""
    var token = ""
    var type = -1 //1：企业版 2：采集版 3：公开用户版
    fun isEnterprise(): Boolean{
        return type == 1
    }
    fun isYesPMPVersion(): Boolean{
        return type == 2
    }
    fun isPublicVersion(): Boolean{
        return type == 3
    }
}
