/*
 * Shows room members in a RecyclerView, each row a swipeable item with the member's name, round
 * avatar and a delete action. The host supplies the list with setData and registers an
 * OnItemDelClickListener. Tapping a row's delete view passes that row's position to the listener,
 * and the adapter leaves any change to the data to the listener. Without data the list shows no
 * rows.
 */
package zenmeto.cn.xiaohui.im.groupchat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe;

import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.widget.swipe.SlideItem;
import zenmeto.com.xhdatabaselib.entity.im.RoomMember;

public class GroupControlMangerAdapter extends RecyclerAdapterSafe<RecyclerView.ViewHolder> {
    private OnItemDelClickListener itemDelListener;
    /**
     * Null until setData is called; getItemCount treats that as zero rows.
     */
    private List<RoomMember> roomMembers;
    private Context context;

    public GroupControlMangerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolderSafe(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolderSafe(holder, position);
        // The position is captured at bind time, and the delete click reports that value.
        RoomMember roomMember = roomMembers.get(position);
        if (holder instanceof GroupViewHolder) {
            GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
            groupViewHolder.nameText.setText(roomMember.getTrueName());
            // The chat placeholder image shows while the avatar loads and also when the avatar
            // value is null.
            Glide.with(context).load(roomMember.getAvatar()).circleCrop().fallback(R.drawable.icon_chat_404).placeholder(R.drawable.icon_chat_404).into(groupViewHolder.itemIcon);
            groupViewHolder.delText.setOnClickListener(view -> dispatchItemDel(position,view));

        }
    }

    private void dispatchItemDel(int position, View view) {
        // With no listener set, delete taps are ignored.
        if (itemDelListener != null) {
            itemDelListener.onItemDelClick(position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View root = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.emoji_packet_manger_recycler_my_item, parent, false);
        // The delete view is inflated without a parent and placed with the content into a
        // SlideItem, which becomes the row's root view.
        View delView = LayoutInflater.from(parent.getContext()).inflate(R.layout.emoji_store_adapter_slide_del_item, null);
        SlideItem sideItem = new SlideItem(parent.getContext());
        sideItem.setContentView(root, delView);
        return new GroupViewHolder(sideItem);
    }

    public void setData(List<RoomMember> members) {
        this.roomMembers = members;
        // Rebinds every row, which also refreshes the positions captured by the delete click
        // handlers.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return roomMembers == null ? 0 : roomMembers.size();
    }

    class GroupViewHolder extends RecyclerView.ViewHolder {
        ImageView itemIcon;
        TextView nameText;
        ImageView rightIcon;
        TextView delText;

        /**
         * Views are looked up from the SlideItem root built in onCreateViewHolder.
         */
        public GroupViewHolder(@NonNull View itemView) {
            super(itemView);
            itemIcon = itemView.findViewById(R.id.itemIv);
            nameText = itemView.findViewById(R.id.text);
            rightIcon = itemView.findViewById(R.id.right_icon);
            delText = itemView.findViewById(R.id.del);
        }
    }

    public void setOnItemDelClickListener(OnItemDelClickListener onItemDelClickListener) {
        this.itemDelListener = onItemDelClickListener;

    }
}
