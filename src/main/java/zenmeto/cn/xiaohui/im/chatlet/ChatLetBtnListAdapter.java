/*
 * Shows a list of chatlet buttons, each a map whose "name" string becomes the label, and hands the
 * tapped row's whole map to a ChatletBtnClickListener. The list and listener are set from outside,
 * and nothing here notifies the RecyclerView when the list reference changes.
 */
package zenmeto.cn.xiaohui.im.chatlet;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvalor.xhcommonlib.NoDoubleClickListener;
import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import zenmeto.cn.xiaohui.R;

public class ChatLetBtnListAdapter extends RecyclerAdapterSafe<ChatLetBtnListAdapter.BtnViewHolder> {
    private List<Map<String, Serializable>> items;
    public ChatletBtnClickListener listener;

    @Override
    public int getItemCount() {
        // A null list shows as zero rows instead of failing.
        return items != null? items.size(): 0;
    }

    public void setList(List<Map<String, Serializable>> list) {
        this.items = list;
    }

    public void setListener(ChatletBtnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolderSafe(@NonNull BtnViewHolder holder, int position) {
        // Items are checked at runtime because generic erasure does not stop a caller from putting
        // other objects in the list.
        Object o = items.get(position);
        if (!(o instanceof Map)) {
            return;
        }
        final Map<String, Serializable> c = (Map<String, Serializable>) o;
        // Rows without a String "name" show no text and have no click handler.
        Object name = c.get("name");
        if (name instanceof String) {
            holder.textView.setText((String) name);
            holder.textView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void noDoubleClick(View v) {
                    // The listener field is read at tap time, so a listener set after binding
                    // still receives the click.
                    ChatLetBtnListAdapter.ChatletBtnClickListener listener = ChatLetBtnListAdapter.this.listener;
                    if (listener != null) {
                        listener.chatletBtnClick(c);
                    }
                }
            });
        } else {
            // Holders are reused across rows, so the label and click handler left by a previous
            // row must be cleared here.
            holder.textView.setText(null);
            holder.textView.setOnClickListener(null);
        }
    }

    @NonNull
    @Override
    public BtnViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pop_chatlet_btnlist,
                parent, false);
        return new BtnViewHolder(view);
    }

    class BtnViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public BtnViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tvBtnValue);
        }
    }

    public static interface ChatletBtnClickListener {
        void  chatletBtnClick(Map<String, Serializable> map);
    }
}
