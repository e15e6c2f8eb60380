/*
 * Shows contact search results kept in a SortedList as rows drawn by ContactSearchViewHolder.
 * Outside search mode only the first MAX_PREVIEW_COUNT results appear, and in search mode all of
 * them do. Each bound row gets the keyword, the current user and the skin's title-bar color, all
 * read from this adapter.
 */
package zenmeto.cn.xiaohui.im.enterprisecontact.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList

import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.im.ContactSearchResultBean
import zenmeto.cn.xiaohui.im.enterprisecontact.view.adapter.viewholder.ContactSearchViewHolder
import zenmeto.cn.xiaohui.skin.SkinService
import zenmeto.cn.xiaohui.user.UserService

class ContactSearchAdapter : RecyclerAdapterSafe<RecyclerView.ViewHolder>() {
    /**
     * Stays null until a caller assigns it, and while it is null the adapter shows no rows.
     */
    var list: SortedList<ContactSearchResultBean>? =null
    var searchMode: Boolean= false
    var itemClickListener: ((ContactSearchResultBean)->Unit)? = null
    var searchKeyWord: String =""
    val currentUser = UserService.getInstance().getCurrentUser();
    val isLoadCircleAvatar:Boolean = currentUser.isUserHeadShape
    //主题色

    private val themeColor = SkinService.getSkinEntity().getTitleBarColor()

    companion object{
        private const val TAG = "ContactSearchAdapter"
        private const val MAX_PREVIEW_COUNT = 3
    }
    override fun getItemCount(): Int {
        return if(searchMode){
            list?.size() ?:0
        }else{
            // For example, 5 results give 3 rows and 2 results give 2.
            Math.min(list?.size() ?:0, MAX_PREVIEW_COUNT)
        }
    }

    override fun onBindViewHolderSafe(holder: RecyclerView.ViewHolder, position: Int) {
        // The position is below getItemCount, which never exceeds the list size, so it indexes the
        // SortedList directly.
        list?.let {
            val bean = it[position]
            (holder as ContactSearchViewHolder).bindData(bean,searchKeyWord,currentUser,themeColor)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.item_department_child_member, parent, false)
        return ContactSearchViewHolder(this,view)
    }


}
