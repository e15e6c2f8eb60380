/*
 * Binds one contact result through the base holder and forwards taps to the owning adapter's
 * itemClickListener, so the adapter stays the single place that handles clicks.
 */
package zenmeto.cn.xiaohui.business.search.adapter

import android.view.View

import zenmeto.cn.xiaohui.im.ContactSearchResultBean
import zenmeto.cn.xiaohui.im.enterprisecontact.view.adapter.viewholder.BaseContactSearchViewHolder
import zenmeto.cn.xiaohui.user.User

class MainContactSearchViewHolder(var adapter: MainContactSearchAdapter, itemView: View):BaseContactSearchViewHolder(itemView){

    override fun bindData(item: ContactSearchResultBean, keyWord: String, currentUser: User, themeColor: String) {
        super.bindData(item, keyWord, currentUser, themeColor)
        // Set again on every bind, so a recycled view reports the item it now shows.
        itemView.setOnClickListener {
            onItemClick(item)
        }
    }

    private fun onItemClick(item: ContactSearchResultBean){
        // Looked up at click time, so a listener set after binding is still used, and a null one
        // ignores the tap.
        adapter.itemClickListener?.invoke(item)
    }
}
