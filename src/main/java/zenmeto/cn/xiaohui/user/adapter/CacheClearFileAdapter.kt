/*
 * Lists cached files as selectable rows, each showing an icon, a file name and a line with the
 * formatted size and the source name. Selection goes through the base adapter's tracking, and
 * notifyItemDelete drops the given items from the backing list and redraws. The source name falls
 * back to the constructor's current user name or pointTargetName when the file carries none.
 */
package zenmeto.cn.xiaohui.user.adapter

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.lanvalor.xhcommonlib.widget.BaseRecViewHolder
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.im.FileTypeIconMapping
import zenmeto.cn.xiaohui.skin.SkinService
import zenmeto.cn.xiaohui.user.model.DFFileInfo
import zenmeto.cn.xiaohui.user.model.SkinEntity
import zenmeto.cn.xiaohui.utils.CleanDataUtils
import zenmeto.com.xhbizlib.DensityUtils
import zenmeto.com.xhbizlib.utils.glide.RoundCornerOption
import zenmeto.com.xhbizlib.utils.glide.RoundedCornersTransformation

class CacheClearFileAdapter(
        context: Context?,
        private val pointTargetName: String,
        var currentUserName: String,
        /** 来源名为空且来源域与当前用户域不一致时，显示 pointTargetName */
        var currentUserDomain: String,
        list: List<DFFileInfo>?)
    : AbsCacheClearAdapter<DFFileInfo>(context, R.layout.item_cacheclear_file, list) {
    private val skinEntity: SkinEntity = SkinService.getSkinEntity()

    /**
     * A non-empty fromName wins. Otherwise the current user's name is shown when fromNameDomain
     * equals currentUserDomain, and pointTargetName is shown in every other case, including a null
     * domain.
     */
    private fun getSourceName(dfFileInfo: DFFileInfo): String {
        return if (dfFileInfo.fromName.isNullOrEmpty()) {
            if (currentUserDomain == dfFileInfo.fromNameDomain) currentUserName else pointTargetName
        } else dfFileInfo.fromName
    }

    fun getSelectFileInfoList(): List<DFFileInfo> {
        return getList().filterNotNull().filter { it.isSelect }
    }

    fun notifyItemDelete(list: List<DFFileInfo>?) {
        if (list != null) {
            // Removal matches by equals on DFFileInfo and drops every matching entry.
            this.list?.removeAll(list)
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolderSafe(holder: BaseRecViewHolder, position: Int) {
        val dfFileInfo = getItem(position) ?: return
        val checkBox = holder.getCheckBox(R.id.cbCheck)
        checkBox.setOnCheckedChangeListener(null)
        checkBox.isChecked = dfFileInfo.isSelect
        checkBox.setOnCheckedChangeListener { compoundButton, isChecked ->
            dfFileInfo.isSelect = isChecked
            selectedCallBack(dfFileInfo, dfFileInfo.isSelect)
        }

        // A missing image path is replaced by a file-type icon from the skin. The result is
        // written back into the item, so later binds skip the lookup.
        if (dfFileInfo.imgPath.isNullOrEmpty()) {
            dfFileInfo.imgPath = FileTypeIconMapping.getFileTypeIconResId(skinEntity, dfFileInfo.filePath)
        }

        Glide.with(mContext).load(dfFileInfo.imgPath)
                .apply(RoundCornerOption(DensityUtils.dp2px(mContext, 5f), RoundedCornersTransformation.CornerType.ALL, ImageView.ScaleType.CENTER_CROP))
                .into(holder.getImageView(R.id.ivFile))

        holder.setTextView(R.id.tvFileName, dfFileInfo.fileName)
        val sourceName = getSourceName(dfFileInfo)
        val tvSubDesc = StringBuffer(CleanDataUtils.getFormatSize(dfFileInfo.size)).append("  来自  ").append(sourceName)
        holder.setTextView(R.id.tvFileDesc, tvSubDesc)
    }
}
