/*
 * Wraps one page of feedback history from the server. It reads the current page number, the page
 * count and the record total from the keys current, total and sum, and the page's FeedbackListPojo
 * rows from data. It extends BasePojo.
 */
package zenmeto.cn.xiaohui.bean.feedback

import com.google.gson.annotations.SerializedName

import zenmeto.com.xhbizlib.model.BasePojo

/**
 *    Desc:  反馈历史列表数据类
 */
class FeedbackListBasePojo(
        @SerializedName("current")
        val currentPage:Long,
        @SerializedName("total")
        val totalPage:Long,
        @SerializedName("sum")
        val totalRecord:Long,
        @SerializedName("data")
        val data: List<FeedbackListPojo>
) : BasePojo(){
    override fun toString(): String {
        return "FeedbackListBasePojo(currentPage=$currentPage, totalPage=$totalPage, totalRecord=$totalRecord, data=$data)"
    }
}
