/*
 * Shows the users picked so far, each with an avatar, a name and a delete icon. Tapping delete
 * removes the user from dataList and the row from the list, then clears the user's checked state.
 * It also walks up through the user's parent organizations to lower their checked counts.
 * BranchUser and BranchOrganization are updated in place, so other screens holding the same
 * objects see the change.
 */
package zenmeto.cn.xiaohui.im

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.request.RequestOptions
import com.lanvalor.xhcommonlib.utils.Cxt
import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchOrganization
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchUser
import zenmeto.cn.xiaohui.im.utils.AssistantUtils
import zenmeto.cn.xiaohui.utils.GlideApp

class OriginSeeSelectedAdapter : RecyclerAdapterSafe<OriginSeeSelectedAdapter.ViewHolder>() {

    /**
     * If a caller assigns its own list here, deletions made by this adapter shrink that same list.
     */
    var dataList = ArrayList<BranchUser>()

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolderSafe(holder: ViewHolder, position: Int) {
        val user = dataList[position]
        user?.run {
            val context = holder.itemView.context

            // The assistant, identified by imUserName plus nickname, gets a bundled drawable
            // instead of a network avatar.
            if (AssistantUtils.isXiaohuiAssistantByName(imUserName,nickname)) {
                holder.ivAvatar.setImageResource(R.drawable.xiaohui_assistant)
            } else {
                // Glide shows the placeholder while loading, the fallback when avatarUrl is null
                // and the error drawable when loading fails, all cropped to a circle.
                GlideApp.with(context)
                        .load(avatarUrl)
                        .error(R.drawable.default_normal_avator)
                        .placeholder(R.drawable.default_avatar)
                        .fallback(R.drawable.default_avatar)
                        .apply(RequestOptions.circleCropTransform())
                        .into(holder.ivAvatar)
            }

            holder.tvName.text = name

            if (!isNotAbleCheck) {
                holder.ivDelete.setVisibility(View.VISIBLE)
                // The holder is captured rather than position, so removal uses the row's current
                // position at click time, even after earlier rows were removed.
                holder.ivDelete.setOnClickListener({ removeSelectedUser(holder, user, it) })
            } else {
                holder.ivDelete.setVisibility(View.GONE)
            }

        }
    }

    private fun removeSelectedUser(holder: ViewHolder, user: BranchUser, it: View?) {
        val position = holder.adapterPosition
        // NO_POSITION means the row is being removed or not yet laid out; removeAt(-1) would
        // throw.
        if (position == RecyclerView.NO_POSITION) return
        dataList.removeAt(position)
        notifyItemRemoved(position)
        user.setChecked(false)
        user.checkedNum = 0
        // Only the direct parent is unchecked, but it and every ancestor above it lose one from
        // checkedNum.
        user.parent?.apply {
            isChecked = false
            decrementCheckedNum(this)
        }
    }

    /**
     * 如果被选中 则向上递归 将所有父级num递减1
     */
    private fun decrementCheckedNum(organization: BranchOrganization?) {
        // A null organization ends the recursion at the root.
        organization?.apply {
            checkedNum--
            checkedNum = if (checkedNum < 0) 0 else checkedNum
            parent?.apply {
                decrementCheckedNum(this)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflated with the Cxt.get() context rather than parent.context, but still against parent
        // so layout params apply.
        val view = LayoutInflater.from(Cxt.get()).inflate(R.layout.item_expand_child, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder : RecyclerView.ViewHolder {
        var ivAvatar: ImageView
        var tvName: TextView
        var ivDelete: ImageView

        constructor(itemView: View) : super(itemView) {
            ivAvatar = itemView.findViewById(R.id.ivAvatar)
            tvName = itemView.findViewById(R.id.tvName)
            ivDelete = itemView.findViewById(R.id.ivDelete)
        }

    }

}
