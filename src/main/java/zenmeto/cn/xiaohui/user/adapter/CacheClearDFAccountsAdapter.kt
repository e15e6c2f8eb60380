/*
 * Lists accounts whose cache can be cleared, each with a checkbox, avatar, name, subtitle and
 * formatted size. replace orders the data by size and moves the current login account to the top.
 * Binding relies on that order to show a section heading above the first row and, when the first
 * row is the current account, above the second. A size click is forwarded to the listener set by
 * setOnNextClickListener.
 */
package zenmeto.cn.xiaohui.user.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.lanvalor.xhcommonlib.utils.Cxt
import com.lanvalor.xhcommonlib.widget.BaseRecViewHolder
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.cof.util.DisplayUtil
import zenmeto.cn.xiaohui.user.model.DFAccountTotalInfo
import zenmeto.cn.xiaohui.utils.CleanDataUtils
import zenmeto.cn.xiaohui.utils.clickWithTrigger
import zenmeto.com.xhbizlib.utils.glide.RoundCornerOption
import zenmeto.com.xhbizlib.utils.glide.RoundedCornersTransformation

class CacheClearDFAccountsAdapter(context: Context?, list: List<DFAccountTotalInfo>?)
    : AbsCacheClearAdapter<DFAccountTotalInfo>(context, R.layout.item_df_cacheclear_account, list) {
    private val curLoginTip = Cxt.getStr(R.string.cache_clear_file_cur_account)
    private val bindAccountTip = Cxt.getStr(R.string.cache_clear_file_cur_associate_account)
    private var nextClickListener: ((View) -> Unit)? = null
    /**
     * Written when position 0 binds and read when position 1 binds. It is true when the first row
     * is not the current login account, which means the second row needs no heading of its own.
     */
    private var hasRenderShowBindAccountTip = false

    fun getSelectTotalInfoList(): List<DFAccountTotalInfo> {
        return getList().filterNotNull().filter { it.isSelect }
    }

    override fun replace(list: MutableList<DFAccountTotalInfo?>?) {
        list?.apply {
            if (size > 1) {
                // Largest size first; null items sort to the end.
                sortByDescending { it?.size }
            }
            // Example: sizes [5, 9, 2] with the current account at 2 sort to [9, 5, 2], then the 2
            // entry moves to index 0, giving [2, 9, 5]. An index of 0 needs no move, and -1 means
            // no current account was found.
            val currentIndex = indexOfFirst { it?.isCurrentLoginAccount == true }
            if (currentIndex > 0) {
                val currentItem = removeAt(currentIndex)
                add(0, currentItem)
            }
        }
        super.replace(list)
    }


    fun setOnNextClickListener(onNextClickListener: (View) -> Unit) {
        nextClickListener = onNextClickListener
    }

    override fun onBindViewHolderSafe(holder: BaseRecViewHolder, position: Int) {
        val dfInfo = getItem(position) ?: return
        if (position == 0) {
            holder.convertView.setPadding(0, 0, 0, 0)
            holder.getView(zenmeto.cn.xiaohui.user.R.id.tvTitle).visibility = View.VISIBLE
            holder.setTextView(zenmeto.cn.xiaohui.user.R.id.tvTitle, if (dfInfo.isCurrentLoginAccount) curLoginTip else bindAccountTip)
            hasRenderShowBindAccountTip = !dfInfo.isCurrentLoginAccount
        } else if (position == 1 && !hasRenderShowBindAccountTip) {
            holder.getView(zenmeto.cn.xiaohui.user.R.id.tvTitle).visibility = View.VISIBLE
            holder.setTextView(zenmeto.cn.xiaohui.user.R.id.tvTitle, bindAccountTip)
        } else {
            holder.getView(zenmeto.cn.xiaohui.user.R.id.tvTitle).visibility = View.GONE
        }

        val checkBox = holder.getCheckBox(R.id.cbCheck)
        checkBox.setOnCheckedChangeListener(null)
        checkBox.isChecked = dfInfo.isSelect
        checkBox.setOnCheckedChangeListener { compoundButton, isChecked ->
            dfInfo.isSelect = isChecked
            selectedCallBack(dfInfo, dfInfo.isSelect)
        }
        Glide.with(mContext).load(dfInfo.imgPath)
                .apply(RoundCornerOption(DisplayUtil.dp2px(5f), RoundedCornersTransformation.CornerType.ALL, ImageView.ScaleType.CENTER_CROP))
                .into(holder.getImageView(R.id.ivAvatar))
        holder.setTextView(R.id.tvName, dfInfo.name)
        holder.setTextView(R.id.tvSubDesc, dfInfo.enterpriseType)
        val tvSize = CleanDataUtils.getFormatSize(dfInfo.size)
        holder.setTextView(R.id.tvSize, tvSize)
        holder.getView(R.id.tvSize).tag = dfInfo

        holder.getView(R.id.tvSize).clickWithTrigger {
            nextClickListener?.invoke(it)
        }
    }
}
