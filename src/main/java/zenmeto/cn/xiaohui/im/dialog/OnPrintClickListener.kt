/*
 * Callback contract that receives an integer id for a clicked item.
 */
package zenmeto.cn.xiaohui.im.dialog

interface OnPrintClickListener {

    fun onItemClick(id: Int);

}
