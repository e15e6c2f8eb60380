/*
 * Row holder whose only behavior is setting its item view to a height given by the caller.
 */
package zenmeto.cn.xiaohui.im.groupseach;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import zenmeto.cn.xiaohui.R;

public class SearchTimeLimitViewHolder extends RecyclerView.ViewHolder{
    private ConstraintLayout rootLayout;
    private TextView headerText;
    public SearchTimeLimitViewHolder(View itemView) {
        super(itemView);
        headerText = itemView.findViewById(R.id.tvHeader);
    }

    public void updateViewSize(int newViewHeight) {
        // Zero or negative heights are ignored, so the current layout height stays.
        if (newViewHeight<=0) return;
        final ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        layoutParams.height = newViewHeight;
        itemView.setLayoutParams(layoutParams);
    }
}
