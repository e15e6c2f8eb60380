/*
 * Binds one row of the friend-request screen: the applicant's avatar, loaded through Glide with 4
 * dp rounded corners and a default placeholder, and the nickname. A tap calls onItemClick, which
 * branches on the current user's isPublic flag. A public user opens ImContactInfoActivity with the
 * applicant's IM user name. Any other user first asks EnterpriseContactService for the user's
 * details, then opens the enterprise detail screen on success or shows a toast on failure.
 */
package zenmeto.cn.xiaohui.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.items.AbstractItem
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.cof.util.ToastUtil
import zenmeto.cn.xiaohui.im.contacts.ImContactInfoActivity
import zenmeto.cn.xiaohui.im.enterprisecontact.EnterpriseContactDetailActivity
import zenmeto.cn.xiaohui.im.enterprisecontact.EnterpriseContactService
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchUser
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.ContactDetailBean
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.utils.GlideApp
import zenmeto.com.xhbizlib.DensityUtils
import zenmeto.com.xhbizlib.utils.glide.RoundCornerOption
import zenmeto.com.xhbizlib.utils.glide.RoundedCornersTransformation

/**
 * 好友申请界面 申请者头像
 */
class FriendRequestApplicantItemViewModel(
    val avatarUrl: String,
    val nickName: String,
    val imUserName: String,
) : AbstractItem<FriendRequestApplicantItemViewModel, FriendRequestApplicantItemViewModel.ViewHolder>() {
    override fun getType(): Int = R.id.fastadapter_friend_request_applicant_item_id

    override fun getLayoutRes(): Int = R.layout.listitem_friend_request_item

    override fun getViewHolder(v: View): ViewHolder {
        return ViewHolder(v)
    }

    inner class ViewHolder(private val rootView: View) :
        FastAdapter.ViewHolder<FriendRequestApplicantItemViewModel>(rootView) {
        private val context: Context = rootView.context
        private val avatarView = rootView.findViewById<ImageView>(R.id.ivAvatar)
        private val nickNameView = rootView.findViewById<TextView>(R.id.tvNickName)

        val view: View
            get() = rootView
        
        override fun bindView(
            item: FriendRequestApplicantItemViewModel,
            payloads: MutableList<Any>
        ) {
            // Glide rejects loads for a destroyed activity, so binding stops here; the recycled
            // row then keeps the image, text and click listener from its previous item.
            if (context is Activity) {
                if (context.isFinishing || context.isDestroyed) return
            }

            // 头像
            GlideApp.with(context).load(item.avatarUrl)
                .placeholder(R.drawable.default_normal_avator)
                .error(R.drawable.default_normal_avator)
                .apply(
                    RoundCornerOption(
                        DensityUtils.dp2px(context, 4f),
                        RoundedCornersTransformation.CornerType.ALL,
                        ImageView.ScaleType.FIT_XY
                    )
                ).into(avatarView)
            
            // 昵称
            nickNameView.text = item.nickName
            
            // The listener is set again on each bind so that it captures the item currently shown
            // in this recycled row.
            rootView.setOnClickListener {
                onItemClick(this, item, it)
            }
        }

        private fun onItemClick(
            viewholder: ViewHolder,
            item: FriendRequestApplicantItemViewModel,
            view: View
        ) {
            // The current user's isPublic flag decides which contact screen is opened.
            if (UserService.getInstance().getCurrentUser().isPublic) {
                val intent = Intent(viewholder.context, ImContactInfoActivity::class.java)
                // Along with the account, the target screen is told to offer an invite when the
                // applicant is not yet a friend.
                intent.putExtra("account", item.imUserName)
                intent.putExtra("showInviteIfNotFriend", true)
                val title: String =
                    viewholder.itemView.context.getString(R.string.groupmember_info)
                intent.putExtra("title", title)
                viewholder.context.startActivity(intent)
            } else {
                // The success callback wraps the returned BranchUser in a ContactDetailBean and
                // hides the chat entry; the failure callback ignores code and msg and shows a
                // fixed not-found message.
                EnterpriseContactService.getInstance().detailUser(item.imUserName, { user: BranchUser ->
                    val intent = Intent(viewholder.context, EnterpriseContactDetailActivity::class.java)
                    intent.putExtra("bu", ContactDetailBean.from(user))
                    intent.putExtra("HideChat", true)
                    viewholder.context.startActivity(intent)
                }) { code: Int, msg: String? ->
                    ToastUtil.getInstance().showToast(viewholder.context.getString(R.string.user_im_chat_user_not_found))
                }
            }
        }
        /**
         * Nothing is cleared, so the click listener stays on the view until the next bind.
         */
        override fun unbindView(item: FriendRequestApplicantItemViewModel) {
        }
    }
}
