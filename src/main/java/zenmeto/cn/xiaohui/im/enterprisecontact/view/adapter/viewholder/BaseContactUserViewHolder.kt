/*
 * Base binding for a contact row in the enterprise contact list: it fills the name, avatar,
 * position and phone from a BranchUser and forwards taps to a replaceable listener. bindData hides
 * the checkbox and arrow and installs a click handler each time it runs. The handler looks up
 * clickUserListener only when the row is tapped, so whichever listener is set by then receives the
 * user, including a subclass override.
 */
package zenmeto.cn.xiaohui.im.enterprisecontact.view.adapter.viewholder

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchUser
import zenmeto.cn.xiaohui.user.User
import zenmeto.cn.xiaohui.utils.GlideApp
import zenmeto.cn.xiaohui.widget.CircleBitmapTarget

/**
 * 通讯录列表用户ViewHolder
 */
open class BaseContactUserViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    protected val cbCheck: CheckBox = itemView.findViewById(R.id.cbCheck)
    protected val arrowView: ImageView = itemView.findViewById(R.id.ivArrow)
    protected val ivAvatar: ImageView = itemView.findViewById(R.id.ivAvatar)
    protected val nameView: TextView = itemView.findViewById(R.id.tvMemberName)
    protected val positionView: TextView = itemView.findViewById(R.id.tvPosition)
    protected val phoneView: TextView = itemView.findViewById(R.id.tvPhone)

    /**
     * The checkbox and arrow are hidden on every bind, so a subclass that needs them has to show
     * them after calling this.
     */
    open fun bindData(currentUser: User, branchUser: BranchUser, position: Int) {
        initUserInfo(currentUser, branchUser)
        cbCheck.visibility = View.GONE
        itemView.setOnClickListener { v: View -> dispatchClick(this, branchUser, v) }
        arrowView.visibility = View.GONE
    }

    private fun dispatchClick(baseContactUserViewHolder: BaseContactUserViewHolder, branchUser: BranchUser, v: View) {
        // With no listener set, the tap is ignored.
        baseContactUserViewHolder.clickUserListener?.let { it(branchUser) }
    }

    open var clickUserListener:((BranchUser)->Unit)? = null

    /**
     * The position text is assigned even when its view is hidden, and the name is capped at 14 ems
     * only while a position is shown. An empty phone hides its view but keeps the view's old text.
     */
    open fun initUserInfo(currentUser: User, branchUser: BranchUser) {
        nameView.text = branchUser.name
        initAvatar(currentUser, branchUser)
        if (branchUser.position.isNullOrEmpty()) {
            nameView.maxWidth = Int.MAX_VALUE
            positionView.visibility = View.GONE
        } else {
            nameView.maxEms = 14
            positionView.visibility = View.VISIBLE
        }
        positionView.text = branchUser.position
        if (branchUser.mobilephone.isNullOrEmpty()) {
            phoneView.visibility = View.GONE
        } else {
            phoneView.text = branchUser.mobilephone
            phoneView.visibility = View.VISIBLE
        }
    }

    /**
     * The assistant avatar is used only when the URL is null. A non-null URL always loads through
     * Glide, with the default avatar as placeholder and on error. A null URL for anyone else
     * clears any pending load and shows the default avatar.
     */
    open fun initAvatar(currentUser: User, branchUser: BranchUser) {
        if (branchUser.avatarUrl == null) {
            if (branchUser.imUserName == currentUser.imRobotName) {
                GlideApp.with(ivAvatar).load(R.drawable.xiaohui_assistant).into(ivAvatar)
            } else {
                GlideApp.with(ivAvatar).clear(ivAvatar)
                ivAvatar.setImageResource(R.drawable.default_normal_avator)
            }
        } else {
            GlideApp.with(ivAvatar.context)
                    .asBitmap()
                    .load(branchUser.avatarUrl).error(R.drawable.default_normal_avator)
                    .placeholder(R.drawable.default_normal_avator)
                    .fallback(R.drawable.default_normal_avator)
                    .into(CircleBitmapTarget(ivAvatar, currentUser.isUserHeadShape))
        }
    }
}
