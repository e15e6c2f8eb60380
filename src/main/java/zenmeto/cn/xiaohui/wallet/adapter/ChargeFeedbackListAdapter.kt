/*
 * A multi-type adapter in which each item's itemType picks a registered layout. Only type 2456 is
 * bound with data, through a new ChargeFeedbackListViewHolder on every bind. Type 2457 rows show
 * their layout with nothing bound.
 */
package zenmeto.cn.xiaohui.wallet.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.wallet.adapter.viewmodel.ChargeFeedbackListViewHolder
import zenmeto.cn.xiaohui.wallet.bean.ChargeFeedbackListBo

class ChargeFeedbackListAdapter(val dataList : ArrayList<MultiItemEntity>) : BaseMultiItemQuickAdapter<MultiItemEntity,BaseViewHolder>(dataList) {

    init {
        addItemType(2456, R.layout.item_charge_feedback_list)
        addItemType(2457,R.layout.item_refresh_footer_empty)
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        when(item.itemType){
            2456->{
                // An item of type 2456 that is not a ChargeFeedbackListBo makes this cast throw.
                ChargeFeedbackListViewHolder(item as ChargeFeedbackListBo).apply {
                    bindData(helper.itemView)
                }
            }
        }
    }
}
