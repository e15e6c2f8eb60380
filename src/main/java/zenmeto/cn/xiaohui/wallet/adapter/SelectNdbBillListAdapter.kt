/*
 * Shows a list of selectable bills in which each entity's itemType picks its layout: 2456 for a
 * bill row and 2457 for an empty footer. Only bill rows are bound, by passing the NdbBillListBo to
 * SelectBillListViewHolder, which fills the item view.
 */
package zenmeto.cn.xiaohui.wallet.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import java.util.ArrayList

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.wallet.adapter.viewmodel.SelectBillListViewHolder
import zenmeto.cn.xiaohui.wallet.bean.NdbBillListBo

class SelectNdbBillListAdapter(
    val dataList :ArrayList<MultiItemEntity>
) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(dataList) {
    init {
        addItemType(2456, R.layout.item_ndb_select_bill_list)
        addItemType(2457, R.layout.item_refresh_footer_empty)
    }
    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        when (item.itemType) {
            2456 -> {
                // Any entity reporting itemType 2456 must be an NdbBillListBo, otherwise this cast
                // throws. Type 2457 needs no binding.
                item as NdbBillListBo
                SelectBillListViewHolder(item).bindData(helper.itemView)
            }
        }
    }
}
