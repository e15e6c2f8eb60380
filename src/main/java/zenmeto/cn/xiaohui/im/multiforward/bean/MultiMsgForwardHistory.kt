/*
 * Holds one multi-select forwarding history record, with the recipients' names joined by 、, their
 * IM user names, the forwarded text and any picture size or file url, and counts recipients by
 * splitting the joined names.
 */
package zenmeto.cn.xiaohui.im.multiforward.bean

/**
 * 多选转发历史记录消息实体类
 */
open class MultiMsgForwardHistory {
    var forwardNamesStr: StringBuffer = StringBuffer()
    var forwardImUserNames: ArrayList<String>? = ArrayList()                                //历史记录转发的names
    var forwardContent = ""                                            //消息内容
    var picWidth: Int = 0                                            //图片宽高
    var picHeight: Int = 0
    var url: String = ""                                               //文件url


    private fun getForwardNames(): ArrayList<String> {
        val listStr = forwardNamesStr.toString()
        val allNames = listStr.split("、")                               //先用、号依次分开
        return ArrayList(allNames)
    }

    /**
     * 返回转发人数
     */
    fun getForwardCount(): Int {
        // Needed because splitting an empty string yields one empty element, which would otherwise
        // count as one recipient.
        if (forwardNamesStr.toString().isEmpty()) return 0            //没有转发过，返回0

        val allNames = getForwardNames()

        return allNames.size
    }
}
