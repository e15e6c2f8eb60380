/*
 * Holds one Baidu ad check record in which every field is a nullable string that defaults to null,
 * so an instance can be built empty and filled in field by field.
 */
package zenmeto.cn.xiaohui.bean.baiduads

import java.io.Serializable

/**
 * 百度广告检测信息
 */
class BaiduAdsCheckInfo(
    var id: String? = null,
    var code: String? = null,
    var token: String? = null,
    var isOpen: String? = null,
    var previewUrl: String? = null,
    var displayType: String? = null,
    var displayProportion: String? = null,
    var utilizationPositionId: String? = null,
    var createTime: String? = null,
    var updateTime: String? = null,
): Serializable {

    /**
     * Prints every field for logging, and a null field shows as the text null.
     */
    override fun toString(): String {
        return "BaiduAdsCheckInfo(id=$id, code=$code, token=$token, isOpen=$isOpen, previewUrl=$previewUrl, displayType=$displayType, displayProportion=$displayProportion, utilizationPositionId=$utilizationPositionId, createTime=$createTime, updateTime=$updateTime)"
    }
}
