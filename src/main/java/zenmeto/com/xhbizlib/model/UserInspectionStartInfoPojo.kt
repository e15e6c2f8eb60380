/*
 * Holds one read-only integer id that defaults to 0 and is Serializable.
 */
package zenmeto.com.xhbizlib.model

import java.io.Serializable

class UserInspectionStartInfoPojo : Serializable {
   val id:Int=0
}
