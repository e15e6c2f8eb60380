/*
 * Carries the two nullable identifiers for a Baidu ad request; both default to null, and the class
 * is Serializable.
 */
package zenmeto.cn.xiaohui.bean.baiduads.req

import java.io.Serializable

/**
 * 百度广告请求的基类
 */
class BaiduAdsBaseReq(
    var originalId: String? = null,
    var utilizationPositionId: String? = null
): Serializable {

    override fun toString(): String {
        return "BaiduAdsBaseReq(originalId=$originalId, utilizationPositionId=$utilizationPositionId)"
    }
}
