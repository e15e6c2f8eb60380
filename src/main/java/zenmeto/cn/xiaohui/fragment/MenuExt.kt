package zenmeto.cn.xiaohui.fragment

import android.annotation.SuppressLint
import android.view.Menu
import androidx.appcompat.view.menu.MenuBuilder

/** Popup menus hide item icons unless the underlying MenuBuilder is told to show them. */
@SuppressLint("RestrictedApi")
fun Menu.forceOptionalIconsVisible() {
    if (this is MenuBuilder) setOptionalIconsVisible(true)
}
