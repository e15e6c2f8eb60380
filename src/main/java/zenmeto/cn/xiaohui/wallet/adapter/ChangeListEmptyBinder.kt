/*
 * Supplies the empty-state row typed to NdbChangeOrderEmpty; convertItem does nothing, so the row
 * shows ndb_empty_view exactly as inflated.
 */
package zenmeto.cn.xiaohui.wallet.adapter

import com.lanvalor.xhbase.list.BaseDataBinder
import com.lanvalor.xhbase.list.DataViewHolder
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.wallet.bean.NdbChangeOrderEmpty

class ChangeListEmptyBinder : BaseDataBinder<NdbChangeOrderEmpty>(){
    override fun convertItem(holder: DataViewHolder, data: NdbChangeOrderEmpty, position: Int) {
    }

    override fun layoutId() = R.layout.ndb_empty_view
}
