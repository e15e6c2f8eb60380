/*
 * Shows who has read a message. setData copies reader beans into the adapter's own list and
 * refreshes every row. Each bind loads the avatar as a circle through Glide, sets the nickname and
 * formats the read time. Any empty value clears its view, so a recycled row never keeps the
 * previous reader's data.
 */
package zenmeto.cn.xiaohui.im.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.bean.MsgReaderBean;

public class MsgReaderListAdapter extends RecyclerAdapterSafe<RecyclerView.ViewHolder> {

    private Activity activity;
    private List<MsgReaderBean> beans = new ArrayList<>();
    /**
     * One formatter serves all rows, and the read time is formatted as epoch milliseconds in the
     * yyyy-MM-dd HH:mm pattern.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    public MsgReaderListAdapter(Activity mActivity){
        activity = mActivity;
    }

    @Override
    public int getItemCount() {
        return beans == null? 0 : beans.size();
    }

    @Override
    public void onBindViewHolderSafe(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolderSafe(holder, position, payloads);
        MsgReaderBean bean = beans.get(position);
        // The cast holds because onCreateViewHolder only builds MsgReadListHolder.
        MsgReadListHolder readListHolder = (MsgReadListHolder) holder;
        // An empty URL or name is not loaded, and the view is cleared.
        if (!TextUtils.isEmpty(bean.getHeadUrl())){
            Glide.with(activity).load(bean.getHeadUrl()).circleCrop().into(readListHolder.headImage);
        } else {
            Glide.with(activity).clear(readListHolder.headImage);
        }
        if (!TextUtils.isEmpty(bean.getNickName())){
            readListHolder.readerName.setText(bean.getNickName());
        } else {
            readListHolder.readerName.setText("");
        }
        // A read time of 0 counts as unknown and shows blank rather than the 1970 epoch date.
        if (bean.getReadTime() != 0){
            readListHolder.readerTime.setText(dateFormat.format(bean.getReadTime()));
        } else {
            readListHolder.readerTime.setText("");
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated without a parent, so the root's layout_ attributes are not turned into layout
        // params at this point.
        View view = LayoutInflater.from(activity).inflate(R.layout.msg_reader_adapter_item_view,null);
        MsgReadListHolder holder = new MsgReadListHolder(view);
        return holder;
    }

    /**
     * Copies the data, so later changes to the caller's list do not reach the adapter. Passing
     * null throws in addAll.
     */
    public void setData(List<MsgReaderBean> data){
        beans.clear();
        beans.addAll(data);
        notifyDataSetChanged();
    }
}
