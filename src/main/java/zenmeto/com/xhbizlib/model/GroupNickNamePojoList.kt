/*
 * Holds the list of group tags under the data key; it starts empty rather than null.
 */
package zenmeto.com.xhbizlib.model

import java.util.ArrayList

class GroupNickNamePojoList : BasePojo(){

    var data: ArrayList<GroupNickNamePojo>? = ArrayList()
}
