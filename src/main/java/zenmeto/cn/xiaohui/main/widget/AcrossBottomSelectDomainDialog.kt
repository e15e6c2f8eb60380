/*
 * Shows a bottom dialog listing AcrossChatServerInfo entries with their logo and name, and marks
 * the entry whose chatServerId equals selectedServerId with a check icon. The selection starts as
 * ChatServerService's current id. Tapping a row stores that row's id and forwards the tap to the
 * listener given in setData. An optional height resizes the dialog window once the activity is
 * created.
 */
package zenmeto.cn.xiaohui.main.widget

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.lanvalor.xhcommonlib.NoDoubleClickListener
import com.lanvalor.xhcommonlib.NoDoubleOnItemClickListener
import com.lanvalor.xhcommonlib.widget.BaseBottomDialog
import com.lanvalor.xhcommonlib.widget.BaseRecViewHolder
import com.lanvalor.xhcommonlib.widget.BaseRecyclerAdapter

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.system.AcrossChatServerInfo
import zenmeto.cn.xiaohui.system.ChatServerService
import zenmeto.cn.xiaohui.utils.GlideApp
import zenmeto.cn.xiaohui.utils.clickWithTrigger

/**
 * A height of -1 keeps the window size set by the layout.
 */
class AcrossBottomSelectDomainDialog constructor(private var height: Int = -1) : BaseBottomDialog() {
    private var adapter: BaseRecyclerAdapter<AcrossChatServerInfo>? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Read once when the dialog is constructed, not refreshed when it is shown.
     */
    private var selectedServerId: Long = ChatServerService.getInstance().currentChatServerId
    /**
     * Assigned only in setData, so tapping a row before setData has been called throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var selectListener: NoDoubleOnItemClickListener

    override fun getLayoutId(): Int {
        return R.layout.dialog_bottom_across_domain_select
    }

    /**
     * Only a click on tvCancel dismisses the dialog; every other id is ignored.
     */
    var noDoubleClickListener: NoDoubleClickListener = object : NoDoubleClickListener() {
        override fun noDoubleClick(view: View) {
            when (view.id) {
                R.id.tvCancel -> {
                    dismiss();
                }
            }
        }

    }
    /**
     * The adapter keeps this same list instance, so setData changes its contents in place instead
     * of replacing it.
     */
    private var serverList: ArrayList<AcrossChatServerInfo> = ArrayList()

    override fun bindView(rootView: View) {
        recyclerView = rootView.findViewById(R.id.rvData)
        val ivClose = rootView.findViewById<AppCompatImageView>(R.id.ivClose)
        adapter = object : BaseRecyclerAdapter<AcrossChatServerInfo>(activity, R.layout.item_bottom_domain_select, serverList) {
            override fun onBindViewHolderSafe(recViewHolder: BaseRecViewHolder, i: Int) {
                val imageView = recViewHolder.getImageView(R.id.ivCompanyLogo)
                GlideApp.with(imageView).load(getItem(i).companyLogo).into(imageView)
                recViewHolder.setTextView(R.id.tvCompanyName, getItem(i).companyName)
                recViewHolder.itemView.setOnClickListener {
                    // Stores the new id but triggers no rebind, so the check marks change only
                    // when the list is next notified or rebound.
                    selectedServerId = getItem(i).chatServerId
                    selectListener.onItemClick(recViewHolder, i)
                }
                // Inside the item layout, the ivClose id refers to the check-mark image.
                val checkBox = recViewHolder.getView(R.id.ivClose) as ImageView
                if (selectedServerId == getItem(i).chatServerId) {
                    checkBox.visibility = View.VISIBLE
                    checkBox.setImageResource(R.drawable.icon_round_check_box_selected)
                } else {
                    checkBox.visibility = View.GONE
                }
            }
        }
        recyclerView?.adapter = adapter
        recyclerView?.setBackgroundColor(Color.WHITE)
        ivClose.clickWithTrigger {
            dismiss()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (height != -1) {
            bottomDialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height)
        }
    }

    fun setData(options: ArrayList<AcrossChatServerInfo>, selectListener: NoDoubleOnItemClickListener) {
        // Passing serverList itself would otherwise clear the list before copying it, which would
        // leave it empty.
        if (options !== serverList) {
            serverList.clear()
            serverList.addAll(options)
        }
        // Before bindView has run, recyclerView is null and this notify is skipped; the adapter
        // reads the updated list when it is created.
        recyclerView?.adapter?.notifyDataSetChanged()
        this.selectListener = selectListener
    }

}
