/*
 * An event with no fields; the private constructor forces creation through newInstance, giving a
 * fresh object per call.
 */
package zenmeto.cn.xiaohui.im.enterprisecontact.event

class AllToOneEntranceEvent private constructor(){

    companion object {
        @JvmStatic
        fun newInstance() = AllToOneEntranceEvent()
    }
}
