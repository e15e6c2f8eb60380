/*
 * Binds a file-picker list row that shows only a time label, filling the standard text1 view from
 * the wrapped item's time content.
 */
package zenmeto.cn.xiaohui.im.filepicker.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import zenmeto.cn.xiaohui.im.filepicker.FileWrapper;

public class TimeLineViewHolder extends RecyclerView.ViewHolder {

    private TextView timeView;

    public TimeLineViewHolder(View itemView) {
        super(itemView);

        timeView = itemView.findViewById(android.R.id.text1);
    }

    public void onBindViewData(FileWrapper item) {
        timeView.setText(item.getTimeContent());
    }

}
