/*
 * Callback that receives an int height through onHeightReceived.
 */
package zenmeto.cn.xiaohui.chameleon.panels

interface MobileParamJsInterfaceCallback {
    fun onHeightReceived(height: Int)
}
