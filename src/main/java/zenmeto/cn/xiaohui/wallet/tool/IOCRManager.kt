/*
 * Declares identifyImage, which takes an image path and an optional callback that receives a
 * string.
 */
package zenmeto.cn.xiaohui.wallet.tool

interface IOCRManager {
    fun identifyImage(path:String,function: ((String) -> Unit)?)
}
