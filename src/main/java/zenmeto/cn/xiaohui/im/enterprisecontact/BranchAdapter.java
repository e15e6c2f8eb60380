/*
 * RecyclerView adapter that shows one row per branch organization with its name and count. When a
 * row is tapped, it asks the EnterpriseContactInterface to make that organization current and then
 * open its sub-level. The list is a stored reference set through setData, which does not notify
 * the adapter, so the caller has to refresh the view after changing it.
 */
package zenmeto.cn.xiaohui.im.enterprisecontact;

import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchOrganization;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import zenmeto.cn.xiaohui.R;

public class BranchAdapter extends RecyclerView.Adapter<BranchAdapter.ViewHolder> {
    private Context context;

    private List<BranchOrganization> data;
    private String iconPath;
    private EnterpriseContactInterface contactInterface;

    public BranchAdapter(Context context, EnterpriseContactInterface contactInterface) {
        this.contactInterface = contactInterface;
        this.context = context;
    }

    public List<BranchOrganization> getData() {
        return data;
    }

    public void setData(List<BranchOrganization> branchOrganizations) {
        data = branchOrganizations;
    }

    public void setIconPath(String path) {
        iconPath = path;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.listitem_branch, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Skips binding while the hosting activity is finishing or destroyed, so rows are not
        // filled for a screen that is going away.
        Context context = holder.itemView.getContext();
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }
        if (position > getItemCount() - 1) {
            return;
        }

        // initData also stores the organization in the holder, which onClick later reads.
        holder.initData(data.get(position));

    }

    @Override
    public int getItemCount() {
        if (data == null) {
            return 0;
        } else {
            return data.size();
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.icon)
        ImageView ivIcon;

        @BindView(R.id.name)
        TextView tvName;

        @BindView(R.id.tv_count)
        TextView tvCount;

        @BindView(R.id.item)
        LinearLayout llItem;

        /**
         * Organization of the row currently bound; holders are recycled, so a tap always refers to
         * the last item bound to this holder.
         */
        BranchOrganization organization;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.item)
        void onClick(View v) {
            switch (v.getId()) {
                case R.id.item:
                    // setCurrent runs before subLevel, so the interface already knows the selected
                    // organization when it descends.
                    contactInterface.setCurrent(organization);
                    contactInterface.subLevel(organization);
                    break;
            }
        }

        public void initData(BranchOrganization branchOrganization) {
            this.organization = branchOrganization;
            tvName.setText(branchOrganization.getName());
            // Concatenating with an empty string turns the Integer into text; a null num shows as
            // the word null.
            tvCount.setText("" + branchOrganization.getNum());
        }

    }
}
