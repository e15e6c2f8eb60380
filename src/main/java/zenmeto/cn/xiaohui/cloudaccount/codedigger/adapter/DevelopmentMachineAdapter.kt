/*
 * Shows development machines as rows with a platform icon, the device name and the device id, and
 * keeps a multi-selection keyed by machine id across row recycling. setEditState shows or hides
 * the checkboxes, and leaving edit mode empties the selection. Both leaving edit mode and each
 * checkbox toggle report the selected count and the list size to the CloudManageSelectListener.
 * Callers read the chosen machines through getSelectMap, which hands out the map itself rather
 * than a copy.
 */
package zenmeto.cn.xiaohui.cloudaccount.codedigger.adapter

import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.cloudaccount.CloudManageSelectListener
import zenmeto.cn.xiaohui.cloudaccount.codedigger.bean.DevelopmentMachineBean
import zenmeto.cn.xiaohui.utils.GlideApp

class DevelopmentMachineAdapter : BaseQuickAdapter<DevelopmentMachineBean, BaseViewHolder>(R.layout.listitem_development_machine) {
    private var selectListener: CloudManageSelectListener? = null
    /**
     * Keyed by id, so checking the same machine twice keeps one entry; each row's checked state is
     * rebuilt from this map in convert.
     */
    private val selectMap = mutableMapOf<String, DevelopmentMachineBean>()
    private var editMode = false

    fun setCloudManageSelectListener(manageSelectListener: CloudManageSelectListener){
        selectListener = manageSelectListener
    }

    fun setEditState(edit:Boolean){
        editMode = edit
        if (!edit) {
            if (selectMap.isNotEmpty()) {
                selectMap.clear()
            }
            // Sent even when nothing was selected, so the listener gets (0, total) every time edit
            // mode ends.
            selectListener?.selectCountChange(selectMap.size, data.size)
        }
    }

    fun clearSelectMap(){
        selectMap.clear()
    }

    fun getSelectMap():Map<String, DevelopmentMachineBean>{
        return selectMap
    }

    override fun convert(holder: BaseViewHolder, item: DevelopmentMachineBean) {
        val cbSelect:CheckBox = holder.getView(R.id.cb_select)
        // Drop the listener of a recycled row before restoring the checked state
        cbSelect.setOnCheckedChangeListener(null)
        cbSelect.isChecked = selectMap.containsKey(item.id)

        if (editMode) {
            cbSelect.visibility = View.VISIBLE
            // Attached only in edit mode and only after isChecked is restored, so restoring state
            // never reaches handleCheckChanged.
            cbSelect.setOnCheckedChangeListener { buttonView, isChecked ->
                handleCheckChanged(item, buttonView, isChecked)
            }
        }else{
            cbSelect.visibility = View.GONE
        }

        // Platform strings must match exactly, case included; any other value, such as "linux",
        // falls back to ic_default_kfj.
        val iconRes = when (item.platform) {
            "Windows" -> R.drawable.ic_windows
            "macOS" -> R.drawable.ic_macos
            "Linux" -> R.drawable.ic_linux
            else -> R.drawable.ic_default_kfj
        }
        GlideApp.with(context).load(iconRes).into(holder.getView<ImageView>(R.id.cloud_account_listitem_icon))
        holder.setText(R.id.my_cloud_account_listitem_txt, item.deviceName)
                .setText(R.id.my_cloud_account_listitem_info, item.deviceId)
    }

    private fun handleCheckChanged(item: DevelopmentMachineBean, buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            selectMap[item.id] = item
        } else {
            if (selectMap.containsKey(item.id)) {
                selectMap.remove(item.id)
            }
        }
        if (selectListener != null) {
            selectListener?.selectCountChange(selectMap.size, data.size)
        }
    }

    fun setSelectMap(){
        data.forEach {
            selectMap[it.id] = it
        }
    }
}
