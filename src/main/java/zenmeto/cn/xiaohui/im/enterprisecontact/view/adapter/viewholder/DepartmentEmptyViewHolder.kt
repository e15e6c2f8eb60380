/*
 * Holds a department-list row with no content to bind; bindData accepts a path object and changes
 * nothing.
 */
package zenmeto.cn.xiaohui.im.enterprisecontact.view.adapter.viewholder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchPathBo

class DepartmentEmptyViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun bindData(pathBo: BranchPathBo) {

    }
}
