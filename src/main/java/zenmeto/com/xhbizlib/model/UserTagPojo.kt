/*
 * Holds a tag's integer id and nullable name, and is Serializable.
 */
package zenmeto.com.xhbizlib.model

import java.io.Serializable

/**
 * <P>
 * 用户标签的pojo。
 * </P>
 *
 */
class UserTagPojo : Serializable {
    val id: Int = 0
    val name: String? = null
}
