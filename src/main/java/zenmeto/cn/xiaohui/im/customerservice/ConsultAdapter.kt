/*
 * Shows room members in a list where at most one can be checked at a time. The starting selection
 * is the member flagged current. Tapping a row toggles that member, calls clickListener and
 * redraws every row, so each check box follows currSelectRoomMember.
 */
package zenmeto.cn.xiaohui.im.customerservice

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.lanvalor.xhcommonlib.utils.DensityUtils
import com.lanvalor.xhcommonlib.widget.BaseRecViewHolder
import com.lanvalor.xhcommonlib.widget.BaseRecyclerAdapter
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.utils.GlideApp
import zenmeto.com.xhdatabaselib.entity.im.RoomMember

class ConsultAdapter(context: Context?, layoutId: Int, list: List<RoomMember>?) :
    BaseRecyclerAdapter<RoomMember>(context, layoutId, list) {


    private val spacingPx: Int

    /**
     * Invoked after each toggle, once currSelectRoomMember already holds the new value, which is
     * null when a row was unchecked.
     */
    var clickListener: (() -> Unit)? = null

    /** 当前被选中的群成员  */
    var currSelectRoomMember: RoomMember? = null
        private set

    init {
        // When several members are flagged current, the last one in list order becomes the
        // selection.
        if (list != null) for (ele in list) {
            if (ele.current) currSelectRoomMember = ele
        }
        spacingPx = DensityUtils.dp2px(context, 6f)
    }

    @SuppressLint("CheckResult")
     override fun onBindViewHolderSafe(holder: BaseRecViewHolder, position: Int) {
        val roommember: RoomMember? = b[position]
        holder.setTextView(R.id.username, roommember?.trueName)
        val avatar: ImageView = holder.getImageView(R.id.user_face)
        val cb_isSelected: CheckBox = holder.getCheckBox(R.id.cb_isSelected)
        cb_isSelected.visibility = View.VISIBLE
        GlideApp.with(c).load(roommember?.avatar).placeholder(R.drawable.default_avatar)
            .error(R.drawable.default_normal_avator)
            .apply(RequestOptions.bitmapTransform(CircleCrop()))
            .into(avatar)
        val selected = currSelectRoomMember
        // Matching is by id, so a different object with the same id still shows as checked.
        cb_isSelected.isChecked = selected != null && selected.id == roommember?.id
        holder.itemView.setOnClickListener { view: View? -> toggleSelection(cb_isSelected, this, roommember, view) }
    }

    private fun toggleSelection(cb_isSelected: CheckBox, This: ConsultAdapter, roommember: RoomMember?, view: View?) {
        if (cb_isSelected.isChecked) {
            cb_isSelected.isChecked = false
            This.currSelectRoomMember = null
        } else {
            cb_isSelected.isChecked = true
            This.currSelectRoomMember = roommember
        }
        This.clickListener?.invoke()
        // Redrawing all rows unchecks the row that was selected before, which keeps the selection
        // to a single member.
        This.notifyDataSetChanged()
    }

}
