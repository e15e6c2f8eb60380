/*
 * RecyclerView adapter that AddCloudActivity uses to show CloudAccountItem entries. It stores the
 * list it is given by reference, so entries the activity adds to or removes from that list appear
 * after a notify call. Each holder looks up its icon, label and clickable layout once. Binding
 * sets all three from the entry at that position, with the icon loaded through Glide.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe;

import java.util.List;

import zenmeto.cn.xiaohui.R;

/**
 * 关联云账号的适配器
 */

public class AddCloudAdapterRevision extends RecyclerAdapterSafe<AddCloudAdapterRevision.AddCloudHolderRevision> {
    private Activity activity;
    private List<CloudAccountItem> items;

    public AddCloudAdapterRevision(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // With no list set yet, the grid is simply empty instead of failing.
        return items == null ? 0 : items.size();
    }

    public List<CloudAccountItem> getList() {
        return items;
    }

    public void setList(List<CloudAccountItem> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolderSafe(@NonNull AddCloudHolderRevision holder, int position) {
        CloudAccountItem item = items.get(position);
        holder.title.setText(item.getCloudAccountLabel());
        Glide.with(activity).load(item.getItemIconResPath()).into(holder.icon);
        holder.layout.setOnClickListener(item.getOnClickListener());
    }

    @NonNull
    @Override
    public AddCloudHolderRevision onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent so its layout params apply, but not attached, since
        // RecyclerView attaches the view itself.
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_cloudaccount0, parent, false);
        return new AddCloudHolderRevision(convertView);
    }

    public class AddCloudHolderRevision extends RecyclerView.ViewHolder {
        private final ImageView icon;
        private final TextView title;
        private final LinearLayout layout;

        public AddCloudHolderRevision(@NonNull View itemView) {
            super(itemView);
            this.icon = itemView.findViewById(R.id.iv_cloudaccount_image);
            this.title = itemView.findViewById(R.id.tv_cloudName);
            this.layout = itemView.findViewById(R.id.li_cloudaccount);
        }
    }
}
