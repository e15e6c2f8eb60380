/*
 * Caches the five TextViews of a content row once, when the holder is created, so a RecyclerView
 * adapter can fill them on each rebind without looking them up again.
 */
package zenmeto.cn.xiaohui.cloudaccount.codedigger;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import zenmeto.cn.xiaohui.R;

public class CodeDiggerContentItemHolder extends RecyclerView.ViewHolder {

    public TextView nameView;
    public TextView timeView;
    public TextView typeView;
    public TextView iterationView;
    public TextView accountView;

    /**
     * The row layout needs all five ids; findViewById returns null for any id it lacks.
     */
    public CodeDiggerContentItemHolder(View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.tvName);
        timeView = itemView.findViewById(R.id.tvTime);
        typeView = itemView.findViewById(R.id.tvType);
        iterationView = itemView.findViewById(R.id.tvIteration);
        accountView = itemView.findViewById(R.id.tvAccount);
    }
}
