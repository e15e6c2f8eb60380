/*
 * Shows a checkable list of chatlets, each row holding an icon loaded through Glide, a short name
 * and a checkbox that mirrors the bean's enabled flag. The list and the listener are supplied
 * through setters. Toggling a checkbox does not change the bean itself; it hands the bean and the
 * inverse of its current flag to the listener, which makes the change.
 */
package zenmeto.cn.xiaohui.upcoming;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe;

import java.util.List;

import zenmeto.cn.xiaohui.R;

public class AddChatletToUpcomingAdapter extends RecyclerAdapterSafe<AddChatletToUpcomingAdapter.ViewHolder> {
    private List<UpcomingChatletBean> chatletList;
    private OnItemClickListener itemClickListener;

    @Override
    public void onBindViewHolderSafe(ViewHolder holder, final int position) {
        final UpcomingChatletBean chatlet = chatletList.get(position);
        Glide.with(holder.itemView.getContext()).load(chatlet.getIconUrl()).into(holder.iconView);
        // Detaches the old listener before setChecked, so restoring a recycled row's state does
        // not fire a callback bound to the chatlet that row showed before.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(chatlet.isEnable());
        holder.nameView.setText(chatlet.getShortName());
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The new state is derived from the bean rather than the checkbox argument, so a
                // bean whose isEnable() is true is reported as false.
                if (itemClickListener!=null)
                    itemClickListener.call(chatlet,!chatlet.isEnable());
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_upcoming_addchatlet_totab, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so the adapter can be attached before setList is called.
        return chatletList != null ? chatletList.size() : 0;
    }

    /**
     * Only swaps the reference; no notify call is made here, so the caller must refresh the
     * adapter after setting a list.
     */
    public void setList(List<UpcomingChatletBean> list){
        this.chatletList = list;
    }

    public void setListener(OnItemClickListener listener){
        itemClickListener = listener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        ImageView iconView;
        AppCompatCheckBox checkBox;

        public ViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_icon);
            nameView = itemView.findViewById(R.id.tv_name);
            checkBox = itemView.findViewById(R.id.cb_check);
        }
    }

    interface OnItemClickListener{
        void call(UpcomingChatletBean bean,boolean newIsEnable);
    }
}
