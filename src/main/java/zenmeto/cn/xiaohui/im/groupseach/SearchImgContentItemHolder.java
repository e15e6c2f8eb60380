/*
 * View holder for an image search result row; it looks up the image view and the time-duration
 * text view once, so the adapter can bind them directly each time the row is reused.
 */
package zenmeto.cn.xiaohui.im.groupseach;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import zenmeto.cn.xiaohui.R;

public class SearchImgContentItemHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;
    public TextView timeDurationView;
    public SearchImgContentItemHolder(View itemView) {
        super(itemView);
        imageView = (ImageView) itemView.findViewById(R.id.iv_search);
        timeDurationView=(TextView)itemView.findViewById(R.id.tvTimeDuration);

    }
}
