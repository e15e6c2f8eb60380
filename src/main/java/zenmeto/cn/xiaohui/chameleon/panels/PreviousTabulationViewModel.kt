/*
 * Turns a PanelPojo into a grouped list panel for a FastAdapter list. The init block turns each
 * pojo child into a pair of its sub-item models and its title, and flags routes about the about
 * page or contacts. The two badge setters change isBadgeVisible on the flagged sub-items, but
 * bindView reads those flags only when it runs, so a rebind is needed before the change shows.
 * bindView clears its container, inflates one group layout per pair and adds a SettingItemView per
 * sub-item that navigates to the item's route when clicked.
 */
package zenmeto.cn.xiaohui.chameleon.panels

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.mikepenz.fastadapter.FastAdapter
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.user.SettingItemView
import zenmeto.com.pojo.PanelPojo
import zenmeto.com.slot.MultiAdapterModelWrapper
import zenmeto.com.xhbizlib.DensityUtils
import zenmeto.com.xhbizlib.route.RouteProxy
import unnamed.dp2px

class PreviousTabulationViewModel(pojo: PanelPojo) : MultiAdapterModelWrapper<PanelPojo, PreviousTabulationViewModel, PreviousTabulationViewModel.ViewHolder>(pojo) {

    /**
     * Each pair holds one group's sub-items and that group's title, which is empty when the pojo
     * title is null; the badge setters change the items in place.
     */
    lateinit var data: MutableList<Pair<List<PreviousTabulationSubItemViewModel>, String>>
    /**
     * Example: text1 of "tall" or "TALL" gives 70dp rows with subtitles, while null or any other
     * value gives 45dp rows without them.
     */
    var isTallType: Boolean = false

    /**
     * Set to true when any sub-item route matches, and nothing in this class sets it back to
     * false.
     */
    var isUpdateRelevantPanel = false
    var isContactListRelevantPanel =  false



    init {

        val ivPanelStyle: String = pojo.text1 ?: ""
        isTallType = ivPanelStyle.equals("TALL", true)

        // Null children give an empty list; a child whose own children are null still becomes an
        // empty group, which bindView still draws with its title.
        data = (pojo.children?.map {

            val subdata = it.children?.map {

                val route : String = it.route ?: ""

                // The match is a case-insensitive substring test, so a route such as "x/ME/ABOUT"
                // also counts.
                val updateRelevant =
                        route.contains("me/about", true)

                val contactListRelevant =
                        (route.contains("/im/address_list",true) ||
                        route.contains("/im/contact",true) ||
                         route.contains("/enterprise/contact", true))

                if(updateRelevant)
                    isUpdateRelevantPanel = true

                if(contactListRelevant)
                    isContactListRelevantPanel = true

                // Null title, image1, route or text1 become empty strings, text1 becomes the
                // subtitle, and every badge starts hidden.
                PreviousTabulationSubItemViewModel(it.title ?: "", it.image1 ?: "", it.route
                        ?: "", it.text1 ?: "", updateRelevant,  contactListRelevant, false)


            }?.toMutableList() ?: mutableListOf()



            Pair(subdata, it.title ?: "")

        } ?: listOf()).toMutableList()



    }

    /**
     * Only contact-list sub-items change, and all other items keep their current badge state.
     */
    fun setContactListBadgeVisible(visible : Boolean){

        data.forEach { groups ->

            groups.first.forEach {subItem : PreviousTabulationSubItemViewModel ->
                if(subItem.isContactListRelevant){
                    subItem.isBadgeVisible = visible
                }
            }
        }

    }


    /**
     * Only sub-items whose route matched "me/about" change, and all other items keep their current
     * badge state.
     */
    fun  setUpdateVersionBadgeVisible( visible : Boolean) {

        data.forEach { groups ->

            groups.first.forEach {subItem : PreviousTabulationSubItemViewModel ->
                if(subItem.isUpdateRelevant){
                    subItem.isBadgeVisible = visible
                }
            }
        }

    }


    override fun getViewHolder(v: View): ViewHolder {
        return ViewHolder(v)
    }

    override fun getLayoutRes(): Int {

        return R.layout.item_panel_tabulation


    }

    override fun getType(): Int {
        // This id is the FastAdapter item type, which sets this model apart from the other item
        // types in the same adapter.
        return R.id.fastadapter_panel_tabulation_id
    }

    override fun transform() {

    }

    inner class ViewHolder(val view: View) : FastAdapter.ViewHolder<PreviousTabulationViewModel>(view) {

        private var context = view.context;

        private var container = view.findViewById<LinearLayout>(R.id.llContainer)

        override fun bindView(item: PreviousTabulationViewModel, payloads: List<Any>) {


            val density = DensityUtils.dp2px(context, 0.5f)

            // Each bind rebuilds every row from data, so the old views must be removed or a rebind
            // would stack duplicate groups.
            container.removeAllViews()

            item.data.forEach {


                val groupData = it.first
                val groupName = it.second


                var groupView = LayoutInflater.from(context).inflate(R.layout.item_panel_tabulation_group,null)
                val llContainer = groupView.findViewById<LinearLayout>(R.id.llGroup)

                var tvGroupName = groupView.findViewById<TextView>(R.id.tvGroupName)
                // The group header is hidden when the title is empty or is exactly "未分组".
                if(!groupName.isNullOrEmpty() && groupName != "未分组"){
                    tvGroupName.visibility = View.VISIBLE
                    tvGroupName.text = groupName
                }else {
                    tvGroupName.visibility = View.GONE
                }


                groupData.forEachIndexed { _, cItem ->


                    val v = SettingItemView(context, null)

                    v.setContainerHeight((if (item.isTallType) 70f else 45f).dp2px(context))

                    if (item.isTallType) {
                        v.setSubTitleVisible(true)
                        v.setSubTitle(cItem.subTitle)
                    } else {
                        v.setSubTitleVisible(false)
                        v.setSubTitle("")
                    }


                    v.setTitle(cItem.title)

                    // A blank image value such as whitespace only counts as no image and hides the
                    // image view.
                    if (cItem.image.isNotBlank()) {
                        v.setImageVisible(true)
                        v.setImage(cItem.image)
                    } else {
                        v.setImageVisible(false)
                    }
                    v.setBadgeVisibility(if(cItem.isBadgeVisible) View.VISIBLE else View.GONE)

                    v.setOnClickListener {
                        // The route can be an empty string when the pojo route was null.
                        RouteProxy.navigate(cItem.route, context)
                    }


                    llContainer.addView(v)

                }

                container.addView(groupView)



            }
        }


        override fun unbindView(item: PreviousTabulationViewModel) {

        }


    }

    companion object {
        const  val TAG = "PreviousTabulationViewModel"
    }


}
