/*
 * Renders one department row of an organization tree with its name, member count and an optional
 * checkbox, and carries check changes through the BranchOrganization model. A checkbox click flips
 * the branch's flag, pushes it down to every descendant, recounts the branch's own children, then
 * notifies the caller. A row click only reports the branch. Check state lives on the model
 * objects, so a recycled holder rereads it on each full bind.
 */
package zenmeto.cn.xiaohui.im.enterprisecontact.view.adapter.viewholder

import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import kotlin.jvm.internal.Ref

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchOrganization

open class DepartmentBranchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private lateinit var tvDepartment: TextView
    private lateinit var tvTotalCount: TextView
    private lateinit var cbCheck: CheckBox

    init {
        tvDepartment = itemView.findViewById(R.id.tvDepartment)
        tvTotalCount = itemView.findViewById(R.id.tvTotalCount)
        cbCheck = itemView.findViewById(R.id.cbCheck)
    }


    private fun onCheckClicked(
        checkable: Boolean,
        isCheck: Ref.BooleanRef,
        branchOrganization: BranchOrganization,
        holder: DepartmentBranchViewHolder,
        onCheckChanged: ((BranchOrganization, Boolean) -> Unit)?,
        onItemClick: ((BranchOrganization) -> Unit)?,
        v: View?
    ) {
        // With checkable false, only the item callback runs; the model and isCheck stay as they
        // were.
        if (checkable) {
            branchOrganization.isChecked = !isCheck.element
            isCheck.element = !isCheck.element
            holder.cbCheck.isChecked = isCheck.element
            // Children are set before the recount so updateParentChecked counts their new flags;
            // the recount then replaces the flag set just above.
            holder.setChildrenChecked(branchOrganization, isCheck.element)
            holder.updateParentChecked(branchOrganization, isCheck.element)
            onCheckChanged?.invoke(branchOrganization, isCheck.element)
        } else {
            onItemClick?.invoke(branchOrganization)
        }
    }

    private fun onItemClicked(
        onItemClick: ((BranchOrganization) -> Unit)?,
        branchOrganization: BranchOrganization,
        v: View?
    ) {
        onItemClick?.invoke(branchOrganization)

    }

    /**
     * 设置子节点选中状态
     */
    private fun setChildrenChecked(organization: BranchOrganization, checked: Boolean) {
        // Leaves become checked only when checking and they are checkable, otherwise unchecked;
        // sub-branches recurse first, then recompute their own flag from their children.
        organization.children.forEach {
            if (it.isBranch) {
                setChildrenChecked(it, checked)
                updateParentChecked(it, checked)
            } else {
                if (checked && !it.isNotAbleCheck) {
                    it.isChecked = true
                } else {
                    it.isChecked = false
                }
            }
        }
    }

    /**
     * 更新父节点选中状态
     */
    private fun updateParentChecked(
        organization: BranchOrganization,
        checked: Boolean
    ) {
        // With 4 children, 3 checked and 1 uncheckable, 4 == 3 + 1 so the branch counts as
        // checked; with no children it takes the requested value.
        val checkedNum = organization.children.count { it.isChecked }
        val notAbleCheckNum = organization.children.count { it.isNotAbleCheck }
        organization.checkedNum = checkedNum
        organization.notAbleCheckNum = notAbleCheckNum
        organization.isChecked = if (organization.children.isNotEmpty()) {
            organization.children.size == checkedNum + notAbleCheckNum
        } else checked

    }

    fun bindData(
        branchOrganization: BranchOrganization,
        showCheckBox: Boolean,
        onItemClick: ((BranchOrganization) -> Unit)? = null,
        onCheckChanged: ((BranchOrganization, Boolean) -> Unit)? = null
    ) {
        // Both shorter overloads pass null for checked, so they always do a full bind; this one
        // also fixes checkable to true.
        bindData(branchOrganization, showCheckBox, true, onItemClick, onCheckChanged, null)
    }

    fun bindData(
        branchOrganization: BranchOrganization,
        showCheckBox: Boolean,
        checkable: Boolean,
        onItemClick: ((BranchOrganization) -> Unit)? = null,
        onCheckChanged: ((BranchOrganization, Boolean) -> Unit)? = null
    ) {
        bindData(branchOrganization, showCheckBox, checkable, onItemClick, onCheckChanged, null)
    }

    fun bindData(
        branchOrganization: BranchOrganization,
        showCheckBox: Boolean,
        checkable: Boolean = true,
        onItemClick: ((BranchOrganization) -> Unit)? = null,
        onCheckChanged: ((BranchOrganization, Boolean) -> Unit)? = null,
        checked: Boolean? = null
    ) {
        // A non-null checked only refreshes the box, keeping texts and listeners from the last
        // full bind.
        if (checked == null) {
            tvDepartment.text = branchOrganization.name
            tvTotalCount.text = branchOrganization.num.toString()
            if (showCheckBox) {
                cbCheck.visibility = View.VISIBLE
                // Captured by the click listener, so the toggled value carries over between clicks
                // on this bind.
                val isCheck = Ref.BooleanRef()
                isCheck.element = branchOrganization.isChecked
                // Uncheckable branches show a disabled box.
                cbCheck.isEnabled = !branchOrganization.isNotAbleCheck
                cbCheck.isChecked = isCheck.element
                val holder = this@DepartmentBranchViewHolder
                cbCheck.setOnClickListener{
                    onCheckClicked(
                        checkable, isCheck,
                        branchOrganization, holder, onCheckChanged, onItemClick,it
                    )
                }
            } else {
                cbCheck.visibility = View.GONE
            }
            // Row clicks report the branch whatever showCheckBox or checkable are.
            itemView.setOnClickListener {
                onItemClicked(
                    onItemClick, branchOrganization,it
                )
            }
        } else {
            cbCheck.isChecked = checked
        }

    }



}
