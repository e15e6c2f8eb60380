/*
 * Callback that reports which main-activity tab item was clicked.
 */
package zenmeto.cn.xiaohui.main.widget

import zenmeto.cn.xiaohui.main.MainActivityTabItem

interface OnTabItemClickInsideListener {
  fun onTabClicked(tab: MainActivityTabItem)
}
