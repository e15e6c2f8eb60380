/*
 * Displays Mail entries using R.layout.item_mymail and creates a MyMailHolder for each inflated
 * row. The base adapter supplies the data list and the binding, while this class only picks the
 * layout and the holder.
 */
package zenmeto.cn.powerbabe.mail.ui.adapter;

import android.view.View;

import java.util.List;

import me.jessyan.art.base.BaseDefaultAdapter;
import me.jessyan.art.base.BaseHolder;

import zenmeto.cn.powerbabe.mail.R;
import zenmeto.cn.powerbabe.mail.model.entity.Mail;
import zenmeto.cn.powerbabe.mail.ui.holder.MyMailHolder;

public class MyMailAdapter extends BaseDefaultAdapter<Mail> {
    public MyMailAdapter(List<Mail> infos) {
        super(infos);
    }

    @Override
    public BaseHolder<Mail> getHolder(View v, int viewType) {
        return new MyMailHolder(v);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_mymail;
    }


}
