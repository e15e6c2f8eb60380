/*
 * Binds a list of immutable ShareItem values into the item_onclud_zone_share layout, setting each
 * row's icon from iconRes and its label from name. type is carried with each item but is not
 * shown.
 */
package zenmeto.cn.xiaohui.user.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lanvalor.xhcommonlib.widget.BaseRecViewHolder;
import com.lanvalor.xhcommonlib.widget.BaseRecyclerAdapter;

import java.io.Serializable;
import java.util.List;

import zenmeto.cn.xiaohui.R;

/**
 * Grid of share targets: an icon with its label.
 */
public class OnecludZoneShareItemAdapter extends BaseRecyclerAdapter<OnecludZoneShareItemAdapter.ShareItem> {

    public OnecludZoneShareItemAdapter(Context context, List<ShareItem> items) {
        super(context, R.layout.item_onclud_zone_share, items);
    }

    @Override
    public void onBindViewHolderSafe(@NonNull BaseRecViewHolder holder, int position) {
        ShareItem item = getItem(position);
        // iconRes must be a drawable resource id, because it goes to setImageResource.
        holder.getImageView(R.id.iv_icon).setImageResource(item.iconRes);
        holder.setTextView(R.id.tv_name, item.name);
    }

    /**
     * Serializable with final public fields, so an item can be passed in a Bundle and not changed
     * afterwards.
     */
    public static class ShareItem implements Serializable {
        public final int iconRes;
        public final String name;
        public final int type;

        public ShareItem(int iconRes, String name, int type) {
            this.iconRes = iconRes;
            this.name = name;
            this.type = type;
        }
    }
}
