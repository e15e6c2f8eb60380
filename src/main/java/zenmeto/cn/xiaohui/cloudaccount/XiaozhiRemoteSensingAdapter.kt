/*
 * Binds a list of XiaozhiMessagePojo into swipeable rows, each built from a content layout and a
 * menu layout wrapped in a SlideItem. In select mode every row shows a checkbox, and a tap toggles
 * the pojo's isCheck flag, which getCheckXzs and makeAllCheckOrNot then read and write. Otherwise,
 * taps on the content and on the two menu buttons go to the OnItemClickListener. The
 * historyAdapter flag switches the row style: pinned rows get a highlighted background and the
 * second line shows the remark; otherwise the second line shows a string formatted from name and
 * pdId.
 */
package zenmeto.cn.xiaohui.cloudaccount

import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.utils.StringUtils
import zenmeto.cn.xiaohui.widget.swipe.SlideItem
import zenmeto.com.xhbizlib.model.XiaozhiMessagePojo

/**
 * 小智设备列表适配器，selectMode 为 true 时支持勾选
 */

class XiaozhiRemoteSensingAdapter(
    private val selectMode: Boolean
) : RecyclerAdapterSafe<XiaozhiRemoteSensingAdapter.ViewHolder>() {

    /**
     * Binding and getItemCount read this list directly, and assigning a new list does not notify
     * the adapter by itself.
     */
    var list: List<XiaozhiMessagePojo> = ArrayList()
    /**
     * Must be set before any tap in non-select mode, because the click lambdas call it and an
     * unset lateinit property throws.
     */
    private lateinit var onItemClickListener: OnItemClickListener
    private var onItemLongClickListener: OnItemLongClickListener? = null
    private var historyAdapter = false

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    fun setOnItemLongClickListener(onItemLongClickListener: OnItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener
    }

    /**
     * Read only at bind time, so a change affects rows bound afterwards.
     */
    fun setHistoryAdapter(historyAdapter: Boolean) {
        this.historyAdapter = historyAdapter
    }

    /**
     * Throws outside select mode. Returns a new list of the pojos whose isCheck is true, in list
     * order, or an empty list when none is checked.
     */
    fun getCheckXzs(): List<XiaozhiMessagePojo> {
        if (!selectMode) {
            throw RuntimeException("适用于选中使用，别乱调用！")
        }
        val checkList: MutableList<XiaozhiMessagePojo> = ArrayList()
        for (xm in list) {
            if (xm.isCheck) {
                checkList.add(xm)
            }
        }
        return checkList
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * A null or empty remark gives the placeholder text; any other remark, such as "客厅", is
     * returned unchanged.
     */
    fun getRemark(remark: String?): String? {
        if (TextUtils.isEmpty(remark)) {
            return "这个设备暂未设置备注"
        }
        return remark
    }

    /**
     * Sets isCheck on every pojo, then notifies so that the bound checkboxes rebind from the new
     * flags.
     */
    fun makeAllCheckOrNot(check: Boolean) {
        if (!selectMode) {
            throw RuntimeException("适用于选中使用，别乱调用！")
        }
        for (xm in list) {
            xm.isCheck = check
        }
        notifyDataSetChanged()
    }

    /**
     * Listeners are reassigned on every bind because a holder is reused for different pojos.
     */
    override fun onBindViewHolderSafe(holder: ViewHolder, position: Int) {
        val context = holder.itemView.context
        val pojo = list[position]

        if (selectMode) {
            holder.flCheck.visibility = View.VISIBLE
            // The checkbox is restored from the pojo because the pojo, not the view, holds the
            // selection.
            holder.cbtnCheck.isChecked = pojo.isCheck
            // 点击条目时切换勾选状态
            holder.viewbgContent.setOnClickListener { v ->
                holder.cbtnCheck.isChecked = !holder.cbtnCheck.isChecked
                // Writing the state back keeps the flag through recycling and makes it visible to
                // getCheckXzs.
                pojo.isCheck =
                    holder.cbtnCheck.isChecked
            }
        } else {
            holder.flCheck.visibility = View.GONE
            holder.viewbgContent.setOnClickListener { v ->
                onItemClickListener.onItemClick(pojo)
            }
            holder.tvToTop.setOnClickListener { v ->
                onItemClickListener.onItemToTopClick(pojo)
            }
            holder.tvRemark.setOnClickListener { v ->
                onItemClickListener.onItemRemarkClick(pojo)
            }
        }
        holder.tvXiaozhiname.text = pojo.name
        val name = pojo.name
        val pdid = pojo.pdId

        // Status "01" picks the open icon; any other value, including null, picks the close icon.
        if ("01" == pojo.status) {
            Glide.with(holder.itemView.context).load(R.drawable.icon_controllogin_open_point)
                .into(holder.ivState)
        } else {
            Glide.with(holder.itemView.context).load(R.drawable.icon__controllogin_close_point)
                .into(holder.ivState)
        }
        // Cleared first so a recycled row does not keep the previous pojo's text when name or pdId
        // is blank.
        holder.tvUsername.text = ""
        // A null sort counts as 0. For example, sort 3 gives the color_e background and "取消置顶",
        // while sort 0 or null gives a transparent background and "置顶".
        if (historyAdapter) {
            holder.itemView.setBackgroundColor(if ((pojo.sort?:0) > 0) context.resources.getColor(
                R.color.color_e
            ) else Color.TRANSPARENT)
            if ((pojo.sort?:0) > 0) {
                holder.tvToTop.text = "取消置顶"
            } else {
                holder.tvToTop.text = "置顶"
            }
            if (StringUtils.isNotBlank(name) && StringUtils.isNotBlank(pdid)) {
                holder.tvUsername.text = getRemark(pojo.remark)
            }
        } else {
            if (StringUtils.isNotBlank(name) && StringUtils.isNotBlank(pdid)) {
                // The two format arguments of R.string.xiaozhidisplay are name, then pdId.
                val displayName: String =
                    holder.itemView.context.getString(R.string.xiaozhidisplay, name, pdid)
                holder.tvUsername.text = displayName
            }
        }
    }

    /**
     * The content is inflated with the parent for its layout params but not attached, and the menu
     * is inflated without a parent. SlideItem holds both so that ViewHolder can look up views in
     * each part.
     */
    override fun onCreateViewHolder(parent: ViewGroup, type: Int): ViewHolder {
        val holder: View =
            LayoutInflater.from(parent.context).inflate(R.layout.item_xiaozhihistory_new, parent, false)
        val menu = LayoutInflater.from(parent.context).inflate(R.layout.item_menu_xz, null)
        val layout = SlideItem(parent.context)
        layout.setContentView(holder, menu)
        return ViewHolder(layout)
    }

    /**
     * Views are looked up once per holder: the content ids come from contentView and the menu
     * buttons from menuView.
     */
    class ViewHolder(view: SlideItem) : RecyclerView.ViewHolder(view) {
        val view: View = view
        var contentView: View = view.contentView
        var menuView: View = view.menuView
        var ivState: ImageView = contentView.findViewById<View>(R.id.iv_state) as ImageView
        var tvXiaozhiname: TextView = contentView.findViewById(R.id.tv_xiaozhiname)
        var tvUsername: TextView = contentView.findViewById(R.id.tv_username)
        var flCheck: FrameLayout = contentView.findViewById(R.id.fl_check)
        var cbtnCheck: CheckBox = contentView.findViewById(R.id.cbtn_check)
        var viewbgContent: View = contentView.findViewById(R.id.view_content)
        var tvToTop: TextView = menuView.findViewById(R.id.tv_to_top)
        var tvRemark: TextView = menuView.findViewById(R.id.tv_remark)
    }

    /**
     * Called only in non-select mode, for a row tap, the pin toggle and the remark menu button.
     */
    interface OnItemClickListener {
        fun onItemClick(pojo: XiaozhiMessagePojo)
        fun onItemToTopClick(pojo: XiaozhiMessagePojo)
        fun onItemRemarkClick(pojo: XiaozhiMessagePojo)
    }

    interface OnItemLongClickListener {
        fun onItemLongClick(view: View?, pojo: XiaozhiMessagePojo)
    }

}
