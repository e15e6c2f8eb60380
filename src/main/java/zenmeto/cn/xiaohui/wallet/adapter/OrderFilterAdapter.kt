/*
 * Lists IdNameBean filter options and marks as selected the one whose id equals the selection
 * stored on NdbOrdersFilterDialog for the group named by type.
 */
package zenmeto.cn.xiaohui.wallet.adapter

import android.widget.TextView
import com.lanvalor.xhbase.list.BaseQAdapter
import com.lanvalor.xhbase.list.DataViewHolder
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.bean.IdNameBean
import zenmeto.cn.xiaohui.wallet.dialog.NdbOrdersFilterDialog

class OrderFilterAdapter(val list: List<IdNameBean>, val type: Int) :
    BaseQAdapter<IdNameBean>(R.layout.item_order_filter, list as MutableList<IdNameBean>) {

    override fun onBindItem(holder: DataViewHolder, data: IdNameBean, position: Int) {
        val view = holder.itemView.findViewById<TextView>(R.id.tvContent)
        view.text = data.name
        // For example, TYPE_DIRECTION with selectedDirect 2 selects the row with id 2. An unknown
        // type selects nothing, and a changed selection shows only after the rows are bound again.
        view.isSelected = when(type){
            TYPE_STATUS->data.id== NdbOrdersFilterDialog.selectedStatus
            TYPE_ORDER_TYPE->data.id== NdbOrdersFilterDialog.selectedType
            TYPE_DIRECTION->data.id== NdbOrdersFilterDialog.selectedDirect
            else ->false
        }
    }

    companion object{
        const val TYPE_STATUS = 0
        const val TYPE_ORDER_TYPE = 1
        const val TYPE_DIRECTION = 2
    }
}
