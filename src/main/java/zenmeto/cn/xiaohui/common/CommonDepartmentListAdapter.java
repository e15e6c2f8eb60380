/*
 * Lists departments from an organization tree, each row showing a checkbox and a selected-of-total
 * count. Counts are rebuilt from the tree at every bind by counting checked BranchUser leaves. A
 * row counts as fully checked when its selected members plus its non-selectable members equal its
 * total. Ticking a row cascades the new state through its selectable descendants, rebinds the row
 * and reports the department's total and new state to CaculateTotalListener; tapping elsewhere on
 * the row goes to OnItemClickListener.
 */
package zenmeto.cn.xiaohui.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvalor.xhcommonlib.NoDoubleClickListener;
import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe;

import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchOrganization;
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchUser;

public class CommonDepartmentListAdapter extends RecyclerAdapterSafe<CommonDepartmentListAdapter.ViewHolder> {

    /**
     * Shared with the caller; checked state and counts are written straight into these objects.
     */
    private List<BranchOrganization> departments;
    private OnItemClickListener itemClickListener;
    private CaculateTotalListener totalListener;

    public CommonDepartmentListAdapter() {
    }

    @Override
    public int getItemCount() {
        return this.departments == null ? 0 : this.departments.size();
    }

    public void setCaculateTotalListener(CaculateTotalListener caculateTotalListener){
        this.totalListener = caculateTotalListener;
    }

    public void setList(List<BranchOrganization> list) {
        this.departments = list;
    }

    public void setListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Sets the node's checked count to either its num or 0, for example 8/8 or 0/8. Children
     * marked not able to check keep their old checked state, but every child's count is reset to
     * match its own state. The recursion only descends into checkable children that have children
     * of their own.
     */
    private void setCheckedRecursively(BranchOrganization branchOrganization, boolean checked) {
        branchOrganization.setChecked(checked);
        if (checked) {
            //全由（A/B）改变成（B/B）
            branchOrganization.setCheckedNum(branchOrganization.getNum());
        } else {
            //全由（A/B）改变成（0/B）
            branchOrganization.setCheckedNum(0);
        }
        List<BranchOrganization> children = branchOrganization.getChildren();
        if (children != null && children.size() > 0) {
            for (BranchOrganization child : children) {
                if (!child.isNotAbleCheck()) {
                    child.setChecked(checked);
                }
                if (child.isChecked()) {
                    child.setCheckedNum(child.getNum());
                } else {
                    child.setCheckedNum(0);
                }
                if (!child.isNotAbleCheck() && child.getChildren() != null && child.getChildren().size() > 0) {
                    setCheckedRecursively(child, checked);
                }
            }
        }
    }

    /**
     * Post-order sum in which each checked BranchUser adds 1 and each sub-branch adds its own
     * recomputed count; a department with 2 checked users and a sub-branch holding 3 checked users
     * ends with 5.
     */
    private void recalculateCheckedNum(BranchOrganization branchOrganization) {

        List<BranchOrganization> children = branchOrganization.getChildren();
        int checked_num = 0;
        if (children != null && children.size() > 0) {
            for (BranchOrganization child : children) {
                if (child instanceof BranchUser) {
                    //TODO 这里更改选中的用户数量时，会将不可选的用户也算在里面
                    if (child.isChecked()) {
                        checked_num ++;
                    }
                } else {
                    recalculateCheckedNum(child);
                    checked_num += child.getCheckedNum();
                }
            }
        }
        branchOrganization.setCheckedNum(checked_num);
    }

    @Override
    public void onBindViewHolderSafe(@NonNull ViewHolder holder, int position) {
        BranchOrganization department = this.departments.get(position);
        holder.departmentName.setText(department.getName());
        // Holds the department's total from getNum, shown as the right-hand number of the label.
        int checkedNum = department.getNum();
        recalculateCheckedNum(department);
        int selectedNum = department.getCheckedNum();
        // A negative selected count is shown as 0.
        holder.totalCount.setText(holder.itemView.getContext().getString(R.string.selectnum_departlist, new Object[]{Integer.valueOf(selectedNum < 0 ? 0 : selectedNum), Integer.valueOf(checkedNum)}));
        // Rows with a total of 0 skip this block and keep whatever checked state the department
        // already has.
        if (checkedNum > 0) {
            //{A/C}, A = 已选，C = 总共
            boolean checked = false;
            // 不可选用户把已选提前计算
            if (checkedNum == (selectedNum + department.getNotAbleCheckNum())) {
                checked = true;
            }
            // Stored back into the department so the click handler below toggles from this
            // computed state.
            department.setChecked(checked);
            holder.checkBox.setEnabled(!department.isNotAbleCheck());
        }
        holder.checkBox.setChecked(department.isChecked());
        //选中操作
        holder.checkBox.setOnClickListener(new NoDoubleClickListener() {
            public void noDoubleClick(View view) {
                if (department.isChecked()) {
                    CommonDepartmentListAdapter.this.setCheckedRecursively(department, false);
                    department.setChecked(false);
                    holder.checkBox.setChecked(false);
                } else {
                    CommonDepartmentListAdapter.this.setCheckedRecursively(department, true);
                    department.setChecked(true);
                    holder.checkBox.setChecked(true);
                }
                // The rebind recalculates the counts from the tree the cascade has just changed.
                CommonDepartmentListAdapter.this.notifyItemChanged(position);
                // The listener gets the department's total from getNum together with its new
                // checked state, so keeping a running sum is left to the caller.
                if (CommonDepartmentListAdapter.this.totalListener != null) {
                    //每个子项（展示的）的选中数
                    CommonDepartmentListAdapter.this.totalListener.caculateTotal(department.getNum(), department.isChecked());
                }
            }
        });
        //其他操作
        holder.itemView.setOnClickListener(new NoDoubleClickListener() {
            public void noDoubleClick(View view) {
                if (CommonDepartmentListAdapter.this.itemClickListener != null) {
                    CommonDepartmentListAdapter.this.itemClickListener.itemClick(department);
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_department_list, viewGroup, false));
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        CheckBox checkBox;
        TextView departmentName;
        TextView totalCount;

        public ViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.cbCheck);
            departmentName = (TextView) itemView.findViewById(R.id.tvDepartment);
            totalCount = (TextView) itemView.findViewById(R.id.tvTotalCount);
        }
    }

    /**
     * Receives the department whose row body, not its checkbox, was tapped.
     */
    public interface OnItemClickListener {
        void itemClick(BranchOrganization branchOrganization);
    }


    /**
     * Receives a department's total and whether it has just been checked or unchecked.
     */
    public interface CaculateTotalListener {
        void caculateTotal(int num, boolean checked);
    }
}
