/*
 * Shows desktop names in rows with a select icon and keeps at most one row marked as selected. A
 * tap marks its row, records the position, asks the previously marked row to rebind so its mark
 * clears, and tells the listener which desktop was chosen. Taps go through NoDoubleClickListener
 * and are ignored entirely while no listener is set.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvalor.xhcommonlib.NoDoubleClickListener;
import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe;

import java.util.List;

import zenmeto.cn.xiaohui.R;

public class FilterSingleSelectDeskListAdapter extends RecyclerAdapterSafe<FilterSingleSelectDeskListAdapter.ViewHolder> {
    private  DeskClickListener clickListener;
    private  List<AbstractDesktop> desktops;
    /**
     * -1 means nothing is selected; any other value is the adapter position marked by the last
     * tap.
     */
    private int selectedPosition = -1;


    @Override
    public int getItemCount() {
        return desktops != null ? desktops.size() : 0;
    }

    public void setDeskClickListener(DeskClickListener deskClickListener){
        this.clickListener = deskClickListener;
    }

    public void setList (List<AbstractDesktop> list){
        this.desktops = list;
    }


    @Override
    public void onBindViewHolderSafe(ViewHolder holder, int position) {
        AbstractDesktop item = desktops.get(position);
        holder.nameText.setText(item.getName());
        // The mark is derived from selectedPosition on every bind, which is how a recycled or
        // rebound row loses a stale mark.
        holder.selectIcon.setSelected(selectedPosition == position);
        holder.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View view) {
                if(clickListener != null){
                    if(selectedPosition != -1){
                        // Rebinding the old row clears its mark: selecting row 3 then row 5
                        // rebinds row 3, whose bind then finds selectedPosition 5 and unmarks it.
                        notifyItemChanged(selectedPosition);
                    }
                    // Set directly rather than waiting for a rebind, so the tapped row shows its
                    // mark at once.
                    holder.selectIcon.setSelected(true);
                    selectedPosition = position;
                    clickListener.itemClick(item);
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_desk_single_select, parent, false));
    }


    class ViewHolder extends RecyclerView.ViewHolder{
        ImageView selectIcon;
        TextView nameText;

        public ViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tvName);
            selectIcon = itemView.findViewById(R.id.ivSelect);
        }
    }

    public  interface DeskClickListener{
        void itemClick(AbstractDesktop item);
    }
}
