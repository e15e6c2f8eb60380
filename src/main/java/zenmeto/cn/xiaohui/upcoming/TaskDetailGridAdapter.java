/*
 * Grid adapter showing each task person as a cell: a 40dp round avatar above a single-line
 * nickname. Cells are built in code the first time and reused through convertView afterwards.
 */
package zenmeto.cn.xiaohui.upcoming;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class TaskDetailGridAdapter extends BaseAdapter {
    private final Context context;
    private List<UpcomingTaskBean.TaskPeopleBean> list = new ArrayList<>();

    public TaskDetailGridAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<UpcomingTaskBean.TaskPeopleBean> list) {
        // A null list becomes empty; the caller must call notifyDataSetChanged to redraw.
        this.list = list == null ? new ArrayList<>() : list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public UpcomingTaskBean.TaskPeopleBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids change whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is always a cell this adapter built earlier, so the cast holds.
        LinearLayout cell = (LinearLayout) convertView;
        if (cell == null) {
            int size = (int) (40 * context.getResources().getDisplayMetrics().density);
            cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            cell.addView(new ImageView(context), new LinearLayout.LayoutParams(size, size));
            TextView name = new TextView(context);
            name.setSingleLine();
            cell.addView(name);
        }
        UpcomingTaskBean.TaskPeopleBean bean = getItem(position);
        // Binding relies on the child order set above: index 0 is the avatar and index 1 the name.
        ImageView avatar = (ImageView) cell.getChildAt(0);
        Glide.with(avatar).load(bean.getHeadUrl()).apply(RequestOptions.circleCropTransform()).into(avatar);
        ((TextView) cell.getChildAt(1)).setText(bean.getNickName());
        return cell;
    }
}
