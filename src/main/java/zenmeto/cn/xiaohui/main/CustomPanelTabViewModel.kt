/*
 * Holds one bottom-bar tab's settings as a Serializable data class, with hand-written equals,
 * hashCode and toString that all cover the same thirteen constructor properties, title through
 * popupCode. The four layout properties after popupCode and the body property isDummy take no part
 * in equality, hashing or the string form, so two tabs differing only there compare equal.
 */
package zenmeto.cn.xiaohui.main

import android.annotation.SuppressLint
import androidx.annotation.ColorInt
import java.io.Serializable
import zenmeto.cn.xiaohui.R

/**
 * @desc ：接口返回的可以控制底部栏的数据bean对象
 */
data class CustomPanelTabViewModel(var title:String = "", val url:String = "",
                                   val unSelectedIcon:String = "", val selectedIcon:String = "",
                                   val type:String = "h5", // h5 外链h5 | inner_route内部路由
                                   val navStyle:String = "both_image_text", // both_image_text 图片文字都显示 | image_only 图片 | text_only 文字
                                   val isRedirectToSubPge:Boolean = false, val subPageRoute:String = "",
                                   val unSelectedIconLoopTimes:Int = 0, val selectedIconLoopTimes:Int = 0,
                                   @SuppressLint("ResourceAsColor")
                                   @ColorInt
                                   val selectedColorInt:Int = R.color.colorText,
                                   @SuppressLint("ResourceAsColor")
                                   @ColorInt
                                   val unSelectedColorInt:Int = R.color.colorTextUnActive,
                                   val popupCode:String? = null, // 弹窗功能ID 字符串
                                   var bgPictureOfWholeLayout:String? = null, // 整个布局的背景图url
                                   var bgColorOfWholeLayout:Int? = null, // 整个布局的背景color颜色 16进制
                                   var isBottomLayoutVisible:Boolean = true, // 是否显示底部布局 false时，隐藏底部导航栏带布局
                                   var hasSlideMenu:Boolean = true // 是否有侧边栏 false时，禁用侧边栏手势与功能
):Serializable {

    /**
     * Declared in the class body, so it is left out of copy, the componentN functions and the
     * overridden equals; a copy() always starts with false.
     */
    var isDummy:Boolean = false // 是否是伪造的,空的tab值

    override fun equals(other: Any?):Boolean {
        if (this === other) return true

        // Also returns false for null, since null?.javaClass is null and never equals this class.
        if (javaClass != other?.javaClass)return false

        // Smart cast after the class check, so the field reads below cannot fail.
        other as CustomPanelTabViewModel

        if (title != other.title) return false
        if (url != other.url) return false
        if (unSelectedIcon != other.unSelectedIcon) return false
        if (selectedIcon != other.selectedIcon) return false
        if (type != other.type) return false
        if (navStyle != other.navStyle) return false
        if (isRedirectToSubPge != other.isRedirectToSubPge) return false
        if (subPageRoute != other.subPageRoute) return false
        if (unSelectedIconLoopTimes != other.unSelectedIconLoopTimes) return false
        if (selectedIconLoopTimes != other.selectedIconLoopTimes) return false
        if (selectedColorInt != other.selectedColorInt) return false
        if (unSelectedColorInt != other.unSelectedColorInt) return false
        // popupCode is nullable; two null values count as equal here.
        if (popupCode != other.popupCode) return false

        // Reaching this point means all thirteen compared fields match.
        return true
    }

    override fun hashCode():Int {
        // Mixes the same fields as equals in the same order, so equal objects get equal hashes;
        // title is a var, so changing it while the object is a HashSet element or HashMap key
        // leaves it under its old hash.
        var result = title.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + unSelectedIcon.hashCode()
        result = 31 * result + selectedIcon.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + navStyle.hashCode()
        // Boolean.hashCode gives 1231 for true and 1237 for false.
        result = 31 * result + isRedirectToSubPge.hashCode()
        result = 31 * result + subPageRoute.hashCode()
        // Int fields are added directly as their own hash.
        result = 31 * result + unSelectedIconLoopTimes
        result = 31 * result + selectedIconLoopTimes
        result = 31 * result + selectedColorInt
        result = 31 * result + unSelectedColorInt
        // A null popupCode contributes 0, so the last step becomes 31 * result + 0.
        result = 31 * result + (popupCode?.hashCode()?:0)
        return result
    }

    override fun toString():String {
        // Leaves out the four layout properties and isDummy, so logged output does not show them.
        return "CustomPanelTabViewModel(" +
                "title=\'$title\', url=\'$url\', unSelectedIcon=\'$unSelectedIcon\'," +
                " selectedIcon=\'$selectedIcon\', type=\'$type\', navStyle=\'$navStyle\'," +
                " isRedirectToSubPge=$isRedirectToSubPge, subPageRoute=\'$subPageRoute\'," +
                " unSelectedIconLoopTimes=$unSelectedIconLoopTimes," +
                " selectedIconLoopTimes=$selectedIconLoopTimes, " +
                ("selectedColorInt=$selectedColorInt, unSelectedColorInt=$unSelectedColorInt, " +
                "popupCode=$popupCode)")
    }
}
