/*
 * Holds one page of news items: records holds the items, while total, size and page describe the
 * paging and stay null if the JSON omits them.
 */
package zenmeto.com.xhbizlib.model

import java.io.Serializable

class HotNewsDataSetPojo : Serializable {
    var records: List<HotNewsDataItemPojo>? = null
    var total: Int? = null
    var size: Int? = null
    var page: Int? = null
    override fun toString(): String {
        return "HotNewsDataSetPojo(records=$records, total=$total, size=$size, page=$page)"
    }
}
