/*
 * Binds each PdPojo in the list to one item_auth_select_xz row, filling its name and remark text
 * and showing the divider line on every row but the last.
 */
package zenmeto.cn.xiaohui.cloudaccount.xzauth.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View

import com.lanvalor.xhcommonlib.widget.BaseRecViewHolder
import com.lanvalor.xhcommonlib.widget.BaseRecyclerAdapter

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.cloudaccount.xzauth.bean.PdPojo

class LookXzAdapter(context: Context, list: List<PdPojo>?) : BaseRecyclerAdapter<PdPojo>(context, R.layout.item_auth_select_xz, list){
    override fun onBindViewHolderSafe(holder: BaseRecViewHolder, position: Int) {
        val pds = getItem(position)
        // The divider is hidden only on the final position, so no separator is drawn below the
        // last item.
        holder.getView(R.id.line)!!.visibility = if (position == list.size-1) View.GONE else View.VISIBLE
        holder.setTextView(R.id.tv_name, pds.name)
        // TextUtils.isEmpty also treats a null remark as empty, so both null and "" show the fixed
        // placeholder text.
        holder.setTextView(R.id.tv_remark, if (TextUtils.isEmpty(pds.remark)) "这个设备暂未设置备注" else pds.remark)
    }

}
