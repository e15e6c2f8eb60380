/*
 * Shows the three meeting permission choices (public, invite, private) as a RecyclerView list and
 * colours the checked one. setPermissionType fills the three entries and needs the Context given
 * to the two-argument constructor, and it has to run before any row is bound. Tapping a row moves
 * the check to that row, redraws every row, and passes the tapped ItemInfo and its open type to
 * the listener.
 */
package zenmeto.cn.xiaohui.videomeeting.base.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvalor.xhcommonlib.callback.OnItemClickCommonListener;
import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe;

import zenmeto.cn.xiaohui.videomeeting.R;
import zenmeto.cn.xiaohui.videomeeting.bean.ItemInfo;

/**
 * 会议设置 更改权限设置适配器
 */
public class ItemAdapter extends RecyclerAdapterSafe<ItemAdapter.ItemViewHolder> {

    /**
     * The order is fixed: index 0 is public (open type 1), 1 is invite (2) and 2 is private (0).
     * setPermissionType fills the slots, and they stay null until then.
     */
    private ItemInfo[] items = new ItemInfo[3];
    private Context context;
    private OnItemClickCommonListener listener;


    public ItemAdapter() {
    }

    public ItemAdapter(Context context, OnItemClickCommonListener onItemClickCommonListener) {
        this.context = context;
        this.listener = onItemClickCommonListener;
    }


    /**
     * Makes the tapped index the only checked entry. For example, tapping position 1 sets the
     * checks to false, true, false and redraws all rows so the colours update. Only then does the
     * listener receive items[1] with open type 2.
     */
    private void onItemSelected(int position, View view) {
        for (int i = 0; i < items.length; i++) {
            if(position == i) {
                items[i].setCheck(true);
            } else {
                items[i].setCheck(false);
            }
        }

        notifyDataSetChanged();
        listener.onClick(items[position], items[position].getOpenType());
    }

    @Override
    public int getItemCount() {
        return items != null ? items.length : 0;
    }

    // openType: 1 公开, 2 邀请, 0 私密
    public void setPermissionType(int openType) {
        // Each entry is rebuilt from string resources. Only the entry whose open type equals the
        // argument is checked, so a value outside 0 to 2 leaves all three unchecked.
        ItemInfo itemInfo = new ItemInfo();
        itemInfo.setContent(context.getString(R.string.meeting_permission_public));
        itemInfo.setOpenType(1);
        if(openType == 1) {
            itemInfo.setCheck(true);
        } else {
            itemInfo.setCheck(false);
        }
        items[0] = itemInfo;

        ItemInfo itemInfo1 = new ItemInfo();
        itemInfo1.setContent(context.getString(R.string.meeting_permission_invite));
        itemInfo1.setOpenType(2);
        if(openType == 2) {
            itemInfo1.setCheck(true);
        } else {
            itemInfo1.setCheck(false);
        }
        items[1] = itemInfo1;

        ItemInfo itemInfo2 = new ItemInfo();
        itemInfo2.setContent(context.getString(R.string.meeting_permission_private));
        itemInfo2.setOpenType(0);
        if(openType == 0) {
            itemInfo2.setCheck(true);
        } else {
            itemInfo2.setCheck(false);
        }
        items[2] = itemInfo2;
        notifyDataSetChanged();

    }

    @Override
    public void onBindViewHolderSafe(ItemAdapter.ItemViewHolder holder, int position) {
        // A checked row's text uses color_4178FF and other rows use color_333333. Both colours are
        // resolved against a new theme from the item's resources.
        if(items[position].getCheck()) {
            holder.titleView.setTextColor(holder.itemView.getResources().getColor(R.color.color_4178FF, holder.itemView.getResources().newTheme()));
        } else {
            holder.titleView.setTextColor(holder.itemView.getResources().getColor(R.color.color_333333, holder.itemView.getResources().newTheme()));
        }
        holder.titleView.setText(items[position].getContent());
        // The click listener is replaced on every bind and captures the position at bind time.
        holder.itemView.setOnClickListener((view) -> {
            onItemSelected(position,view);
       });
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_meeting_setting_change, parent, false);
        return new ItemViewHolder(convertView);
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tvItem);


        }
    }

}
