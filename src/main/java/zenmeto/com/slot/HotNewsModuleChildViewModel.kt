/*
 * Holds one news slide's title, route, time and cover image as plain strings, and converts either
 * news data pojos or a panel's children into lists of them. Both converters replace null fields
 * with empty strings and turn a null source into an empty list.
 */
package zenmeto.com.slot

import com.lanvalor.xhcommonlib.utils.formatTimeWithCreateTimePatten
import zenmeto.com.pojo.PanelPojo
import zenmeto.com.xhbizlib.model.HotNewsDataItemPojo

class HotNewsModuleChildViewModel(val title:String = "", val route: String = "", val time:String = "", val image:String = "") {


    companion object {

        /**
         * 将新闻数据pojo转化为新闻cell的vm对象
         */
        fun transformHotNewsPojoToVmList(dataList:List<HotNewsDataItemPojo>?): List<HotNewsModuleChildViewModel> {
            // Each pojo's jumpLink becomes the route and newTime the displayed time.
            return (dataList?:listOf()).map { originData ->
                HotNewsModuleChildViewModel(originData.title?:"", originData.jumpLink?:"", originData.newTime?:"", originData.coverImg?:"")
            }
        }

        @Deprecated("基本不用这个方法")
        fun transformPojoToVmList(pojo: PanelPojo): List<HotNewsModuleChildViewModel> {
            // Children map text1 to title and image1 to image, and long1 is formatted with the
            // creation-time pattern to give the time.
            return pojo.children?.map { originData ->
                HotNewsModuleChildViewModel(originData.text1?:"", originData.route?:"", originData.long1.formatTimeWithCreateTimePatten()?:"", originData.image1?:"")
            }?: listOf()
        }

    }


}
