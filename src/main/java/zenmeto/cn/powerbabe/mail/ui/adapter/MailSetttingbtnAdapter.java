/*
 * Lets a list show Mail items with the same item_mailsetting rows as MailSetttingAdapter. The only
 * difference is that MailSettingbtnHolder binds each row, so all per-row behaviour is in that
 * holder.
 */
package zenmeto.cn.powerbabe.mail.ui.adapter;

import android.view.View;

import java.util.List;

import me.jessyan.art.base.BaseDefaultAdapter;
import me.jessyan.art.base.BaseHolder;

import zenmeto.cn.powerbabe.mail.R;
import zenmeto.cn.powerbabe.mail.model.entity.Mail;
import zenmeto.cn.powerbabe.mail.ui.holder.MailSettingbtnHolder;

public class MailSetttingbtnAdapter extends BaseDefaultAdapter<Mail> {

    public MailSetttingbtnAdapter(List<Mail> mails) {
        super(mails);
    }

    @Override
    public BaseHolder<Mail> getHolder(View v, int viewType) {
        // Called once per inflated row view. The holder built here is reused as the list recycles
        // rows for other Mail items.
        return new MailSettingbtnHolder(v);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_mailsetting;
    }

}
