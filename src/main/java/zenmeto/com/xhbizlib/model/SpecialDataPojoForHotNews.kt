/*
 * Holds a response whose status is in returnCode, and converts it into BaseDataPojo so callers get
 * the usual code, message and data.
 */
package zenmeto.com.xhbizlib.model

import java.io.Serializable

import kotlin.jvm.JvmStatic

/**
 * <P>
 * 为了微动圈特殊的 code不为0的数据Pojo。
 * </P>
 *
 */
class SpecialDataPojoForHotNews<T> : Serializable {
    var returnCode: String = "00000"
    var errorInfo: String ?= null
    var dataSet: T?= null

    companion object {
        @JvmStatic
        fun <T> transformToBaseDataPojo(rawPojo: SpecialDataPojoForHotNews<T>) : BaseDataPojo<T> {
            val pojo = BaseDataPojo<T>()
            // Either zero code gives code 0, and any other returnCode gives 901. A null errorInfo
            // becomes an empty message in both branches.
            if (rawPojo.returnCode == "00000" || rawPojo.returnCode == "000000") {
                pojo.code = 0
                pojo.message = rawPojo.errorInfo ?: ""
            } else {
                pojo.code = 901
                pojo.message = rawPojo.errorInfo ?: ""
            }
            pojo.data = rawPojo.dataSet
            return pojo
        }
    }
}
