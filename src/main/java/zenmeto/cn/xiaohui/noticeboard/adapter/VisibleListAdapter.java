/*
 * Supplies the grid cells for the visibility list, one cell per RequestPersonBean and always view
 * type 0. Each cell shows the user name and an avatar loaded with Glide, using default_avatar both
 * while loading and when loading fails. The list is fixed at construction and has no setter, so
 * the displayed people change only through a new adapter. Payload binding falls back to a full
 * rebind.
 */
package zenmeto.cn.xiaohui.noticeboard.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cof.adapter.AbstractDiffBaseAdapter;
import zenmeto.cn.xiaohui.cof.ben.RequestPersonBean;

public class VisibleListAdapter extends AbstractDiffBaseAdapter<VisibleListAdapter.ViewHolder> {
    private final Activity context;
    private final List<RequestPersonBean> persons;

    public VisibleListAdapter(Activity context, List<RequestPersonBean> persons) {
        this.context = context;
        this.persons = persons;
    }


    @Override
    protected int getDataCount() {
        // The size is read directly, so the list must be non-null when the grid counts its rows.
        return persons.size();
    }

    @Override
    protected void OnBindViewHolderLocal(ViewHolder holder, int position) {
        holder.setView(position, persons.get(position));
    }

    @Override
    protected void OnBindViewHolderLocal(ViewHolder holder, int position, List payloads) {
        OnBindViewHolderLocal(holder, position);
    }

    @Override
    protected ViewHolder myOnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_visible_user_list, parent, false));
    }

    @Override
    protected int getDataItemViewType(int position) {
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;
        TextView titleView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.item_iv_avatar);
            titleView = itemView.findViewById(R.id.item_tv_title);
        }

        public void setView(int position, RequestPersonBean bean) {
            // Null entries are skipped, leaving the cell's views as they were.
            if (bean == null) {
                return;
            }
            titleView.setText(bean.getUserName());

            RequestOptions options = RequestOptions.placeholderOf(R.drawable.default_avatar).error(R.drawable.default_avatar);
            // The Glide request is tied to the Activity passed in at construction.
            Glide.with(context).load(bean.getImageUrl()).apply(options).into(avatarView);
        }
    }
}
