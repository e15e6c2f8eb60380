/*
 * Supplies a FastAdapter item that shows the static item_refresh_footer_empty layout as an
 * empty-data placeholder in the bill list. getType() returns fastadapter_empty as this item's view
 * type id.
 */
package zenmeto.cn.xiaohui.wallet.adapter.viewmodel

import android.view.View

import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.items.AbstractItem

import zenmeto.cn.xiaohui.R

/**
 * 账单列表空数据占位底部
 */
class FooterEmptyListViewModel : AbstractItem<FooterEmptyListViewModel, FooterEmptyListViewModel.ViewHolder>() {

    override fun getViewHolder(v: View): ViewHolder {
        return ViewHolder(v)
    }

    override fun getLayoutRes(): Int {
        return R.layout.item_refresh_footer_empty
    }

    override fun getType(): Int {
        return R.id.fastadapter_empty
    }

    inner class ViewHolder(view:View): FastAdapter.ViewHolder<FooterEmptyListViewModel>(view){
        val view=view
        /**
         * Nothing is bound or cleared here, since the layout takes no data from the item.
         */
        override fun bindView(item: FooterEmptyListViewModel, payloads: MutableList<Any>) {

        }

        override fun unbindView(item: FooterEmptyListViewModel) {

        }

    }

}
