/*
 * Shows contact search results held in a SortedList, limited to the first three rows unless
 * searchMode is on. Each row is bound by MainContactSearchViewHolder with the keyword, the current
 * user and the skin's title-bar colour, and clicks come back through itemClickListener. Callers
 * set list, searchMode and searchKeyWord and then notify the adapter, since the row count and
 * bindings read them on each call.
 */
package zenmeto.cn.xiaohui.business.search.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.SortedList

import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.im.ContactSearchResultBean
import zenmeto.cn.xiaohui.skin.SkinService
import zenmeto.cn.xiaohui.user.UserService

class MainContactSearchAdapter:RecyclerAdapterSafe<MainContactSearchViewHolder>(){
    companion object {
        private const val TAG = "MainContactSearchAdapter"
    }

    /**
     * While null, getItemCount returns 0 and binding does nothing.
     */
    var list: SortedList<ContactSearchResultBean>? = null
    var searchMode = false // false默认模式，3个一组;true搜索模式，整体展开
    var itemClickListener: ((ContactSearchResultBean) -> Unit)? = null
    var searchKeyWord: String = ""
    /**
     * Read once when the adapter is built, so every row is bound with this same user.
     */
    val currentUser = UserService.getInstance().getCurrentUser()
    val isLoadCircleAvatar = currentUser.isUserHeadShape

    /**
     * Captured at construction, so later skin changes don't reach rows bound by this instance.
     */
    private val themeColor = SkinService.getSkinEntity().titleBarColor

    /**
     * With 7 results, default mode shows 3 rows and search mode shows all 7.
     */
    override fun getItemCount(): Int =
            if (searchMode) {
                list?.size() ?: 0
            } else {
                list?.size()?.coerceAtMost(3) ?: 0
            }

    override fun onBindViewHolderSafe(holder: MainContactSearchViewHolder, position: Int) {
        list?.let {
            // Positions stay below the size that getItemCount reports, so in default mode only
            // indexes 0 to 2 are read.
            val item = it.get(position)
            holder.bindData(item, searchKeyWord, currentUser, themeColor)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MainContactSearchViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_department_child_member, parent, false)

        // The holder keeps this adapter so it can read itemClickListener when a click happens.
        return MainContactSearchViewHolder(this, view)
    }


    class MatchBean(
        var start: Int = 0,  //包含
        var end: Int = 0 //不包含
    )
}
