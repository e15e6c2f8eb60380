/*
 * Binds a contact search result row by handing display to the base holder, then forwarding row
 * clicks to the adapter's optional itemClickListener with that result.
 */
package zenmeto.cn.xiaohui.im.enterprisecontact.view.adapter.viewholder

import android.view.View

import com.lanvalor.xhcommonlib.NoDoubleClickListener

import zenmeto.cn.xiaohui.im.ContactSearchResultBean
import zenmeto.cn.xiaohui.im.enterprisecontact.view.adapter.ContactSearchAdapter
import zenmeto.cn.xiaohui.user.User

class ContactSearchViewHolder(var adapter: ContactSearchAdapter, itemView: View) : BaseContactSearchViewHolder(itemView) {
    override fun bindData(item: ContactSearchResultBean, keyWord: String, currentUser: User, themeColor: String) {
        super.bindData(item, keyWord, currentUser,themeColor)
        // Reset on every bind so a recycled row reports the result it now shows.
        itemView.setOnClickListener(object : NoDoubleClickListener() {
            override fun noDoubleClick(v: View?) {
                adapter.itemClickListener?.invoke(item)
            }
        })
    }

}
