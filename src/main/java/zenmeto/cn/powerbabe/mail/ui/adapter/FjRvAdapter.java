/*
 * Binds a list of MailBox.FileListBean entries to a RecyclerView, inflating R.layout.item_fjav for
 * every row and handing each row view to an FjAvHolder.
 */
package zenmeto.cn.powerbabe.mail.ui.adapter;

import android.view.View;

import java.util.List;

import me.jessyan.art.base.BaseDefaultAdapter;
import me.jessyan.art.base.BaseHolder;

import zenmeto.cn.powerbabe.mail.R;
import zenmeto.cn.powerbabe.mail.model.entity.MailBox;
import zenmeto.cn.powerbabe.mail.ui.holder.FjAvHolder;

public class FjRvAdapter extends BaseDefaultAdapter<MailBox.FileListBean> {
    public FjRvAdapter(List<MailBox.FileListBean> datas) {
        super(datas);
    }

    @Override
    public BaseHolder<MailBox.FileListBean> getHolder(View v, int viewType) {
        return new FjAvHolder(v);
    }

    /**
     * The view type is ignored, so all rows share one layout.
     */
    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_fjav;
    }

}
