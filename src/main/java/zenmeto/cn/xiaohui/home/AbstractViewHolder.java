/*
 * Base RecyclerView holder that only passes the item view to RecyclerView.ViewHolder; the home
 * list holders extend it.
 */
package zenmeto.cn.xiaohui.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class AbstractViewHolder extends RecyclerView.ViewHolder {
    public AbstractViewHolder(View itemView) {
        super(itemView);
    }
}
