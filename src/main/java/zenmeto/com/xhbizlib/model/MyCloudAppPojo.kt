/*
 * Holds one cloud app's ids, version, pricing, and H5 and PC entry points, and supports Java
 * serialization. isH5 and h5Url are private and reached through the hand-written isH5/setH5 and
 * getH5Url/setH5Url methods.
 */
package zenmeto.com.xhbizlib.model

import java.io.Serializable

class MyCloudAppPojo : Serializable{

    var appId: String? = null
    var name: String? = null
    var version: String? = null
    var createTime: String? = null
    var updateTime: String? = null
    var icon: String? = null
    var isHave: Boolean = false
    var isHot: Boolean = false
    var versionFeature: String? = null
    var versionUpdateTime: String? = null
    var isBuy: Boolean = false
    private var isH5: Boolean = false
    private var h5Url: String? = null
    var categoryId: Long = 0
    var id: Long = 0
    var type: String? = null
    var status: Int = 0
    var price: Float = 0.toFloat()
    var isPc: Boolean = false
    var pcUrl: String? = null
    /**
     * introduction starts as an empty string, while the other text fields start null.
     */
    var introduction: String? = ""
    var weight: Int = 0
    var slogan: String? = null

    fun isH5(): Boolean {
        return isH5
    }

    fun setH5(h5: Boolean) {
        isH5 = h5
    }

    fun getH5Url(): String? {
        return h5Url
    }

    fun setH5Url(h5Url: String?) {
        this.h5Url = h5Url
    }
}
