/*
 * Holds one page of items with current, total and sum counters.
 */
package zenmeto.com.xhbizlib.model

/**
 * 列表结果实体
 */
class BasePagerDataPojo<T> : BasePojo() {
    val data: List<T> = ArrayList()
    var current: Int = 0
    var total: Int = 0
    var sum: Int = 0
}
