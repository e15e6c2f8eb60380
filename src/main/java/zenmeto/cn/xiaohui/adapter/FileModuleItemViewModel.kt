/*
 * Shows one file entry in a FastAdapter list, built on MultiAdapterModelWrapper around a
 * PanelPojo, and opens a preview screen when the row is tapped. bindView loads the icon with Glide
 * and fills the name, size and upload time. It then sets the row click and shows or hides the icon
 * and size views from two flags, both of which default to visible. openFilePreview routes by
 * ARouter path, passing the file source and name as extras.
 */
package zenmeto.cn.xiaohui.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.mikepenz.fastadapter.FastAdapter
import zenmeto.cn.xiaohui.R
import zenmeto.com.pojo.PanelPojo
import zenmeto.com.slot.MultiAdapterModelWrapper

class FileModuleItemViewModel(pojo: PanelPojo, val icon:String, val fileName:String, val fileSource:String,
                              val fileSize:String,val fileUploadTime:String,val isFileSizeVisible:Boolean=true, val isIconVisible:Boolean=true)
    : MultiAdapterModelWrapper<PanelPojo, FileModuleItemViewModel, FileModuleItemViewModel.ViewHolder>(pojo) {
    override fun transform() {

    }

    inner class ViewHolder(val view: View):FastAdapter.ViewHolder<FileModuleItemViewModel>(view){
        private val iconView:ImageView by lazy {
            view.findViewById<ImageView>(R.id.ivIcon)
        }

        private val nameView:TextView by lazy {
            view.findViewById<TextView>(R.id.tvName)
        }

        private val fileSizeView:TextView by lazy {
            view.findViewById<TextView>(R.id.tvFileSize)
        }

        private val uploadTimeView:TextView by lazy {
            view.findViewById<TextView>(R.id.tvUploadTime)
        }

        private val context:Context by lazy {
            view.context
        }

        override fun bindView(item: FileModuleItemViewModel, payloads: MutableList<Any>) {
            // Glide receives icon as a string, so it is loaded as a URL or path. The load runs
            // even when isIconVisible hides the view.
            Glide.with(context).load(item.icon).into(iconView)
            nameView.text = item.fileName
            fileSizeView.text = item.fileSize
            uploadTimeView.text = item.fileUploadTime
            view.setOnClickListener {
                openFilePreview(item,it)
            }
            // Both branches set visibility explicitly because holders are recycled. Without the
            // else, a view hidden for one item would stay hidden for the next.
            if(item.isIconVisible){
                iconView.visibility = View.VISIBLE
            }else{
                iconView.visibility = View.GONE
            }

            if(item.isFileSizeVisible){
                fileSizeView.visibility = View.VISIBLE
            }else{
                fileSizeView.visibility = View.GONE
            }
        }

        /**
         * The filePath extra carries fileSource unchanged. clickView is not used, so a tap
         * anywhere on the row opens the same preview.
         */
        private fun openFilePreview(item: FileModuleItemViewModel, clickView:View){
            ARouter.getInstance().build("/nfjg/CommonFilePreviewActivity")
                .withString("filePath",item.fileSource)
                .withString("fileName",item.fileName)
                .navigation()
        }

        override fun unbindView(item: FileModuleItemViewModel) {

        }
    }
    override fun getViewHolder(v: View): FileModuleItemViewModel.ViewHolder {
        return ViewHolder(v)
    }

    override fun getType(): Int {
        return R.id.fastadapter_panel_file_module_item_id
    }

    override fun getLayoutRes(): Int {
        return R.layout.item_file_module_item
    }
}
