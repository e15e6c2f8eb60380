/*
 * A RecyclerView holder that exposes the single title TextView used for a title row.
 */
package zenmeto.cn.xiaohui.im.groupseach;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import zenmeto.cn.xiaohui.R;

public class SearchImgTitleItemHolder extends RecyclerView.ViewHolder {
    public TextView titleView;

    public SearchImgTitleItemHolder(@NonNull View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.tv_search);
    }
}
