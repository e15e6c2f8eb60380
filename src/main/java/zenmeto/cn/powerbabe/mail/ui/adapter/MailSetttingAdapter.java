/*
 * Lets a list show Mail items. The base adapter keeps the list it was given, calls getLayoutId to
 * pick the row layout to inflate, and calls getHolder to get the holder that binds one Mail to
 * that row.
 */
package zenmeto.cn.powerbabe.mail.ui.adapter;

import android.view.View;

import java.util.List;

import me.jessyan.art.base.BaseDefaultAdapter;
import me.jessyan.art.base.BaseHolder;

import zenmeto.cn.powerbabe.mail.R;
import zenmeto.cn.powerbabe.mail.model.entity.Mail;
import zenmeto.cn.powerbabe.mail.ui.holder.MailSettingHolder;

public class MailSetttingAdapter extends BaseDefaultAdapter<Mail> {

    public MailSetttingAdapter(List<Mail> mails) {
        super(mails);
    }

    @Override
    public BaseHolder<Mail> getHolder(View v, int viewType) {
        return new MailSettingHolder(v);
    }

    @Override
    public int getLayoutId(int viewType) {
        // Every viewType gets this layout, so the list has a single row shape.
        return R.layout.item_mailsetting;
    }

}
