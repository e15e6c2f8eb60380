/*
 * Plain data for one panel row: title, image, route and subtitle, plus update, contact-list and
 * badge flags.
 */
package zenmeto.cn.xiaohui.chameleon.panels

class PreviousTabulationSubItemViewModel(
        var title: String = "",
        val image: String = "",
        var route: String = "",
        var subTitle: String = "",
        var isUpdateRelevant: Boolean = false,
        var isContactListRelevant: Boolean = false,
        var isBadgeVisible: Boolean = false
)
