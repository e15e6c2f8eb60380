/*
 * Binds skin preview pictures into list rows, choosing each row's width and horizontal margins
 * from the total picture count and the row's position, then loading the picture URL with Glide.
 * The companion object converts the fixed dp spacings to pixels once, and convert reads them on
 * every bind. Layout therefore depends on the adapter's whole data list rather than on the single
 * bound item.
 */
package zenmeto.cn.xiaohui.user.skin.view.adapter

import android.view.ViewGroup
import android.widget.ImageView
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanvalor.xhcommonlib.widget.refreshlayout.util.DensityUtil
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.user.skin.bo.SkinPicBean
import java.util.ArrayList

class SkinDetailAdapter(dataList: ArrayList<SkinPicBean>) :
    BaseQuickAdapter<SkinPicBean, BaseViewHolder>(R.layout.item_skin_detail, dataList) {


    /**
     * These values are converted when the companion is first initialised, so they follow the
     * display density at that moment.
     */
    companion object {
        // 一张图片或者两张图片时的宽度
        private val itemWidth = DensityUtil.dp2px(145F)
        // 两张图片时第一张左侧边距
        private val firstItemMarginStart = DensityUtil.dp2px(31F)
        //          第二张左侧边距
        private val secondItemMarginStart = DensityUtil.dp2px(24F)
        // 多张图片时，两侧边距
        private val edgeMargin = DensityUtil.dp2px(16F)
        //          item左右间距
        private val itemGapMargin = DensityUtil.dp2px(8F)
        private val screenWidth = ScreenUtils.getAppScreenWidth()

    }

    override fun convert(holder: BaseViewHolder, item: SkinPicBean) {
        // 根据图片数量设置宽度和边距
        val itemMarginLayoutParams = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
//    大于两张图时，宽度自适应，并设置两侧边距
        when (data.size) {
            1 -> {
                itemMarginLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            }
            2 -> {
                itemMarginLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                itemMarginLayoutParams.marginStart =
                    if (holder.position == 0) firstItemMarginStart else secondItemMarginStart
            }
            else -> {
                itemMarginLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                if (holder.position == 0) {
                    itemMarginLayoutParams.marginStart = edgeMargin
                } else {
                    itemMarginLayoutParams.marginStart = itemGapMargin
                }

                itemMarginLayoutParams.marginEnd =
                    if (holder.position == data.size - 1) edgeMargin else 0
            }
        }

        // Assigning the params back makes the view request a new layout, so the changed width and
        // margins take effect.
        holder.itemView.layoutParams = itemMarginLayoutParams


        Glide.with(holder.itemView)
            .load(item.url)
            .placeholder(R.drawable.bg_rectangle_round_10_e9e9e9)
            .into(holder.itemView.findViewById<ImageView>(R.id.ivSkinDetail))
    }


}
