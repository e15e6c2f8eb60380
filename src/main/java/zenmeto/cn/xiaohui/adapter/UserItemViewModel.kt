/*
 * FastAdapter list item for one member, which can also act as a special add or delete button. A
 * full bind with no payloads draws either the fixed add or delete icon and label, or the user's
 * circular avatar and name. A bind with toggleModePayload only updates the delete marker from
 * isEditMode, so the avatar is not loaded again. The caller sets isEditMode on each item and then
 * notifies the adapter with that payload.
 */
package zenmeto.cn.xiaohui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.items.AbstractItem

import zenmeto.cn.xiaohui.R

class UserItemViewModel(var imUserName: String, var userName: String, var avatar: String, var isSpecialAddButton: Boolean = false, var isSpecialDeleteButton: Boolean = false) : AbstractItem<UserItemViewModel, UserItemViewModel.ViewHolder>() {

    /**
     * The screen flips this flag. A full bind and a toggle payload both show it.
     */
    var isEditMode = false


    override fun getViewHolder(v: View): ViewHolder {
        return ViewHolder(v)
    }

    override fun getLayoutRes(): Int = R.layout.item_user_item

    override fun getType(): Int = R.id.fastadapter_user_item_id

    /**
     * Payload sent with an item change to request the edit-mode-only partial bind handled in
     * bindView.
     */
    companion object {
        // 切换编辑模式的 payload
        const val toggleModePayload = "TOGGLE_MODE"
    }

    inner class ViewHolder(val view: View) : FastAdapter.ViewHolder<UserItemViewModel>(view) {

        private val context: Context = view.context
        private val avatarView: ImageView = view.findViewById(R.id.ivAvatar)
        private val nameView: TextView = view.findViewById(R.id.tvName)
        private val deleteView: ImageView = view.findViewById(R.id.ivDelete)


        @SuppressLint("SetTextI18n")
        override fun bindView(item: UserItemViewModel, payloads: List<Any>) {

            // Null or empty payloads mean a full bind, so the avatar, name and delete marker are
            // all set from the item.
            if (payloads.isNullOrEmpty()) {

                // Add takes precedence: if both special flags are true, the add button is drawn.
                if (item.isSpecialAddButton) {
                    avatarView.setImageResource(R.drawable.icon_add_member)
                    nameView.text = "添加"
                    deleteView.visibility = View.GONE
                } else if (item.isSpecialDeleteButton) {
                    avatarView.setImageResource(R.drawable.icon_delete_member)
                    nameView.text = "删除"
                    deleteView.visibility = View.GONE
                } else {
                    Glide.with(context).load(item.avatar)
                            .apply(RequestOptions.bitmapTransform(CircleCrop()).placeholder(R.drawable.default_avatar).error(R.drawable.default_avatar).placeholder(R.drawable.default_avatar))
                            .into(avatarView)

                    nameView.text = item.userName

                    if (item.isEditMode) {
                        deleteView.visibility = View.VISIBLE
                    } else {
                        deleteView.visibility = View.GONE
                    }
                }

            } else {
                // Only the first payload is checked; a non-String or unknown payload matches
                // nothing and leaves the views as they were.
                when (payloads[0] as? String) {
                    toggleModePayload -> {
                        // Special buttons never show the delete marker, matching the full bind.
                        if (!item.isSpecialAddButton && !item.isSpecialDeleteButton) {
                            if (item.isEditMode) {
                                deleteView.visibility = View.VISIBLE
                            } else {
                                deleteView.visibility = View.GONE
                            }
                        }
                    }
                }
            }
        }

        override fun unbindView(item: UserItemViewModel) {
        }

    }
}
