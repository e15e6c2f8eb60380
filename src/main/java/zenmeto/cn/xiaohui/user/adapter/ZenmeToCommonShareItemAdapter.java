/*
 * Recycler adapter that shows ShareItem entries in the item_onclud_zone_share row layout, with an
 * icon and a name per row.
 */
package zenmeto.cn.xiaohui.user.adapter;

import android.content.Context;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.lanvalor.xhcommonlib.widget.BaseRecViewHolder;
import com.lanvalor.xhcommonlib.widget.BaseRecyclerAdapter;

import java.io.Serializable;
import java.util.List;

import zenmeto.cn.xiaohui.R;

public class ZenmeToCommonShareItemAdapter extends BaseRecyclerAdapter<ZenmeToCommonShareItemAdapter.ShareItem> {
    public ZenmeToCommonShareItemAdapter(Context context, List<ShareItem> datas) {
        super(context, R.layout.item_onclud_zone_share, datas);
    }

    @Override
    public void onBindViewHolderSafe(@NonNull BaseRecViewHolder holder, int position) {
        // The icon view id comes from the app R and the name view id from the user module's R, so
        // both ids must exist in the row layout.
        holder.getImageView(R.id.iv_icon).setImageResource(getItem(position).resIcon);
        holder.setTextView(zenmeto.cn.xiaohui.user.R.id.tv_name, getItem(position).name);
    }

    /**
     * Serializable value for one share choice. This adapter reads only resIcon and name, and
     * leaves type for whoever handles the choice.
     */
    public static class ShareItem implements Serializable {

        @DrawableRes
        public int resIcon;
        public String name;
        public int type;
        public ShareItem(int resIcon, String name,int type){
            this.resIcon=resIcon;
            this.name=name;
            this.type=type;
        }
    }
}
