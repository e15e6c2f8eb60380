/*
 * Shows a bottom sheet of four actions (audio call, video call, clear history, contact details),
 * each a row with an icon and text in a vertical RecyclerView. When bindView runs, it fills items
 * and then builds an adapter over that same list. Rows are bound by position, and a tap looks up
 * the same position to find the item's callBackId. That id is handed to selectCallBack and the
 * sheet closes, while Cancel only closes it. Callers tell the choices apart by comparing the
 * reported id with the view ids.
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

class CoupleChatBottomDialog :BaseBottomDialog() {
    /**
     * Assigned only in bindView, so reading it before bindView runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var recyclerAdapter: RecyclerView.Adapter<BaseRecViewHolder>

    /**
     * Both row binding and the click handler index this list by adapter position, so it must stay
     * in step with the adapter's rows.
     */
    private val items:ArrayList<IconContentWrapper> = ArrayList()
    /**
     * When null, a row tap still dismisses the sheet but reports nothing.
     */
    var selectCallBack:((Int) -> Unit)? = null

    // Each entry reports its callBackId (a view id) to selectCallBack when picked
    private fun populateItems(){
        // Clearing first keeps a second bindView from doubling the list to eight rows.
        items.clear()
        var mixString = Cxt.getStr(R.string.user_im_audio_communication)
        items.add(
            IconContentWrapper(
                R.drawable.icon_func_audio_call,
                mixString,
                R.id.tvAudioCall)
        )
        mixString = Cxt.getStr(R.string.user_im_video_communication)
        items.add(
            IconContentWrapper(
                R.drawable.icon_func_video_call,
                mixString,
                R.id.tvVideoCall)
        )
        mixString = Cxt.getStr(R.string.user_im_clear_history)
        items.add(
            IconContentWrapper(
                R.drawable.icon_user_detail_delete,
                mixString,
                R.id.bottom_function_clear_history)
        )
        mixString = Cxt.getStr(R.string.enterprise_contact_detail_title)
        items.add(
            IconContentWrapper(
                R.drawable.icon_func_person_info,
                mixString,
                R.id.tvPersonInfo)
        )
    }

    override fun getLayoutId() = R.layout.dialog_common_ios_bottom_select

    override fun bindView(view: View?) {
        val tvCancel = view?.findViewById<AppCompatTextView>(R.id.tvCancel)
        val recyclerView = view?.findViewById<RecyclerView>(R.id.recyclerView)

        // Must run before the adapter is built, because the adapter is handed this list.
        populateItems()
        recyclerAdapter = object :
            BaseRecyclerAdapter<IconContentWrapper>(activity, R.layout.item_simple_icon_text_select,items){
            override fun onBindViewHolderSafe(recViewHolder: BaseRecViewHolder, i: Int) {
                // Loads the drawable resource id as a bitmap into ivIcon, with the load tied to
                // the row's view.
                Glide.with(recViewHolder.convertView).asBitmap()
                    .load(items[i].icon).into(recViewHolder.getImageView(R.id.ivIcon))
                recViewHolder.getTextView(R.id.tvContent).text = items[i].content
            }
        }
        (recyclerAdapter as BaseRecyclerAdapter<*>).setOnItemClickListener(object :NoDoubleOnItemClickListener(){
            override fun onItemClick(holder: BaseRecViewHolder?, position: Int) {
                // For example, tapping the third row (position 2) reports
                // R.id.bottom_function_clear_history.
                selectCallBack?.invoke(items[position].callBackId)
                dismiss()
            }
        })
        // Vertical and not reversed, so rows appear in the order populateItems added them.
        recyclerView?.layoutManager = LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false)
        recyclerView?.adapter = recyclerAdapter
        tvCancel?.clickWithTrigger {
            dismiss()
        }
    }


    private data class IconContentWrapper(val icon:Int = -1,val content:String = "",val callBackId:Int = -1)

}
