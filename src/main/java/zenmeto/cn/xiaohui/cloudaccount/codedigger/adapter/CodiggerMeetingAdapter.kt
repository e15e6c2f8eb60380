/*
 * Binds each VideoMeetingBean to an item_codigger_meeting row. Every row gets the same meeting
 * icon through GlideApp, the subject, and the planned start and end times formatted by
 * DateUtils.getTimeYMDHm and joined with a hyphen. It also shows the creator's nickname after a
 * fixed label and the state text from getStateStringRes.
 */
package zenmeto.cn.xiaohui.cloudaccount.codedigger.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.cof.util.DateUtils
import zenmeto.cn.xiaohui.model.VideoMeetingBean
import zenmeto.cn.xiaohui.utils.GlideApp

class CodiggerMeetingAdapter : BaseQuickAdapter<VideoMeetingBean, BaseViewHolder>(R.layout.item_codigger_meeting) {

    override fun convert(holder: BaseViewHolder, item: VideoMeetingBean) {
        GlideApp.with(context).load(R.drawable.ic_codigger_meeting).into(holder.getView<ImageView>(R.id.cloud_account_listitem_icon))
        holder.setText(R.id.my_cloud_account_listitem_txt, item.subject)
                .setText(R.id.my_cloud_account_listitem_info, DateUtils.getTimeYMDHm(item.preStartAt)  + "-" + DateUtils.getTimeYMDHm(item.preEndAt))
                .setText(R.id.tv_create_person,"创建人：" +item.createNickName)
                .setText(R.id.tv_meeting_state, item.getStateStringRes())
        // Status 2 gets color_16bb4e, and every other status, including unknown values, gets
        // color_166dff.
        holder.setTextColor(R.id.tv_meeting_state, context.getColor(if (item.status == 2) R.color.color_16bb4e else R.color.color_166dff))
    }
}
