/*
 * Serializable holder of a code, a title and item ids.
 */
package zenmeto.com.pojo

import java.io.Serializable

class CurrentStylePidsPojo : Serializable {
    var code: String? = null

    var itemIds: List<Long>? = null

    var title: String? = null
}
