/*
 * Binds help entries into RecyclerView rows: an icon loaded with Glide, a title and a description.
 * When a detail listener has been set, each row also carries its CloudHelpBean as the view tag so
 * that one shared listener can tell which entry was tapped.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.lanvalor.xhcommonlib.NoDoubleClickListener;
import com.lanvalor.xhcommonlib.widget.BaseRecViewHolder;
import com.lanvalor.xhcommonlib.widget.BaseRecyclerAdapter;

import java.util.List;

import zenmeto.cn.xiaohui.R;

public class CloudHelpAdapter extends BaseRecyclerAdapter<CloudHelpBean> {

    private NoDoubleClickListener detailClickListener;

    public CloudHelpAdapter(Context context, List<CloudHelpBean> data) {
        super(context, R.layout.item_cloud_help,data);
    }

    /**
     * Takes effect for rows bound after this call; rows that are already bound keep what they had
     * until they are rebound.
     */
    public void setDetailClickListener(NoDoubleClickListener detailClickListener) {
        this.detailClickListener = detailClickListener;
    }
    @Override
    public void onBindViewHolderSafe(@NonNull BaseRecViewHolder holder, int position) {
        CloudHelpBean cloudHelpBean=getItem(position);
        Glide.with(holder.itemView).load(cloudHelpBean.imageRes).into(holder.getImageView(R.id.iv_icon));
        holder.setTextView(R.id.tv_title,cloudHelpBean.title);
        holder.setTextView(R.id.tv_des,cloudHelpBean.desc);
        // The tag is how the listener recovers the entry, so the tag is set together with the
        // click handler.
        if (detailClickListener!=null){
            holder.itemView.setTag(cloudHelpBean);
            holder.itemView.setOnClickListener(detailClickListener);
        }
    }
}
