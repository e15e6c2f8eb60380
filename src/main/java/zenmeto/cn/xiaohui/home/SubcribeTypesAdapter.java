/*
 * Recycler adapter for the subscription-type list, where each row binds only the item's name into
 * tv_subcribe_type and the context, row layout and list pass straight through to
 * BaseRecyclerAdapter.
 */
package zenmeto.cn.xiaohui.home;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lanvalor.xhcommonlib.widget.BaseRecViewHolder;
import com.lanvalor.xhcommonlib.widget.BaseRecyclerAdapter;

import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.bean.SubcribleTypeInfo;

public class SubcribeTypesAdapter extends BaseRecyclerAdapter<SubcribleTypeInfo> {
    public SubcribeTypesAdapter(Context context, int layoutId, List<SubcribleTypeInfo> datas) {
        super(context, layoutId, datas);
    }



    @Override
    public void onBindViewHolderSafe(@NonNull BaseRecViewHolder holder, int position) {
        // getItem reads from the list handed to the constructor.
        SubcribleTypeInfo data=getItem(position);
        holder.setTextView(R.id.tv_subcribe_type,data.name);
    }
}
