/*
 * Holds one list entry for a file, with display strings, a creation timestamp and an isTitle flag,
 * and formats that timestamp for grouping or display.
 */
package zenmeto.cn.xiaohui.im.filepicker

import java.io.File
import zenmeto.cn.xiaohui.utils.DateUtil

open class FileWrapper {
    var file: File? = null
    var fileName = ""
    var fileSize = ""
    var fileType = ""
    var createTime: Long = 0
    var isTitle: Boolean = false

    /**
     * The week check comes first, so a time in both ranges reads "本周". Bounds are exclusive, so a
     * time equal to a week start falls through to the month check. Without a file, the result is
     * always a formatted date.
     */
    fun getTimeContent(): String {
        val dateTimeStr: String
        if (file != null) {
            if (createTime > DateUtil.getInstance().getWeekStartTime() && createTime < DateUtil.getInstance().getWeekEndTime()) {
                //本周
                dateTimeStr = "本周"
            } else {
                if (createTime > DateUtil.getTimesMonthMorning() && createTime < DateUtil.getTimesMonthNight()) {
                    //本月
                    dateTimeStr = "本月"
                } else {
                    dateTimeStr = DateUtil.getInstance().timestampToDateStr(createTime)
                }
            }
        } else {
            dateTimeStr = DateUtil.getInstance().timestampToDateStr(createTime)
        }
        return dateTimeStr
    }

    fun getCreateTimeStr(): String {
        return DateUtil.getInstance().timestampToDateStr(createTime, "yyyy/MM/dd")
    }
}
