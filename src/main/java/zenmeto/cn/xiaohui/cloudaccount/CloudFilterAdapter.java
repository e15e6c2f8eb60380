/*
 * Shows a list of tag strings and reports taps by position. setItemList swaps the backing list
 * without notifying, so callers must notify. Each bind stores the row's position as the view's
 * tag, and the click handler reads it back and forwards it to the listener.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe;

import java.util.Collections;
import java.util.List;

import zenmeto.cn.xiaohui.R;

import org.jetbrains.annotations.NotNull;

public class CloudFilterAdapter extends RecyclerAdapterSafe<CloudFilterAdapter.ViewHolder> {

    private OnTagSelectListener listener;

    /**
     * Starts as an immutable empty list, so getItemCount returns 0 before the first setItemList.
     */
    private List<String> items;

    public CloudFilterAdapter(OnTagSelectListener listener) {
        this.listener = listener;
        items = Collections.emptyList();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItemList(List<String> desktopList) {
        // Keeps the caller's list reference, so later changes to that list appear after the next
        // notify.
        this.items = desktopList;
    }


    @Override
    public void onBindViewHolderSafe(@NotNull ViewHolder holder, int position) {
        String desktop = items.get(position);
        holder.contentView.setText(desktop);
        // The tag is refreshed on each bind, so a recycled view reports the position it now shows
        // rather than one from an earlier bind.
        holder.contentView.setTag(position);
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_cloud_filter, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView contentView;

        public ViewHolder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.tvContent);
            // The listener is attached once per ViewHolder, and the position is read from the tag
            // at click time rather than captured here.
            contentView.setOnClickListener(this::onClick);
        }

        public void onClick(View view) {
            int id = view.getId();
            if(id == R.id.tvContent){
                //单选标签
                int index = (int) view.getTag();
                if(listener!=null){
                    listener.onClick(index);
                }

            }

        }

    }


    public interface OnTagSelectListener {
        void onClick(int index);
    }

}
