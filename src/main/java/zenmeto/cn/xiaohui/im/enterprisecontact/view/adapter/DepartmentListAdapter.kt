/*
 * Lists department BranchOrganization rows, each of which can be checked or unchecked. When a
 * row's check changes, organizationCheck pushes the new state down its subtree and updates
 * isChecked and checkedNum. The row is then redrawn, and calculateListener receives the
 * department's num and new state so an outer selector can update its total.
 */
package zenmeto.cn.xiaohui.im.enterprisecontact.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchOrganization
import zenmeto.cn.xiaohui.im.enterprisecontact.view.adapter.viewholder.DepartmentBranchViewHolder

class DepartmentListAdapter(var isEnableCheck : Boolean = true) : RecyclerAdapterSafe<DepartmentBranchViewHolder>() {


    var clickListener : ((BranchOrganization)->Unit)? = null

    //选择器点击回调台
    var calculateListener: ((Int, Boolean)->Unit)? = null

    //check状态回调
    var checkChangeListener: ((BranchOrganization, Boolean)->Unit)? = null

    /**
     * Callers replace the whole list, and assigning it does not notify the RecyclerView by itself.
     */
    var dataList :List<BranchOrganization> = emptyList()

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Works recursively: a checked node gets checkedNum = num and an unchecked one gets 0. A child
     * marked isNotAbleCheck gets checkedNum = num, and its isChecked changes only if it has
     * children of its own, because the recursive call then sets it. For example, unchecking a
     * department with num 10 sets its checkedNum to 0 and clears each checkable child.
     */
    private fun organizationCheck(branchDepartment: BranchOrganization,isChecked:Boolean) {
        branchDepartment.isChecked = isChecked
        if (isChecked) {
            branchDepartment.checkedNum = branchDepartment.num
        } else {
            branchDepartment.checkedNum = 0
        }
        val children = branchDepartment.children
        if(children.isNullOrEmpty()){
            return
        }
        children.forEach {
            if (!it.isNotAbleCheck){
                it.isChecked = isChecked
            } else{
                it.checkedNum = it.num
            }
            if (it.isChecked) {
                it.checkedNum = it.num
            } else if (!it.isChecked && !it.isNotAbleCheck) {
                it.checkedNum = 0
            }

            if(!it.children.isNullOrEmpty()){
                organizationCheck(it,isChecked)
            }
        }
    }

    override fun onBindViewHolderSafe(holder: DepartmentBranchViewHolder, position: Int) {
       val organizationBo = dataList[position] ?: return
        // The lambda is the holder's check callback, and only this position is redrawn after the
        // subtree update.
        holder.bindData(organizationBo,isEnableCheck,clickListener,{

            organizationBo, isChecked  ->
            organizationCheck(organizationBo,isChecked)
          notifyItemChanged(position)
          //通知外面选择器更新
          calculateListener?.invoke(organizationBo.num,organizationBo.isChecked)
      })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DepartmentBranchViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_department_list,parent,false)
        return DepartmentBranchViewHolder(view)
    }


}
