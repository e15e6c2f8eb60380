/*
 * RecyclerView adapter that shows desktops by name for choosing a group's members. In multi-select
 * mode each row shows a check mark and toggles its desktop in a selection list owned by the
 * caller, which it changes in place and caps at five entries. The no-argument constructor gives a
 * display-only mode with no check marks and no click handling. Rows come from setList.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop.group;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvalor.xhcommonlib.NoDoubleClickListener;
import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe;

import java.util.Collections;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.desktop.Desktop;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;

public class SelectDesktopListItemAdapter extends RecyclerAdapterSafe<SelectDesktopListItemAdapter.ViewHolder> {
    private List<Desktop> desktops;
    private final BaseNeedLoginBizActivity activity;
    private final boolean multiSelect;
    /**
     * Owned by the caller; this adapter adds and removes entries, so the caller sees the selection
     * without a callback.
     */
    private final List<Desktop> selectedDesktops;

    /**
     * Display-only mode: activity stays null, which is fine because only multi-select rows get a
     * click listener that uses it.
     */
    public SelectDesktopListItemAdapter(){
        this.activity=null;
        this.multiSelect=false;
        this.selectedDesktops= Collections.emptyList();
        this.desktops= Collections.emptyList();
    }

    @Override
    public int getItemCount() {
        return this.desktops.size();
    }

    /**
     * Only swaps the list reference; no change notification is sent here.
     */
    public synchronized void setList(List<Desktop> desktops) {
        this.desktops=desktops;
    }

    @Override
    public void onBindViewHolderSafe(ViewHolder holder, int position) {
        Desktop desktop=desktops.get(position);
        holder.nameText.setText(desktop.getName());
        // In display-only mode the check mark is hidden and the row gets no click listener.
        if(!multiSelect){
            holder.checkbox.setVisibility(View.GONE);
            return ;
        }
        // Matching uses List.contains, so it follows Desktop's equals.
        if(selectedDesktops.contains(desktop)){
            holder.checkbox.setImageResource(R.drawable.desk_check);
        }else{
            holder.checkbox.setImageResource(R.drawable.listitem_uncheck);
        }
        // A new listener is set on every bind, holding this row's desktop and holder.
        holder.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                if(selectedDesktops.contains(desktop)){
                    selectedDesktops.remove(desktop);
                    holder.checkbox.setImageResource(R.drawable.listitem_uncheck);
                }else{
                    // at most 5 desktops per group
                    if(selectedDesktops.size()>=5){
                        // With five already selected the new desktop is not added, while
                        // deselecting stays possible.
                        activity.displayToast(activity.getString(R.string.desktop_group_error_desktop_size_max));
                        return;
                    }
                    selectedDesktops.add(desktop);
                    holder.checkbox.setImageResource(R.drawable.desk_check);
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_desktop_select_for_desktop_group,parent,false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        ImageView checkbox;
        TextView nameText;

        public ViewHolder(View v) {
            super(v);
            checkbox=v.findViewById(R.id.cancel_checkbox_img);
            nameText=v.findViewById(R.id.desktop_name);
        }
    }

    /**
     * Multi-select mode; rows stay empty until setList is called.
     */
    public SelectDesktopListItemAdapter(List<Desktop> selectedDesktops, BaseNeedLoginBizActivity activity) {
        this.activity=activity;
        this.multiSelect=true;
        this.selectedDesktops=selectedDesktops;
        this.desktops=Collections.emptyList();
    }
}
