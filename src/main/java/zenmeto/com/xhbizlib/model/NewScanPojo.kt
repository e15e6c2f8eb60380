/*
 * Holds three nullable strings, userinfo, payload and type, all null until set; toString prints
 * all three.
 */
package zenmeto.com.xhbizlib.model

import java.io.Serializable

class NewScanPojo : Serializable {

    var userinfo: String? = null
    var payload: String? = null
    var type: String? = null

    override fun toString(): String {
        return "NewScanPojo(userinfo=$userinfo, payload=$payload, type=$type)"
    }
}
