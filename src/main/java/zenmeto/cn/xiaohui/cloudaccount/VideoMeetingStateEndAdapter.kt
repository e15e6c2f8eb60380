/*
 * The adapter binds VideoMeetingBean rows in a load-more list, showing subject, state text, a
 * skin-themed icon and a shortened remark, and opens a meeting detail route on tap. In manage mode
 * each row shows a checkbox whose state is kept in the bean's select flag. Every change recounts
 * the selected beans in b and reports the count and total to manageSelectListener.
 * onBindViewHolderLocal fills the shared view fields from the current holder before setData uses
 * them.
 */
package zenmeto.cn.xiaohui.cloudaccount

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.lanvalor.xhcommonlib.utils.DensityUtils
import com.lanvalor.xhcommonlib.widget.BaseLoadMoreViewAdapter
import com.lanvalor.xhcommonlib.widget.BaseRecViewHolder

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.model.VideoMeetingBean
import zenmeto.cn.xiaohui.skin.SkinService
import zenmeto.cn.xiaohui.user.model.SkinEntity

/**
 * desc : 会议列表子项
 */
class VideoMeetingStateEndAdapter(context: Context, layoutId: Int, list: MutableList<VideoMeetingBean>) :
        BaseLoadMoreViewAdapter<VideoMeetingBean>(context, layoutId, list) {

    /**
     * These fields are reassigned on every bind, so they only point at the row bound most
     * recently; read them only within a single bind pass.
     */
    lateinit var ivPic: ImageView
    lateinit var tvTitle: TextView
    lateinit var tvDomainName: TextView
    lateinit var tvState: TextView
    lateinit var cbSelect: CheckBox
    private var showManage = false //是否显示管理框(复选框)
    var manageSelectListener: CloudManageSelectListener? = null
    var skinEntity: SkinEntity = SkinService.getSkinEntity()

    /**
     * Collects the ids of beans in b whose select flag is true, returning an empty list when none
     * are selected.
     */
    fun getSelectList(): List<String>?{
        val selectList: MutableList<String>? = mutableListOf()
        b.forEach {
            if (it.getSelect() != null && it.getSelect()) {
                selectList?.add(it.id)
            }
        }
        return selectList
    }

    /**
     * 初始化是否显示管理框及数据
     */
    fun initShowManage(showManage: Boolean, list: MutableList<out VideoMeetingBean>?) {
        this.showManage = showManage
        this.b = list
    }

    /**
     *  设置数据
     */
    fun setData(item: VideoMeetingBean, itemView: View) {
        tvTitle.text = item.subject
        tvState.setText(item.stateStringRes)
        Glide.with(itemView).load(skinEntity.listCloudAccountTheme.list_video_conference_send).into(ivPic)

        if (TextUtils.isEmpty(item.remark)) {
            tvDomainName.text = ""
        } else {
            var remarkStr: String
            // Remarks over 15 characters are cut: a 20-character remark shows its first 15
            // characters plus "...", 18 in total.
            if (item.remark.length > 15) {
                remarkStr = item.remark.substring(0, 15) + "..."
            } else {
                remarkStr = item.remark
            }
            tvDomainName.text = remarkStr
        }
        itemView.setOnClickListener {
            toDetailActivity(itemView, item)
        }
        // Detaching the listener first keeps a recycled row's old listener from writing into this
        // item when isChecked is restored below.
        cbSelect.setOnCheckedChangeListener(null)
        if (item.select != null) {
            cbSelect.isChecked = item.select!!
        } else {
            cbSelect.isChecked = false
        }
        cbSelect.visibility = if (showManage) View.VISIBLE else View.GONE
        // Each toggle stores the state on the item, then counts flagged beans; with 2 of 5 checked
        // the listener receives (2, 5).
        cbSelect.setOnCheckedChangeListener { buttonView, isChecked ->
            item.select = isChecked
            val selectCount = b.size
            var selectAllCount = 0
            b.forEach {
                if (it.select != null && it.select) {
                    selectAllCount++
                }
            }
            manageSelectListener?.selectCountChange(selectAllCount, selectCount)
        }
    }
    fun toDetailActivity(view : View,item: VideoMeetingBean) {
        // 跳转到视频会议详情页面
        ARouter.getInstance().build("/meeting/VideoMeetingStarterDetailActivtiy")
            .withString("meetingId", item.id)
            .withBoolean("isMaster",item.isHost)
            .navigation()
    }

    /**
     * 全选/全不选管理框
     */
    fun toggleAllSelectManage(showManage: Boolean, isChecked: Boolean, manageSelectListener: CloudManageSelectListener) {
        this.showManage = showManage
        this.manageSelectListener = manageSelectListener
        var needShowCheckAll = false // 是否有选中状态被修改
        for (i in 0 until b.size) {
            val it = b[i]
            // Unchecking always writes false and marks a change; checking writes only where the
            // flag is null or false.
            if (it.select == null || isChecked != it.select || (!isChecked)) {
                it.select = isChecked
                needShowCheckAll = true
            }
        }
        // Reports the full list size when checking, otherwise zero, with the list size as total.
        manageSelectListener.selectCountChange(if (isChecked) b.size else 0, b.size)
        // All rows are rebound so checkbox visibility and checked state follow the new flags.
        if (showManage || needShowCheckAll) {
            notifyItemRangeChanged(0, itemCount)
        }
    }

    /**
     * 显示或隐藏多选框
     */
    fun toggleShowManage(): Boolean? {
        // Flips the mode, rebinds every row so checkboxes appear or hide, and returns the new
        // mode.
        showManage = !showManage
        notifyItemRangeChanged(0, itemCount)
        return showManage
    }

    override fun onBindViewHolderLocal(holder: BaseRecViewHolder?, t: VideoMeetingBean?, position: Int) {
        ivPic = holder!!.get(R.id.iv_pic)
        tvTitle = holder!!.get(R.id.tv_title)
        tvDomainName = holder!!.get(R.id.tv_domainName)
        tvState = holder!!.get(R.id.tv_state)
        cbSelect = holder!!.get(R.id.cb_select)
        // The first row gets a 20dp top margin and the others get 3dp, converted to pixels for the
        // holder's context.
        val layoutParams = holder.itemView?.layoutParams as RecyclerView.LayoutParams
        val bottomSpace =
            DensityUtils.dp2px(holder.itemView.context, if (position == 0) 20 else 3)
        layoutParams.topMargin = bottomSpace
        holder.itemView.layoutParams = layoutParams
        initShowManage(showManage, b)
        setData(t!!, holder.itemView)
    }
}
