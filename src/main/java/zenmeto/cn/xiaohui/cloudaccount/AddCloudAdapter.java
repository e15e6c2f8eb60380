/*
 * List-view adapter for CloudAccountItem entries: each row shows the entry's label and an icon
 * loaded by Glide, and a click on the row's layout runs the entry's own listener. setList must be
 * called before rows are requested; until then getCount reports zero.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import zenmeto.cn.xiaohui.R;

/**
 * 关联云账号的适配器
 */

public class AddCloudAdapter extends BaseAdapter {
    private Activity activity;
    private List<CloudAccountItem> items;

    public AddCloudAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    public List<CloudAccountItem> getList() {
        return items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CloudAccountItem item = items.get(position);
        // Views are looked up once per inflated row and cached in its tag. A recycled convertView
        // reuses them, so every field, the click listener included, is set again on each call to
        // keep an earlier entry's data from showing.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_add_cloudaccount0, null);
            convertView.setTag(new ViewHolder(convertView.findViewById(R.id.iv_cloudaccount_image), convertView.findViewById(R.id.tv_cloudName), convertView.findViewById(R.id.li_cloudaccount)));
        }
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        viewHolder.title.setText(item.getCloudAccountLabel());
        Glide.with(activity).load(item.getItemIconResPath()).into(viewHolder.icon);
        viewHolder.layout.setOnClickListener(item.getOnClickListener());
        return convertView;
    }

    public void setList(List<CloudAccountItem> items) {
        this.items = items;
    }

    @Override
    public CloudAccountItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are only positions, so an entry's id changes when entries are inserted or
        // removed before it.
        return position;
    }

    class ViewHolder {
        private final ImageView icon;
        private final TextView title;
        private final LinearLayout layout;

        ViewHolder(ImageView icon, TextView title, LinearLayout layout) {
            this.icon = icon;
            this.title = title;
            this.layout = layout;
        }
    }
}
