/*
 * Shows a bottom sheet of group chat actions as icon-and-text rows in a vertical RecyclerView. The
 * actions are copy group name, answer board and chat history search, or only the search when
 * isFromMulti is true. When bindView runs, it fills items and then builds an adapter over that
 * same list. A tapped row sends its callBackId to selectCallBack and closes the sheet, while
 * Cancel only closes it.
 */
package zenmeto.cn.xiaohui.im.dialog

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lanvalor.xhcommonlib.NoDoubleOnItemClickListener
import com.lanvalor.xhcommonlib.utils.Cxt
import com.lanvalor.xhcommonlib.widget.BaseBottomDialog
import com.lanvalor.xhcommonlib.widget.BaseRecViewHolder
import com.lanvalor.xhcommonlib.widget.BaseRecyclerAdapter
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.utils.clickWithTrigger

class GroupChatBottomDialog(val isFromMulti:Boolean = false) : BaseBottomDialog() {
    /**
     * Assigned only in bindView, so reading it before bindView runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var recyclerAdapter: RecyclerView.Adapter<BaseRecViewHolder>

    /**
     * The adapter and the click handler both index this list by position, so its order defines
     * which id each row reports.
     */
    private val items:ArrayList<IconContentWrapper> = ArrayList()
    var selectCallBack:((Int) -> Unit)? = null

    // Opened from multi-select, only the history search entry is offered
    private fun populateItems(){
        // Clearing first keeps a repeated bindView from appending the entries a second time.
        items.clear()
        if(!isFromMulti){
            var mixString = Cxt.getStr(R.string.title_copy_group_name)
            items.add(
                IconContentWrapper(R.drawable.icon_group_copy_name,mixString,R.id.ivContentCopy)
            )
            mixString = Cxt.getStr(R.string.title_answerboard)
            items.add(
                IconContentWrapper(R.drawable.icon_group_essential,mixString,R.id.tvAnswerBoard)
            )
            mixString = Cxt.getStr(R.string.find_chat_history)
            items.add(
                IconContentWrapper(R.drawable.icon_group_search_record,mixString,R.id.tvSearch)
            )

        }else{
            // With isFromMulti true there is one row, so position 0 reports R.id.tvSearch.
            val mixString = Cxt.getStr(R.string.find_chat_history)
            items.add(
                IconContentWrapper(R.drawable.icon_group_search_record,mixString,R.id.tvSearch)
            )

        }
    }

    override fun getLayoutId() = R.layout.dialog_common_ios_bottom_select

    override fun bindView(view: View?) {
        val tvCancel = view?.findViewById<AppCompatTextView>(R.id.tvCancel)
        val recyclerView = view?.findViewById<RecyclerView>(R.id.recyclerView)

        // Must run before the adapter is built, because the adapter wraps this list.
        populateItems()
        recyclerAdapter = object :
            BaseRecyclerAdapter<IconContentWrapper>(activity,R.layout.item_simple_icon_text_select_fixed,items){
            override fun onBindViewHolderSafe(recViewHolder: BaseRecViewHolder, i: Int) {
                // Loads the drawable resource id as a bitmap into the row's ivIcon view.
                Glide.with(recViewHolder.convertView).asBitmap().load(items[i].icon).into(recViewHolder.getImageView(R.id.ivIcon))
                recViewHolder.getTextView(R.id.tvContent).text = items[i].content
            }
        }
        (recyclerAdapter as BaseRecyclerAdapter<*>).setOnItemClickListener(object :NoDoubleOnItemClickListener(){
            override fun onItemClick(holder: BaseRecViewHolder?, position: Int) {
                // For example, with isFromMulti false, tapping position 1 reports
                // R.id.tvAnswerBoard.
                selectCallBack?.invoke(items[position].callBackId)
                dismiss()
            }
        })
        recyclerView?.layoutManager = LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false)
        recyclerView?.adapter = recyclerAdapter
        tvCancel?.clickWithTrigger {
            dismiss()
        }
    }


    /**
     * populateItems passes all three arguments, so the -1 and empty defaults never reach a row.
     */
    private data class IconContentWrapper(val icon:Int = -1,val content:String = "",val callBackId:Int = -1)

}
