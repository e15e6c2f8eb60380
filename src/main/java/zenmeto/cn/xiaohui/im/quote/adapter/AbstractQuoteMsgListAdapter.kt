/*
 * Base adapter for lists of quotable messages, each row carrying a checkbox. Subclasses call
 * handleCheckStatus while binding; it syncs the box with the item's isChecked flag and sets a row
 * click that flips that flag and reports to onCheckedChangeListener. updateCheckStatus switches
 * isEnableCheck and asks every row to rebind its check state.
 */
package zenmeto.cn.xiaohui.im.quote.adapter

import android.view.View
import android.widget.CheckBox

import androidx.recyclerview.widget.RecyclerView

import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe

import zenmeto.cn.xiaohui.im.quote.OnCheckedChangeListener
import zenmeto.cn.xiaohui.im.quote.bean.QuoteChatMessage

abstract class AbstractQuoteMsgListAdapter<T,R : RecyclerView.ViewHolder> : RecyclerAdapterSafe<R>() {
    var messageList: List<QuoteChatMessage<T>> = mutableListOf()
    var onCheckedChangeListener:OnCheckedChangeListener<T>? = null
    var isEnableCheck:Boolean = true

    // When checking is disabled, a click can only uncheck an already checked item
    private fun handleItemClick(quoteMsg: QuoteChatMessage<T>, adapter: AbstractQuoteMsgListAdapter<T, *>, cbCheck: CheckBox, view: View) {
        // Read before flipping, so !checked is the new state passed to the listener.
        val checked = quoteMsg.isChecked
        when {
            adapter.isEnableCheck -> {
                cbCheck.isChecked = !checked
                quoteMsg.isChecked = !checked
            }
            cbCheck.isChecked -> {
                cbCheck.isChecked = !checked
                quoteMsg.isChecked = !checked
            }
        }
        adapter.onCheckedChangeListener?.onCheckChanged(quoteMsg.message, !checked)
    }

    override fun getItemCount(): Int {
        return messageList.size
    }

    fun handleCheckStatus(cbCheck: CheckBox, itemView: View, quoteMsg: QuoteChatMessage<T>){
        cbCheck.visibility = View.VISIBLE
        if(quoteMsg.isChecked){
            cbCheck.isEnabled = true
            cbCheck.isChecked = true
        }else{
            cbCheck.isChecked = false
        }

        val adapter = this
        // Rows are recycled, so each bind replaces the click listener with one bound to the
        // current message and checkbox.
        itemView.setOnClickListener { handleItemClick(quoteMsg, adapter, cbCheck, it) }
    }

    fun setData(messageList: ArrayList<QuoteChatMessage<T>>) {
        // Only swaps the list reference; nothing here notifies the adapter, so the caller must
        // refresh the list.
        this.messageList = messageList
    }

    fun updateCheckStatus(enableCheck:Boolean){
        this.isEnableCheck = enableCheck
        // The non-empty payload lets subclasses take their payload bind path and refresh just the
        // checkbox instead of the whole row.
        notifyItemRangeChanged(0,messageList.size,"UpdateAll")
    }
}
