/*
 * Renders one user-feedback entry in a FastAdapter list and forwards taps to an optional listener.
 * bindView fills the title, time, type and status texts, colours the status and picks the left
 * icon from the type. It then installs two click handlers. Both report through the same
 * onItemChildClick call and differ only in the child view they pass, so the listener tells a
 * delete tap from a detail tap by that view.
 */
package zenmeto.cn.xiaohui.adapter

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.items.AbstractItem
import zenmeto.cn.xiaohui.R
import zenmeto.com.FastAdapterItemChildClickListener

class FeedbackItemViewModel (val feedbackId:String, val feedbackCreateTime:String, val feedbackType:String, val feedbackStatus:String,
                             val feedbackColor:Int, val description:String, var listener: FastAdapterItemChildClickListener?=null):
    AbstractItem<FeedbackItemViewModel, FeedbackItemViewModel.ViewHolder>()  {
    inner class ViewHolder(val view:View): FastAdapter.ViewHolder<FeedbackItemViewModel>(view){
        private val context:Context by lazy {
            view.context
        }
        private val titleView by lazy {
            view.findViewById<TextView>(R.id.tvFeedbackTitle)
        }
        private val timeView by lazy {
            view.findViewById<TextView>(R.id.tvFeedbackTime)
        }
        private val typeView by lazy {
            view.findViewById<TextView>(R.id.tvFeedbackType)
        }
        private val enterIcon by lazy {
            view.findViewById<ImageView>(R.id.ivEnter)
        }
        private val statusView by lazy {
            view.findViewById<TextView>(R.id.tvFeedbackStatus)
        }

        private val deleteLayout by lazy {
            view.findViewById<FrameLayout>(R.id.flDel)
        }

        private val detailLayout by lazy {
            view.findViewById<ConstraintLayout>(R.id.clDetail)
        }

        private val leftIcon by lazy {
            view.findViewById<ImageView>(R.id.ivIconLeft)
        }

        override fun bindView(item: FeedbackItemViewModel, payloads: MutableList<Any>) {
            titleView.text = item.description
            timeView.text = item.feedbackCreateTime
            typeView.text = item.feedbackType
            statusView.text = item.feedbackStatus
            // feedbackColor is looked up as a colour resource id, not used as an ARGB value. A raw
            // colour int would fail the resource lookup with Resources.NotFoundException.
            statusView.setTextColor(itemView.context.resources.getColor(item.feedbackColor))
            // Only a type string that exactly matches this literal gets the complaint icon. Every
            // other type falls back to the default left icon.
            if(item.feedbackType == "投诉建议"){
                leftIcon.setImageResource(R.drawable.icon_feedback_list_complain)
            }else{
                leftIcon.setImageResource(R.drawable.icon_feedback_list_left)
            }

            deleteLayout.setOnClickListener {
                onDeleteClick(item,this@FeedbackItemViewModel,this@ViewHolder,it)
            }
            // This handler sits on the whole row, but onDetailClick reports detailLayout as the
            // clicked child. A tap on flDel is consumed by its own handler, so it reaches only
            // onDeleteClick.
            itemView.setOnClickListener {
                onDetailClick(item,this@FeedbackItemViewModel,this@ViewHolder,it)
            }
        }

        override fun unbindView(item: FeedbackItemViewModel) {

        }

        private fun onDeleteClick(item:FeedbackItemViewModel, model:FeedbackItemViewModel, holder:ViewHolder, clickView:View){
            // The listener is read from the item at click time, so a listener assigned after
            // binding still takes effect. The position can be -1 (NO_POSITION) while the row is
            // being removed.
            item.listener?.onItemChildClick(model.type,holder.adapterPosition,item,holder.deleteLayout,holder.itemView, Bundle())
        }

        private fun onDetailClick(item:FeedbackItemViewModel, model:FeedbackItemViewModel, holder:ViewHolder, clickView:View){
            item.listener?.onItemChildClick(model.type,holder.adapterPosition,item,holder.detailLayout,holder.itemView, Bundle())
        }
    }

    override fun getViewHolder(view: View): ViewHolder {
        return  ViewHolder(view)
    }

    override fun getType(): Int {
        return  R.id.fastadapter_user_feedback
    }

    override fun getLayoutRes(): Int {
        return R.layout.item_user_feedback_list
    }
}
