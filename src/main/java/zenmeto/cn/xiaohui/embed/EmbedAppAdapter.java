/*
 * Adapts a list of SysEmbedment items for an AdapterView, showing each item's name and a
 * Glide-loaded icon. Tapping a row reuses the host activity's Intent and retargets it to
 * LoginingEmbedAppDesktopActivity. The chosen item goes in under EXTRA_SYS_EMBEDMENT, and the host
 * then finishes. Data arrives through setList; until then the count is 0.
 */
package zenmeto.cn.xiaohui.embed;

import android.app.Activity;
import android.content.Intent;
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
 * 硬件应用适配器
 */

public class EmbedAppAdapter extends BaseAdapter {
    /**
     * The extra key for the chosen item; putExtra needs SysEmbedment to be Parcelable or
     * Serializable.
     */
    public static final String EXTRA_SYS_EMBEDMENT = "sysEmbedment";
    private Activity context;

    /**
     * Stays null until setList runs; getCount treats null as empty, so no rows are requested
     * before data arrives.
     */
    private List<SysEmbedment> embedments;

    public EmbedAppAdapter(Activity context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return embedments != null ? embedments.size() : 0;
    }

    @Override
    public SysEmbedment getItem(int position) {
        return embedments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the item's own id, not its position.
        return embedments.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SysEmbedment item = embedments.get(position);
        // A row is inflated only when no recycled view is offered. Its ViewHolder is stored as the
        // tag, so reused rows skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_embedapp, null);
            ViewHolder viewHolder = new ViewHolder(
                    (ImageView) convertView.findViewById(R.id.iv_embedapp),
                    (TextView) convertView.findViewById(R.id.tv_embed_title),
                    (LinearLayout) convertView.findViewById(R.id.li_embedapp)
            );
            convertView.setTag(viewHolder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // Title, icon and listener are rebound on every call, because a recycled row may still
        // show another item.
        holder.title.setText(item.getName());
        Glide.with(context).load(item.getIcon()).into(holder.icon);
        // The listener is replaced on each bind so that the captured item matches this position.
        holder.layout.setOnClickListener(v -> {
            openEmbedmentDesktop(item,v);
        });
        return convertView;
    }

    private void openEmbedmentDesktop(SysEmbedment item, View v) {
        // Reusing the host's Intent carries its existing extras over to the desktop activity;
        // setClass only changes the target.
        Intent intent = context.getIntent();
        intent.setClass(context,LoginingEmbedAppDesktopActivity.class);
        intent.putExtra(EXTRA_SYS_EMBEDMENT, item);
        context.startActivity(intent);
        // Finishing removes this selection screen from the back stack.
        context.finish();
    }

    /**
     * 加载view缓存
     */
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

    /**
     * 设置硬件应用数据
     */
    public void setList(List<SysEmbedment> sysEmbedment) {
        // Keeps the caller's list reference without copying. No notifyDataSetChanged is issued
        // here.
        this.embedments =sysEmbedment;
    }

}
