/*
 * Binds skin cards that show a name, a pose image loaded with Glide and a marker for the current
 * skin, and forwards row clicks to an optional callback. convert picks one of three visual states
 * from the item's trying and using flags. Each state sets every marker view, so a recycled row
 * keeps nothing from the item it showed before.
 */
package zenmeto.cn.xiaohui.user.skin.view.adapter

import android.graphics.drawable.Drawable
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanvalor.xhcommonlib.utils.Cxt
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.user.skin.bo.SkinItem
import java.util.ArrayList

class SkinItemAdapter(dataList: ArrayList<SkinItem>) :
    BaseQuickAdapter<SkinItem, BaseViewHolder>(R.layout.item_skin, dataList) {


    /**
     * Both backgrounds are loaded once per adapter, and the same instances are set on every row
     * that needs them.
     */
    private val selectedBackground: Drawable =
        Cxt.getDrawable(R.drawable.bg_oval_4178ff_radius_10)
    private val unselectedBackground: Drawable =
        Cxt.getDrawable(R.drawable.bg_oval_999999_radius_10)

    /**
     * This is read when a click happens, not at bind time, so it may be assigned after rows are
     * bound. While it is null, clicks do nothing.
     */
    var itemClickListener: ((item: SkinItem) -> (Unit))? = null

    override fun convert(holder: BaseViewHolder, item: SkinItem) {
        val ivCheck: AppCompatImageView = holder.itemView.findViewById(R.id.ivCheck)
        val ivCheckBoarder: AppCompatImageView = holder.itemView.findViewById(R.id.ivCheckBoarder)
        val ivSkinImage: AppCompatImageView = holder.itemView.findViewById(R.id.ivSkinImage)
        val tvSkinName: AppCompatTextView = holder.itemView.findViewById(R.id.tvSkinName)
        val tvEnterpriseUse: AppCompatTextView =
            holder.itemView.findViewById(R.id.tvEnterpriseUse)
        val itemView: View = holder.itemView

        // Branch order sets priority: an item that is being tried or personally used and is also
        // enterprise-used shows the selected check, not the enterprise label.
        when {
            item.isSkinTrying || item.isPersonalSkinUsing -> {
                ivCheck.visibility = View.VISIBLE
                ivCheckBoarder.visibility = View.VISIBLE
                ivCheckBoarder.background = selectedBackground
                tvEnterpriseUse.visibility = View.GONE
            }
            item.isEnterpriseSkinUsing -> {
                ivCheck.visibility = View.GONE
                ivCheckBoarder.visibility = View.VISIBLE
                ivCheckBoarder.background = unselectedBackground
                tvEnterpriseUse.visibility = View.VISIBLE
            }
            else -> {
                ivCheck.visibility = View.GONE
                ivCheckBoarder.visibility = View.GONE
                ivCheckBoarder.background = null
                tvEnterpriseUse.visibility = View.GONE
            }
        }

        tvSkinName.text = item.skinName
        Glide.with(holder.itemView)
            .load(item.skinPose)
            .placeholder(R.drawable.bg_rectangle_round_10_e9e9e9)
            .into(ivSkinImage)

        itemView.setOnClickListener {
            itemClickListener?.invoke(item)
        }
    }


}
