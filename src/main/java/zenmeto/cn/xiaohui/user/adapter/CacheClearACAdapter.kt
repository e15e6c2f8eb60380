/*
 * Binds one cache-clear row per friend or group chat: a checkbox tied to the base adapter's
 * selection tracking, a name, an avatar and a formatted size. The avatar is either a single
 * rounded image or a merged multi-image view, chosen per row. The assistant conversation gets a
 * fixed title and icon instead of its own data.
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
import zenmeto.cn.xiaohui.im.utils.AssistantUtils
import zenmeto.cn.xiaohui.siv.SImageView
import zenmeto.cn.xiaohui.siv.range.WeChatLayoutManager
import zenmeto.cn.xiaohui.user.model.DFACInfo
import zenmeto.cn.xiaohui.utils.CleanDataUtils
import zenmeto.com.xhbizlib.utils.glide.RoundCornerOption
import zenmeto.com.xhbizlib.utils.glide.RoundedCornersTransformation

/**
 * 好友／群 缓存清理Adapter
 */
class CacheClearACAdapter(context: Context?, list: List<DFACInfo>?)
    : AbsCacheClearAdapter<DFACInfo>(context, R.layout.item_cache_clear_ac, list) {


    /**
     * Reads isSelect directly from the current rows rather than from the base adapter's selected
     * list, skipping null entries.
     */
    fun getSelectInfoList(): List<DFACInfo> {
        return getList().filterNotNull().filter { it.isSelect }
    }

    override fun onBindViewHolderSafe(holder: BaseRecViewHolder, position: Int) {
        val dfInfo = getItem(position) ?: return
        val checkBox = holder.getCheckBox(R.id.cbCheck)
        // The listener is cleared before isChecked is set so that a recycled view's previous
        // listener does not fire and write this row's state into another item.
        checkBox.setOnCheckedChangeListener(null)
        checkBox.isChecked = dfInfo.isSelect

        checkBox.setOnCheckedChangeListener { compoundButton, isChecked ->
            dfInfo.isSelect = isChecked
            selectedCallBack(dfInfo, dfInfo.isSelect)
        }

        val ivAvatar = holder.getImageView(R.id.ivAvatar)
        val sivAvatar = holder.getView(R.id.sivAvatar) as SImageView

        // Assistant conversations ignore name and imgUrls and always show the bundled drawable in
        // the single-image view.
        if (AssistantUtils.isXiaohuiAssistant(dfInfo.userAtDomain, dfInfo.targetAtDomain)) {
            holder.setTextView(R.id.tvName, Cxt.getStr(R.string.user_im_robot_title))
            sivAvatar.visibility = View.GONE
            ivAvatar.visibility = View.VISIBLE
            val errorIcon = R.drawable.xiaohui_assistant
            Glide.with(mContext).load(errorIcon)
                    .apply(RoundCornerOption(DisplayUtil.dp2px(5f), RoundedCornersTransformation.CornerType.ALL, ImageView.ScaleType.CENTER_CROP))
                    .into(ivAvatar)
        } else {
            holder.setTextView(R.id.tvName, dfInfo.name)

            // A null or empty imgUrls falls back to the single imgPath; otherwise the merged view
            // is used. Both branches set both visibilities, because a recycled holder may arrive
            // with either view showing.
            if (null == dfInfo.imgUrls || dfInfo.imgUrls.isEmpty()) {
                sivAvatar.visibility = View.GONE
                ivAvatar.visibility = View.VISIBLE
                Glide.with(mContext).load(dfInfo.imgPath).apply(RoundCornerOption(DisplayUtil.dp2px(5f), RoundedCornersTransformation.CornerType.ALL, ImageView.ScaleType.CENTER_CROP)).into(ivAvatar)
            } else {
                ivAvatar.visibility = View.GONE
                sivAvatar.visibility = View.VISIBLE
                sivAvatar.setErrPicResID(R.drawable.default_normal_avator).setLoadingResID(R.drawable.default_avatar).setDisplayShape(2).setLayoutManager(WeChatLayoutManager(mContext))
                        .loadMergedImage(dfInfo.targetAtDomain) { dfInfo.imgUrls }
            }
        }
        holder.setTextView(R.id.tvSize, CleanDataUtils.getFormatSize(dfInfo.size))

        holder.getView(R.id.ivMore).tag = dfInfo
    }
}
