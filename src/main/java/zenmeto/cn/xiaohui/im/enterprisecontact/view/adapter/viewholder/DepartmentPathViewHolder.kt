/*
 * Wraps a department path row view; it declares no binding of its own.
 */
package zenmeto.cn.xiaohui.im.enterprisecontact.view.adapter.viewholder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class DepartmentPathViewHolder(view: View) : RecyclerView.ViewHolder(view)
