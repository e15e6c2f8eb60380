/*
 * Home header panel that shows the signed-in user's avatar, real name and company name. These are
 * read from UserService and ChatServerService at each bind. A tap follows the panel's route
 * through RouteProxy, or opens the personal card when the route is null or empty.
 */
package zenmeto.cn.xiaohui.chameleon.panels

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.mikepenz.fastadapter.FastAdapter
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.activity.MyPersonalCardActivity
import zenmeto.cn.xiaohui.system.ChatServerService
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.com.pojo.PanelPojo
import zenmeto.com.slot.MultiAdapterModelWrapper
import zenmeto.com.xhbizlib.route.RouteProxy

/**
 * Home page header with the current user's avatar, name and company; a tap opens the panel route,
 * or the personal card when the panel has none.
 */
class HomePersonalProfileViewModel(pojo: PanelPojo) :
    MultiAdapterModelWrapper<PanelPojo, HomePersonalProfileViewModel, HomePersonalProfileViewModel.ViewHolder>(pojo) {

    inner class ViewHolder(view: View) : FastAdapter.ViewHolder<HomePersonalProfileViewModel>(view) {
        private val avatar = view.findViewById<ImageView>(R.id.ivUserAvatar)
        private val nickName = view.findViewById<TextView>(R.id.tvNickName)
        private val department = view.findViewById<TextView>(R.id.tvDepartment)

        override fun bindView(item: HomePersonalProfileViewModel, payloads: MutableList<Any>) {
            // A null service or user falls back to empty strings, so the text is left blank.
            val user = UserService.getInstance()?.currentUser
            // A missing avatar URL is passed as an empty string. The placeholder and error images
            // are both the round default avatar, and the loaded image is cropped to a circle.
            Glide.with(itemView).load(user?.avatarURL ?: "")
                .apply(RequestOptions.bitmapTransform(CircleCrop()).placeholder(R.drawable.default_rounded_avator).error(R.drawable.default_rounded_avator))
                .into(avatar)
            nickName.text = user?.trueName ?: ""
            department.text = ChatServerService.getInstance()?.companyName ?: ""
            itemView.setOnClickListener {
                // The route is read at click time, from the panel data of the item bound to this
                // holder.
                val route = item.pojo.route
                if (route.isNullOrEmpty()) MyPersonalCardActivity.goActivity(itemView.context)
                else RouteProxy.navigate(route, itemView.context)
            }
        }

        override fun unbindView(item: HomePersonalProfileViewModel) {
        }
    }

    override fun transform() {
    }

    override fun getType() = R.layout.item_panel_my_personal_profile

    override fun getLayoutRes() = R.layout.item_panel_my_personal_profile

    override fun getViewHolder(v: View) = ViewHolder(v)
}
