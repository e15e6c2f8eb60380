/*
 * Serializable data for one option entry: icon, title, route, optional resource id and a
 * special-icon type.
 */
package zenmeto.com.slot

import java.io.Serializable

class MoreOptionViewModel(
    val icon : String = "",
    val title : String = "",
    val route : String = "",
    val iconResourceId : Int? = null,
    val optionType: ChameleonSpecialIconType = ChameleonSpecialIconType.Normal
) : Serializable
