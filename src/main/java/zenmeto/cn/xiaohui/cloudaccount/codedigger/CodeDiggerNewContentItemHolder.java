/*
 * Holds the name TextView of a row, looked up once when the holder is created so that rebinding
 * reuses it.
 */
package zenmeto.cn.xiaohui.cloudaccount.codedigger;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import zenmeto.cn.xiaohui.R;

public class CodeDiggerNewContentItemHolder extends RecyclerView.ViewHolder {

    public TextView nameView;

    public CodeDiggerNewContentItemHolder(View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.tvName);
    }
}
