/*
 * Lists organization branches, each row showing its name and a checked-of-total count. On every
 * bind the row's subtree is walked to recount checked users, and the count is stored on each
 * organization node visited. Row taps are forwarded to the OnItemClickListener. The list is
 * supplied through setList.
 */
package zenmeto.cn.xiaohui.im;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe;

import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchOrganization;
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchUser;

/**
 * 分级组织架构列表adapter
 */
public class DepartmentListSingleAdapter extends RecyclerAdapterSafe<DepartmentListSingleAdapter.ViewHolder> {


    /**
     * Rows to show. getItemCount treats null as an empty list.
     */
    private List<BranchOrganization> organizations;

    private OnItemClickListener itemClickListener;
    private CalculateTotalListener calculateTotalListener;

    /**
     * Depth-first recount. A checked BranchUser child adds one. Any other child is recounted first
     * and then adds its own stored count. The sum is saved with setCheckedNum. Example: a branch
     * with two checked users and a sub-branch holding one checked user ends with 3. Null or empty
     * children give 0.
     */
    private void updateCheckedNum(BranchOrganization organization) {
        List<BranchOrganization> child = organization.getChildren();
        int checkedNum = 0;
        if (child != null && child.size() > 0) {
            for (BranchOrganization branchOrganization : child) {
                if (branchOrganization instanceof BranchUser) {
                    if(branchOrganization.isChecked()) checkedNum ++;
                } else {
                    updateCheckedNum(branchOrganization);
                    checkedNum += branchOrganization.getCheckedNum();
                }
            }
        }
        organization.setCheckedNum(checkedNum);
    }

    private void onItemClicked(BranchOrganization organization, View view) {
        if (null != itemClickListener) {
            itemClickListener.itemClick(organization);
        }
    }

    @Override
    public int getItemCount() {
        return organizations == null ? 0 : organizations.size();
    }

    public void setCalculateTotalListener(CalculateTotalListener calculateTotalListener) {
        this.calculateTotalListener = calculateTotalListener;
    }

    public void setList(List<BranchOrganization> organizations) {
        this.organizations = organizations;
    }

    public void setListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    @Override
    public void onBindViewHolderSafe(@NonNull ViewHolder holder, int position) {
        final BranchOrganization organization = organizations.get(position);
        holder.nameText.setText(organization.getName());
        // The total is read as stored by getNum, while the checked count is rebuilt from the tree
        // on each bind.
        int totalCount = organization.getNum();

        updateCheckedNum(organization);
        int checkedNum = organization.getCheckedNum();



        // A negative checked count is shown as 0.
        holder.countText.setText(holder.itemView.getContext().getString(R.string.selectnum_departlist,checkedNum < 0 ? 0: checkedNum, totalCount));
        // The lambda captures this row's organization, so a recycled holder gets a new listener on
        // every bind.
        holder.itemView.setOnClickListener((view) -> {
            onItemClicked(organization, view);
        });

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_department_list_single,
                parent, false);
        return new ViewHolder(v);
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        RadioButton selectBox;
        ImageView departmentFace;
        TextView nameText;
        TextView countText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            selectBox = itemView.findViewById(R.id.cb_isSelected);
            departmentFace = itemView.findViewById(R.id.department_face);
            nameText = itemView.findViewById(R.id.tv_departname);
            countText = itemView.findViewById(R.id.tvTotalCount);
        }
    }

    public interface CalculateTotalListener {
        void calculateTotal(int totalCount, boolean isAddOperate);
    }

    public interface OnItemClickListener {
        void itemClick(BranchOrganization organization);
    }

}
