/*
 * Adapter for the members of one department in the single-choice picker. A click first clears the
 * checked users in the shown list, redrawing each one. It then walks the activity's whole
 * organization tree from rootBranchOrganization and clears every user there. Only after that is
 * the clicked user checked, so one person stays chosen across all departments. Each clear in the
 * shown list and the final check are reported through CalculateTotalListener with a total of 1.
 * Users cleared by the tree walk are neither reported nor redrawn.
 */
package zenmeto.cn.xiaohui.im;

import android.content.Context;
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
import zenmeto.cn.xiaohui.system.RoundRectangleImageUtils;

public class OriginChildMemberSingleAdapter extends RecyclerAdapterSafe<OriginChildMemberSingleAdapter.DepartmentChildMemberViewHolder> {
    private final List<BranchUser> allUserList = SelectOriginContactPeopleSingleActivity.initAllBranUserList;
    private List<BranchUser> userList;
    private CalculateTotalListener calculateTotalListener;

    public OriginChildMemberSingleAdapter() {
    }

    /**
     * The clicked user is checked last, so that user stays checked even after being cleared by the
     * loop or the tree walk.
     */
    private void onItemClick(@NonNull DepartmentChildMemberViewHolder holder, BranchUser user, View v) {
        for (BranchUser u : userList) {
            if (u.isChecked()) {
                u.setChecked(false);
                // u comes from userList, so indexOf finds its first row.
                notifyItemChanged(userList.indexOf(u));
                if (calculateTotalListener != null) {
                    calculateTotalListener.calculateTotal(1, u.isChecked());
                }
            }
        }
        // Requires the activity's static root to be set, because it is used without a null check.
        uncheckRecursive(SelectOriginContactPeopleSingleActivity.rootBranchOrganization);
        holder.selectRadio.setChecked(true);
        user.setChecked(true);
        if (calculateTotalListener != null) {
            calculateTotalListener.calculateTotal(1, user.isChecked());
        }
    }

    /**
     * Depth-first: clears the checked users directly under this node, then recurses into each
     * child branch. Null or empty child lists are skipped.
     */
    private void uncheckRecursive(BranchOrganization branchOrganization) {
        List<BranchUser> childUser = branchOrganization.getChildUser();
        List<BranchOrganization> childBranch = branchOrganization.getChildBranch();
        if (childUser != null && childUser.size() > 0) {
            for (BranchUser user : childUser) {
                if (user.isChecked()) {
                    user.setChecked(false);
                }
            }
        }
        if (childBranch != null && childBranch.size() > 0) {
            for (BranchOrganization org : childBranch) {
                uncheckRecursive(org);
            }
        }
    }

    @Override
    public int getItemCount() {
        return userList == null ? 0 : userList.size();
    }

    public void setCalculateTotalListener(CalculateTotalListener calculateTotalListener) {
        this.calculateTotalListener = calculateTotalListener;
    }

    public void setList(List<BranchUser> data) {
        userList = data;
    }

    @Override
    public void onBindViewHolderSafe(@NonNull DepartmentChildMemberViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        BranchUser user = userList.get(position);
        holder.nameView.setText(user.getName());
        RoundRectangleImageUtils.setRoundRectangleUserAvatar(context, holder.avatarView, user.getAvatarUrl());
        // The radio mirrors the user's flag on every bind, so recycled rows show the right state.
        holder.selectRadio.setChecked(user.isChecked());

        // The listener is replaced on every bind, so it always refers to the user now at this
        // position.
        holder.itemView.setOnClickListener(v -> {
            onItemClick(holder, user, v);
        });
    }

    @NonNull
    @Override
    public DepartmentChildMemberViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_department_child_member_single, parent, false);
        return new DepartmentChildMemberViewHolder(view);
    }

    class DepartmentChildMemberViewHolder extends RecyclerView.ViewHolder {
        RadioButton selectRadio;
        ImageView avatarView;
        TextView nameView;

        public DepartmentChildMemberViewHolder(View itemView) {
            super(itemView);
            selectRadio = itemView.findViewById(R.id.cb_isSelected);
            avatarView = itemView.findViewById(R.id.iv_memberface);
            nameView = itemView.findViewById(R.id.tv_membername);
        }
    }

    /**
     * This adapter always passes 1 as total. select is the user's flag after the change.
     */
    public interface CalculateTotalListener {
        void calculateTotal(int total, boolean select);
    }

}
