/*
 * Holds one row's title, image, route, subtitle and badge flags, plus an Int loops value and an
 * optional string map.
 */
package zenmeto.cn.xiaohui.chameleon.panels

class TabulationSubItemViewModel(
    var title: String = "",
    val image: String = "",
    var route: String = "",
    var subTitle: String = "",
    var isUpdateRelevant: Boolean = false,
    var isContactListRelevant: Boolean = false,
    var isBadgeVisible: Boolean = false,
    var loops : Int = 0,
    var properties : Map<String ,String>? = null
)
