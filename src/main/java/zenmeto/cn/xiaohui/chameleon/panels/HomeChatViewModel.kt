/*
 * Home panel row for chat that binds the latest message info held in message. The view holder
 * loads the themed icon and fills the content, time and unread badge from message. A tap opens
 * ConversationActivity. Setting message does not redraw the row by itself; the adapter must rebind
 * it.
 */
package zenmeto.cn.xiaohui.chameleon.panels

import android.content.Intent
import android.view.View
import com.bumptech.glide.Glide
import com.mikepenz.fastadapter.FastAdapter
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.databinding.ListitemHomeCompanyInfoBinding
import zenmeto.cn.xiaohui.home.Info
import zenmeto.cn.xiaohui.business.conversation.ConversationActivity
import zenmeto.cn.xiaohui.skin.SkinService
import zenmeto.com.pojo.PanelPojo
import zenmeto.com.slot.MultiAdapterModelWrapper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Home chat row: shows the newest message (or newest email) with its unread count; a tap opens the
 * conversation list.
 */
class HomeChatViewModel(pojo: PanelPojo) :
    MultiAdapterModelWrapper<PanelPojo, HomeChatViewModel, HomeChatViewModel.ViewHolder>(pojo) {

    /**
     * Null leaves the row with empty content and time and no badge.
     */
    var message: Info? = null

    inner class ViewHolder(view: View) : FastAdapter.ViewHolder<HomeChatViewModel>(view) {
        private val binding = ListitemHomeCompanyInfoBinding.bind(view)

        override fun bindView(item: HomeChatViewModel, payloads: MutableList<Any>) {
            Glide.with(itemView).load(SkinService.getSkinEntity().homeTheme.home_chat).into(binding.infoIcon)
            binding.infoTitle.visibility = View.GONE
            binding.infoIconTxt.setText(R.string.home_quick_chat)
            val info = item.message
            binding.infoContent.text = info?.content ?: ""
            val createAt = info?.createAt
            // A missing or zero time shows no text. Otherwise the milliseconds are printed as
            // year-month-day hour:minute.
            binding.infoTime.text = if (createAt != null && createAt != 0L) SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(Date(createAt)) else ""
            val unread = info?.unReadTotal ?: 0
            binding.unreadCountText.visibility = if (unread > 0) View.VISIBLE else View.GONE
            // Counts above 99 are capped: 5 shows 5, 150 shows 99+, and 0 hides the badge.
            binding.unreadCountText.text = if (unread > 99) "99+" else if (unread > 0) unread.toString() else ""
            binding.line.visibility = View.GONE
            itemView.setOnClickListener { it.context.startActivity(Intent(it.context, ConversationActivity::class.java)) }
        }

        override fun unbindView(item: HomeChatViewModel) {
        }
    }

    override fun transform() {
    }

    override fun getType() = R.layout.listitem_home_company_info

    override fun getLayoutRes() = R.layout.listitem_home_company_info

    override fun getViewHolder(v: View) = ViewHolder(v)
}
