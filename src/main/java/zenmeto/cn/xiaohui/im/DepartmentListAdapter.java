/*
 * Shows a list of departments as checkable RecyclerView rows, each with its name and a
 * checked-of-total member count. On every bind the adapter first recounts the checked users in the
 * department's subtree and derives the row's own flag from that count. It then wires the checkbox
 * to flip the whole subtree and report the change to a CaculateTotalListener, and sends row taps
 * to an OnItemClickListener. The BranchOrganization objects are changed in place, so their flags
 * and counts persist across rebinds.
 */
package zenmeto.cn.xiaohui.im;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchOrganization;
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchUser;

public class DepartmentListAdapter extends RecyclerView.Adapter<DepartmentListAdapter.ViewHolder> {

    private List<BranchOrganization> list;

    private OnItemClickListener itemClickListener;

    private CaculateTotalListener caculateTotalListener;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(R.layout.item_departmentlist, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        {
            Context context = holder.itemView.getContext();
            if (context instanceof Activity){
                Activity activity = (Activity) context;
                // A row whose host activity is finishing or destroyed is left unbound.
                if (activity.isFinishing() || activity.isDestroyed()) return;
            }
        }
        if (position>getItemCount()-1)return;
        final BranchOrganization organization = list.get(position);
        holder.tvDepartname.setText(organization.getName());
        int num = organization.getNum();
        // The count is recomputed from the children before the next line reads it, so the text and
        // the checked decision follow the current child flags rather than a stale stored value.
        updateCheckedNum(organization);
        int checkedNum = organization.getCheckedNum();
        holder.tvSelectNum.setText(holder.itemView.getContext().getString(R.string.selectnum_departlist, checkedNum < 0 ? 0 : checkedNum, num));
        if (num>0) {
            // The row counts as fully checked when checked plus not-checkable members cover the
            // total. For example, num 10 with 3 checked and 7 not checkable gives 10 == 3 + 7, so
            // the flag becomes true. With num 0 this block is skipped, and the stored flag and the
            // checkbox's enabled state stay as they were.
            if (num == checkedNum+organization.getNotAbleCheckNum()) {
                organization.setChecked(true);

            } else {
                organization.setChecked(false);
            }
            if (organization.isNotAbleCheck()) {
                holder.cbIsSelected.setEnabled(false);
            } else {
                holder.cbIsSelected.setEnabled(true);
            }
        }
        holder.cbIsSelected.setChecked(organization.isChecked());
        holder.cbIsSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles from the organization's stored flag, not from the checkbox's state. The
                // subtree is set first so that the flags and counts below it match the new state.
                if (organization.isChecked()) {
                    setChildrenChecked(organization, false);
                    organization.setChecked(false);
                    holder.cbIsSelected.setChecked(false);
                } else {
                    setChildrenChecked(organization, true);
                    organization.setChecked(true);
                    holder.cbIsSelected.setChecked(true);
                }
                // Rebinding this row recounts from the updated children, so the displayed number
                // follows the toggle.
                notifyItemChanged(position);
                if (caculateTotalListener != null) {
                    // Reports the organization's whole num together with its new checked state;
                    // the listener gets no per-member detail.
                    caculateTotalListener.caculateTotal(organization.getNum(), organization.isChecked());
                }
            }
        });
        holder.itemView.setOnClickListener((v)->dispatchItemClick(organization, v));
    }

    private void dispatchItemClick(BranchOrganization organization, View v) {
        if (itemClickListener != null) {
            itemClickListener.itemClick(organization);
        }
    }

    /**
     * Recursively sets each node's checkedNum to the number of checked BranchUser leaves beneath
     * it. A user child adds 1 when checked; any other child is recounted first and its total then
     * added. For example, one checked user plus a sub-department holding two checked users gives
     * 3, while null or empty children give 0.
     */
    private void updateCheckedNum(BranchOrganization organization) {
        List<BranchOrganization> children = organization.getChildren();
        int checkedNum = 0;
        if (children != null && children.size() > 0) {
            for (BranchOrganization child : children) {
                if (child instanceof BranchUser) {
                    if (child.isChecked()) {
                        checkedNum++;
                    }
                } else {
                    updateCheckedNum(child);
                    checkedNum += child.getCheckedNum();
                }
            }
        }
        organization.setCheckedNum(checkedNum);
    }

    /**
     * Sets flag and count over the whole subtree. Not-checkable children keep their flag, and
     * their count follows that flag (num or 0). Recursion enters only checkable children that have
     * children.
     */
    private void setChildrenChecked(BranchOrganization organization, boolean check) {
        organization.setChecked(check);
        if (check) {
            organization.setCheckedNum(organization.getNum());
        } else {
            organization.setCheckedNum(0);
        }
        List<BranchOrganization> children = organization.getChildren();
        if (children != null && children.size() > 0) {
            for (BranchOrganization child : children) {
                if (!child.isNotAbleCheck()) {
                    child.setChecked(check);
                }
                if (child.isChecked()) {
                    child.setCheckedNum(child.getNum());
                } else {
                    child.setCheckedNum(0);
                }

                if (!child.isNotAbleCheck() && child.getChildren() != null && child.getChildren().size() > 0) {
                    setChildrenChecked(child, check);
                }
            }
        }
    }


    public void setList(List<BranchOrganization> list) {
        this.list = list;
    }

    public void setListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setCaculateTotalListener(CaculateTotalListener caculateTotalListener) {
        this.caculateTotalListener = caculateTotalListener;
    }

    @Override
    public int getItemCount() {
        // A list that was never set gives zero rows, so rows are only bound after setList.
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cb_isSelected)
        CheckBox cbIsSelected;
        @BindView(R.id.tv_departname)
        TextView tvDepartname;
        @BindView(R.id.tv_selectNum)
        TextView tvSelectNum;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void itemClick(BranchOrganization organization);
    }

    /**
     * Receives the num of the toggled organization and its checked state after the toggle.
     */
    public interface CaculateTotalListener {
        void caculateTotal(int total, boolean add);
    }
}
