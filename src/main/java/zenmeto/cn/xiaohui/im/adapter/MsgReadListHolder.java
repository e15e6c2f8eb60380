/*
 * Holds the avatar, name and read-time views of one reader row. They are looked up by id once,
 * when the row is created, and MsgReaderListAdapter fills them on each bind.
 */
package zenmeto.cn.xiaohui.im.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import zenmeto.cn.xiaohui.R;

public class MsgReadListHolder extends RecyclerView.ViewHolder {

    ImageView headImage;
    TextView readerName;
    TextView readerTime;

    public MsgReadListHolder(@NonNull View itemView) {
        super(itemView);
        headImage = itemView.findViewById(R.id.headIv);
        readerName = itemView.findViewById(R.id.reader_user_name);
        readerTime = itemView.findViewById(R.id.reader_time);
    }
}
